/*
 * Test content provider that answers contact queries from a fixed table of rows holding an id, a
 * name and a number. The phone list path returns every row, while the phone look-up path keeps
 * only rows whose number's digits end with the digits of the looked-up number. Writes are ignored.
 */
package com.cyderel.photocallerscreen.Activity;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;

/**
 * The phone's contacts for tests: each row is id, name, number. It answers the phone list and
 * the look-up of a number; contacts have no pictures.
 */
public class FakeContacts extends ContentProvider {
    /**
     * The numbers carry a plus sign and spaces, which is why the look-up compares digits only.
     */
    static final String[][] ROWS = {{"1", "Alice", "+1 555 010 1111"}, {"2", "Bob", "+1 555 010 9999"}};

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
        String path = uri.getPath();
        // Any other path gets no cursor at all rather than an empty one.
        if (!path.startsWith("/data/phones") && !path.startsWith("/phone_lookup/")) {
            return null;
        }
        // The cursor gets exactly the columns the caller asked for. The display name column is
        // filled with the name, the phone number column with the number, and every other column
        // with the row's id.
        MatrixCursor cursor = new MatrixCursor(projection);
        for (String[] row : ROWS) {
            // Look-up example: a query for "5550109999" compares against the second row's digits
            // "15550109999", which end with it, so that row is kept; the first row's "15550101111"
            // does not match and is skipped.
            if (path.startsWith("/phone_lookup/") && !row[2].replaceAll("[^0-9]", "").endsWith(uri.getLastPathSegment().replaceAll("[^0-9]", ""))) {
                continue;
            }
            Object[] values = new Object[projection.length];
            for (int i = 0; i < projection.length; i++) {
                String column = projection[i];
                values[i] = column.equals(ContactsContract.Contacts.DISPLAY_NAME) ? row[1]
                        : column.equals(ContactsContract.CommonDataKinds.Phone.NUMBER) ? row[2] : row[0];
            }
            cursor.addRow(values);
        }
        return cursor;
    }

    @Override
    public boolean onCreate() {
        // Returning true tells the framework the provider loaded.
        return true;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        // Nothing is written: insert returns no URI, and delete and update report zero rows.
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] args) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] args) {
        return 0;
    }
}
