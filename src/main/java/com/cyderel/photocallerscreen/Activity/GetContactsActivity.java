/*
 * Builds the contact list once, in onCreate, from the provider's phone rows sorted by display
 * name, with each contact's photo loaded up front. The list goes to ContactsListAdapter, and each
 * change to the search field filters it. A contact with several numbers appears once per number,
 * because each phone row becomes its own entry. Picking and storing the photo is inherited from
 * SetPhotoActivity.
 */
package com.cyderel.photocallerscreen.Activity;

import android.content.ContentResolver;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.ListView;

import com.cyderel.photocallerscreen.R;

import java.util.ArrayList;

/**
 * The phone's contacts, ticked where a photo is set. The adapter's tick opens the gallery from
 * here; SetPhotoActivity's result handling copies, crops and stores the photo for that contact.
 */
public class GetContactsActivity extends SetPhotoActivity {
    private ContactsListAdapter adapter;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_get_contacts);
        ArrayList<ContactDetail> contacts = new ArrayList<ContactDetail>();
        ContentResolver cr = getContentResolver();
        // The query can return null, for example when no provider answers; the list then stays
        // empty and the screen shows no rows.
        Cursor cursor = cr.query(Phone.CONTENT_URI, new String[]{Phone.CONTACT_ID, Phone.DISPLAY_NAME, Phone.NUMBER},
                null, null, Phone.DISPLAY_NAME + " ASC");
        if (cursor != null) {
            while (cursor.moveToNext()) {
                long id = cursor.getLong(0);
                // Column indexes follow the projection: 0 contact id, 1 display name, 2 number;
                // the id is also used to load that contact's photo.
                contacts.add(new ContactDetail(String.valueOf(id), cursor.getString(1), cursor.getString(2),
                        ContactsListAdapter.loadContactPhoto(cr, id)));
            }
            cursor.close();
        }
        adapter = new ContactsListAdapter(this, contacts);
        ((ListView) findViewById(R.id.contacts_list)).setAdapter(adapter);
        ((EditText) findViewById(R.id.search)).addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The adapter is filtered with the field's whole current text on every change, so
                // clearing the field passes an empty string.
                adapter.filter(s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }
}
