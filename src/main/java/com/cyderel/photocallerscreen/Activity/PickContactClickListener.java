/*
 * Opens the system contact picker when a view is clicked, and the result goes back to the given
 * Outgoing activity.
 */
package com.cyderel.photocallerscreen.Activity;

import android.content.Intent;
import android.provider.ContactsContract;
import android.view.View;

class PickContactClickListener implements View.OnClickListener {
    private Outgoing outgoing;

    PickContactClickListener(Outgoing outgoing) {
        this.outgoing = outgoing;
    }

    @Override
    public void onClick(View view) {

        Intent intent = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
        // The request code identifies this pick when the result comes back.
        outgoing.startActivityForResult(intent, outgoing.pickRequestCode);
    }
}
