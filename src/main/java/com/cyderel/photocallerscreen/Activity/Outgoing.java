/*
 * Drives a full-screen call screen for an outgoing call that is shown even over the lock screen.
 * onCreate loads the stored photo, puts the number and contact name into the views, and starts
 * timerRunnable. It wires the buttons to small listener classes that call back into this activity
 * through endCall, speakerOn, pickRequestCode and startActivity. The keyguard lock taken in
 * onCreate is released in onDestroy, which also removes pending timer callbacks. The number comes
 * from the shared static Helper.phoneNumber, which onCreate rewrites after it has been used.
 */
package com.cyderel.photocallerscreen.Activity;

import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.ContactsContract;
import android.provider.ContactsContract.PhoneLookup;
import android.support.v7.app.AppCompatActivity;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.cyderel.photocallerscreen.R;

import java.io.File;
import java.lang.reflect.Method;

public class Outgoing extends AppCompatActivity {
    private DatabaseHandler db = new DatabaseHandler(this);
    private TextView callno;
    private String number;
    private TextView callername;
    /**
     * Static, so the last name looked up is shared by every instance of this screen and outlives
     * it.
     */
    private static String contactID;
    private static String contactName;
    private Chronometer callTimer;
    private KeyguardManager.KeyguardLock keyguardLock;

    private String path;
    private ImageView imgfull, imgend;
    private Context appContext;

    /**
     * Package-private so that PickContactClickListener starts the picker with the same code that
     * onActivityResult checks.
     */
    int pickRequestCode = 1;
    /**
     * Read and flipped by SpeakerToggleClickListener; onCreate resets it to false for each new
     * screen.
     */
    boolean speakerOn = false;

    /**
     * Looks up the contact for the number currently shown in callno and puts the display name into
     * callername. With no match, only contactName becomes Unknown and the view is not changed. A
     * null cursor changes nothing. This must run after onCreate binds callno and callername.
     */
    private void getContactDetails(String phoneNumber) {
        Uri lookupUri = Uri.withAppendedPath(PhoneLookup.CONTENT_FILTER_URI, Uri.encode(callno.getText().toString()));
        // Rows are sorted by display name in the locale's collation, so when several contacts
        // match, the alphabetically first name is used.
        Cursor cursor = getContentResolver().query(lookupUri, new String[]{PhoneLookup.DISPLAY_NAME, PhoneLookup._ID}, null, null, PhoneLookup.DISPLAY_NAME + " COLLATE LOCALIZED ASC");

        if (cursor != null) {
            if (cursor.moveToFirst()) {

                contactName = (cursor.getString(cursor.getColumnIndexOrThrow(PhoneLookup.DISPLAY_NAME)));
                cursor.getString(cursor.getColumnIndexOrThrow(PhoneLookup._ID));

                callername.setText(contactName);

            } else {
                contactName = "Unknown";

            }

            cursor.close();
        }
    }

    /*
     * Helper function to start the timer .
     */
    Handler handler;

    /**
     * Runs the first tick at once on the calling thread instead of posting it.
     */
    private void startTimer() {
        timerRunnable.run();
    }

    /*
     * Helper function to stop the timer
     */
    private void stopTimer() {
        // Removes any tick still queued on handler; handler only exists after onCreate has created
        // it.
        handler.removeCallbacks(timerRunnable);
    }

    /*
     * Ends the current call through the hidden ITelephony interface.
     */
    protected final void endCall() {
        try {
            TelephonyManager tm = (TelephonyManager) getApplicationContext().getSystemService(Context.TELEPHONY_SERVICE);
            // getITelephony is not public on TelephonyManager, so it is looked up on the runtime
            // class and made accessible before it is invoked.
            Method m = Class.forName(tm.getClass().getName()).getDeclaredMethod("getITelephony");
            m.setAccessible(true);
            Object telephonyService = m.invoke(tm); // Get the internal ITelephony object
            Class.forName(telephonyService.getClass().getName()).getDeclaredMethod("endCall").invoke(telephonyService);

            // The chronometer is stopped and the screen finished only if the reflective endCall
            // returns without throwing.
            callTimer.stop();
            finish();
        } catch (Exception e) {
            // The call goes on, so the screen stays until the call state turns idle.
            Toast.makeText(this, "Could not end the call", Toast.LENGTH_SHORT).show();

        }
    }

    /**
     * Created together with this activity; onCreate runs it once after handler is set, and
     * onDestroy cancels it.
     */
    private Runnable timerRunnable = new CallTimerTick(this);

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only successful picks that carry the code sent by PickContactClickListener are handled;
        // other results go only to the superclass.
        if (resultCode == RESULT_OK && requestCode == pickRequestCode) {
            Uri contactData = data.getData();
            Cursor cursor = managedQuery(contactData, null, null, null, null);
            if (cursor.moveToFirst()) {
                String name = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME));
            }

        }
    }

    /**
     * Because super is not called, Back does not close the call screen.
     */
    @Override
    public void onBackPressed() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);//Remove title bar
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);//Remove notification bar

        setContentView(R.layout.activity_out);
        DisplayMetrics metrics = new DisplayMetrics();

        // Reads the photo path from the default shared preferences; further down, if no file
        // exists at that path, the launcher icon is used instead.
        path = Preferences_Value.getSelectedPhotoPath("IMAGE_PATH", this);

        getWindowManager().getDefaultDisplay().getMetrics(metrics);

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);//Remove notification bar

        // Show over the lock screen and keep the screen on.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON | WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON | WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);

        try {
            TelephonyManager tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);

            Method m = Class.forName(tm.getClass().getName()).getDeclaredMethod("getITelephony");
            m.setAccessible(true);  // If the method is currently not accessible.

        } catch (Exception e) // Many things can go wrong with reflection calls
        {
            e.printStackTrace();
        }
        appContext = this;
        KeyguardManager km = (KeyguardManager) getSystemService(KEYGUARD_SERVICE);
        keyguardLock = km.newKeyguardLock("MyKeyguardLock");
        // Disabled here and re-enabled in onDestroy; the two calls must stay paired, or the device
        // is left without its lock screen.
        keyguardLock.disableKeyguard();
        Intent exit = getIntent();
        // finish only schedules the close, so the rest of onCreate still runs and every view and
        // listener below is still set up.
        if (exit.getBooleanExtra("EXIT", false)) {
            finish();
        }
        imgfull = findViewById(R.id.imageFull_imageview);
        File imgFile = new File(path);
        if (imgFile.exists()) {
            Bitmap myBitmap = BitmapFactory.decodeFile(imgFile.getAbsolutePath());
            imgfull.setImageBitmap(myBitmap);
        } else {
            imgfull.setBackgroundResource(R.drawable.ic_launcher);
        }
        callno = findViewById(R.id.callingnumber_textview);

        // The number is shown and looked up before the stripping below, so the screen keeps its
        // original form.
        callno.setText(Helper.phoneNumber);
        callername = findViewById(R.id.callername_textview);
        callTimer = findViewById(R.id.calltime_chronometer);
        getContactDetails(number);
        // Strips a leading 0 and then a leading +91 from the shared static number. For example,
        // 09876543210 becomes 9876543210, and +919876543210 becomes 9876543210. Any code that
        // reads Helper.phoneNumber afterwards sees the shortened form.
        if (Helper.phoneNumber != null) {

            try {
                if (Helper.phoneNumber.startsWith("0")) {
                    Helper.phoneNumber = Helper.phoneNumber.substring(1);
                }
                if (Helper.phoneNumber.startsWith("+91")) {
                    Helper.phoneNumber = Helper.phoneNumber.substring(3);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // handler must exist before the first tick, because stopTimer and onDestroy remove
        // timerRunnable from it.
        handler = new Handler();
        timerRunnable.run();

        imgend = findViewById(R.id.imageend_imageview);
        imgend.setOnClickListener(new EndCallClickListener(this));

        // Speakerphone toggle
        speakerOn = false;
        // The selected state of the spkr view mirrors speakerOn, and both start off here.
        findViewById(R.id.spkr).setSelected(false);
        findViewById(R.id.spkr).setOnClickListener(new SpeakerToggleClickListener(this));

        findViewById(R.id.plus).setOnClickListener(new OpenDialerClickListener(this));

        findViewById(R.id.addCall).setOnClickListener(new PickContactClickListener(this));
    }

    @Override
    public void onDestroy() {
        // Cancels queued timer ticks and restores the lock screen before the activity goes away.
        handler.removeCallbacks(timerRunnable);
        keyguardLock.reenableKeyguard();
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The chronometer's base is not reset here, so each resume keeps counting from the view's
        // original base; the %s format shows the plain elapsed time.
        callTimer.start();
        callTimer.setFormat("%s");
    }
}
