/*
 * Shows a ringing call over the lock screen: the caller's number, the contact name from the
 * phone's contacts, a photo and an answer icon chosen by theme. The photo is looked up in
 * DatabaseHandler under the number's last ten digits, with the default path from preferences as
 * the fallback. The static isShowing and incommimg_activity fields let other code check for the
 * open screen and close it, and onDestroy clears both. Answer goes through TelecomManager and
 * decline through reflection; if either fails, the screen stays open and a toast is shown.
 */
package com.cyderel.photocallerscreen.Activity;

import android.content.Context;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract.PhoneLookup;
import android.support.v7.app.AppCompatActivity;
import android.telecom.TelecomManager;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.cyderel.photocallerscreen.R;

import java.io.File;
import java.lang.reflect.Method;

/**
 * Full-screen caller photo for a ringing call, opened by PhoneStateBroadcastReceiver with the
 * broadcast's extras. The receiver closes it through incommimg_activity when the call goes idle
 * or off-hook.
 */
public class IncomingcallActivity extends AppCompatActivity {
    /**
     * True from onCreate until onDestroy.
     */
    public static boolean isShowing;
    /**
     * The live instance, or null when none is shown; it is static so that code without a reference
     * can finish the screen.
     */
    public static IncomingcallActivity incommimg_activity;

    /**
     * Answer icons by theme number, as the set-theme screen shows them.
     */
    static final int[] THEME_ICONS = {R.drawable.theme1, R.drawable.theme2, R.drawable.theme3,
            R.drawable.theme4, R.drawable.theme5, R.drawable.theme6, R.drawable.theme7,
            R.drawable.theme8, R.drawable.theme9, R.drawable.theme10};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must run before setContentView, or the platform throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // These flags wake the screen and show the activity above the keyguard, so the photo
        // appears even on a locked, sleeping phone.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON | WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_incoming);
        isShowing = true;
        incommimg_activity = this;

        // A missing extra becomes empty text, so the string calls below never meet null and
        // showCallerName returns at once.
        String number = getIntent().getStringExtra(TelephonyManager.EXTRA_INCOMING_NUMBER);
        if (number == null) {
            number = "";
        }
        ((TextView) findViewById(R.id.incoming_number)).setText(number);
        showCallerName(number);

        // Keep only digits and '+', then the last 10 characters, as the contact photos are stored.
        String key = number.replaceAll("[^0-9\\+]", "");
        // Example: "+1 555 010 9999" filters to "+15550109999" (12 characters), and its last ten
        // are "5550109999"; keys of ten characters or fewer are kept whole.
        if (key.length() > 10) {
            key = key.substring(key.length() - 10);
        }
        DatabaseHandler db = new DatabaseHandler(this);
        // Returns the newest stored row for the key; null sends the next line to the default
        // photo.
        ContactData contact = db.getContact(key);
        db.close();
        // A per-contact photo wins over the default photo chosen in preferences.
        String path = contact != null ? contact.getPhotoPath() : Preferences_Value.getSelectedPhotoPath("IMAGE_PATH", this);
        ImageView photo = findViewById(R.id.incoming_photo);
        // When no file exists at the path, the launcher icon is set as the background instead of a
        // decoded photo.
        if (new File(path).exists()) {
            photo.setImageBitmap(BitmapFactory.decodeFile(path));
        } else {
            photo.setBackgroundResource(R.drawable.ic_launcher);
        }

        int theme = Preferences_Value.getThemeNo("THEME_NO", this);
        ImageView answer = findViewById(R.id.incoming_answer);
        // Theme numbers 1 to 10 map to indexes 0 to 9; for example, theme 3 shows theme3.
        answer.setImageResource(THEME_ICONS[theme - 1]);
        answer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // acceptRingingCall throws when the app lacks the permission to answer calls; the
                // catch then keeps the screen up, and finish runs only after a successful answer.
                try {
                    ((TelecomManager) getSystemService(Context.TELECOM_SERVICE)).acceptRingingCall();
                    finish();
                } catch (Exception e) {
                    Toast.makeText(IncomingcallActivity.this, "Could not answer the call", Toast.LENGTH_SHORT).show();
                }
            }
        });
        findViewById(R.id.incoming_decline).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Ends the call through the hidden ITelephony interface, as Outgoing.endCall does.
                try {
                    TelephonyManager tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
                    // getITelephony is a hidden, non-public method, so it has to be made
                    // accessible; if the method is absent, the exception lands in the catch below.
                    Method m = tm.getClass().getDeclaredMethod("getITelephony");
                    m.setAccessible(true);
                    Object telephonyService = m.invoke(tm);
                    telephonyService.getClass().getDeclaredMethod("endCall").invoke(telephonyService);
                    finish();
                } catch (Exception e) {
                    // The call still rings, so the screen stays until the call state changes.
                    Toast.makeText(IncomingcallActivity.this, "Could not end the call", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Sets the name view from a PhoneLookup query, which matches stored numbers in other formats;
     * the view is left as it is when nothing matches or the query returns null.
     */
    private void showCallerName(String number) {
        if (number.length() == 0) {
            return;
        }
        // Encoding keeps characters such as '+' and spaces from breaking the path segment of the
        // lookup URI.
        Uri lookupUri = Uri.withAppendedPath(PhoneLookup.CONTENT_FILTER_URI, Uri.encode(number));
        Cursor cursor = getContentResolver().query(lookupUri, new String[]{PhoneLookup.DISPLAY_NAME}, null, null, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                ((TextView) findViewById(R.id.incoming_name)).setText(cursor.getString(0));
            }
            cursor.close();
        }
    }

    @Override
    protected void onDestroy() {
        // Both statics are cleared before super.onDestroy, so other code no longer finds or closes
        // a dead screen.
        isShowing = false;
        incommimg_activity = null;
        super.onDestroy();
    }
}
