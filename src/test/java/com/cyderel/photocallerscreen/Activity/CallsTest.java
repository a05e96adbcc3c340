/*
 * Robolectric tests that drive the call screens from outside. They start services and send phone
 * broadcasts, read the intents that were started from the shadow application, build the activities
 * those intents name, then click views and check text, images, toasts and preferences. AppTestBase
 * resets static state before each test and provides text, image, idleFor and withText. idleFor(0)
 * runs queued main-thread work, so receivers handle their broadcasts before the assertions, and
 * idleFor(1000) advances the clock by one timer tick.
 */
package com.cyderel.photocallerscreen.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.provider.ContactsContract;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.cyderel.photocallerscreen.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

public class CallsTest extends AppTestBase {

    @Test
    public void outgoingSwitchStartsAndStopsTheService() {
        // setup() takes the activity through create, start and resume, so its views exist before
        // the clicks.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(R.id.rel_outgoing).performClick();
        assertEquals("Outgoing Service is ON", text(home, R.id.txt_outgoing));
        // getNextStartedService pops the queue of started services; stopped services are tracked
        // in a separate queue checked below.
        assertEquals(OutgoingCallService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        home.findViewById(R.id.rel_outgoing).performClick();
        assertEquals("Outgoing Service is OFF", text(home, R.id.txt_outgoing));
        // Turning the switch off also stores false under "OUT_SERVICE_ONOFF".
        assertFalse(Preferences_Value.getServiceOnOff("OUT_SERVICE_ONOFF", app));
        assertEquals(OutgoingCallService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
    }

    @Test
    public void outgoingCallOpensTheOutgoingScreenWithItsControls() throws Exception {
        // The default photo is 40 pixels wide, so the width of the shown bitmap tells which file
        // was used.
        Preferences_Value.setSelectedPhotoPath("IMAGE_PATH", image("default.png", 40, 40).getPath(), app);
        // create() registers the outgoing-call receiver; without it, the broadcast below would
        // reach nothing.
        Robolectric.buildService(OutgoingCallService.class).create();
        app.sendBroadcast(new Intent(Intent.ACTION_NEW_OUTGOING_CALL).putExtra(Intent.EXTRA_PHONE_NUMBER, "0987654321"));
        idleFor(0);
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(Outgoing.class.getName(), started.getComponent().getClassName());
        // The mask checks only the NEW_TASK bit, so other flags on the intent do not matter.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK, started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK);

        Outgoing outgoing = Robolectric.buildActivity(Outgoing.class, started).setup().get();
        assertEquals("0987654321", text(outgoing, R.id.callingnumber_textview));
        // A width of 40 means the default photo was shown.
        assertEquals(40, ((BitmapDrawable) ((ImageView) outgoing.findViewById(R.id.imageFull_imageview)).getDrawable()).getBitmap().getWidth());

        View speaker = outgoing.findViewById(R.id.spkr);
        // Each click toggles the speaker view's selected state.
        speaker.performClick();
        assertTrue(speaker.isSelected());
        speaker.performClick();
        assertFalse(speaker.isSelected());
        outgoing.findViewById(R.id.plus).performClick();
        assertEquals(DialerActivity.class.getName(), shadowOf(outgoing).getNextStartedActivity().getComponent().getClassName());
        outgoing.findViewById(R.id.addCall).performClick();
        // Add call opens the contacts picker for a result.
        assertEquals(ContactsContract.Contacts.CONTENT_URI, shadowOf(outgoing).getNextStartedActivityForResult().intent.getData());
        // This host has no hidden endCall, so the call goes on and the screen stays.
        outgoing.findViewById(R.id.imageend_imageview).performClick();
        assertEquals("Could not end the call", ShadowToast.getTextOfLatestToast());
        assertFalse(outgoing.isFinishing());
    }

    @Test
    public void outgoingScreenClosesWhenTheAnsweredCallEndsAndGivesTheLockScreenBack() {
        Helper.phoneNumber = "0987654321";
        ActivityController<Outgoing> controller = Robolectric.buildActivity(Outgoing.class).setup();
        Outgoing outgoing = controller.get();
        KeyguardManager.KeyguardLock lock = ((KeyguardManager) app.getSystemService(Context.KEYGUARD_SERVICE)).newKeyguardLock("test");
        assertFalse(shadowOf(lock).isEnabled());
        TelephonyManager tm = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
        // One tick passes while the call state has never been off-hook, and the screen stays open,
        // since CallTimerTick finishes only after it has seen off-hook.
        idleFor(1000);
        assertFalse(outgoing.isFinishing());
        shadowOf(tm).setCallState(TelephonyManager.CALL_STATE_OFFHOOK);
        idleFor(1000);
        // Idle after off-hook means the other side hung up, so the next tick finishes the screen.
        shadowOf(tm).setCallState(TelephonyManager.CALL_STATE_IDLE);
        idleFor(1000);
        assertTrue(outgoing.isFinishing());
        // Destroying the screen re-enables the keyguard lock that was disabled while it showed.
        controller.destroy();
        assertTrue(shadowOf(lock).isEnabled());
    }

    /**
     * Sends a ringing broadcast with the number, runs it, and builds the screen from the intent
     * that was started.
     */
    private IncomingcallActivity ring(String number) {
        app.sendBroadcast(new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED)
                .putExtra(TelephonyManager.EXTRA_STATE, TelephonyManager.EXTRA_STATE_RINGING)
                .putExtra(TelephonyManager.EXTRA_INCOMING_NUMBER, number));
        idleFor(0);
        Intent started = shadowOf(app).getNextStartedActivity();
        // Null means the receiver opened no screen for this ring.
        return started == null ? null : Robolectric.buildActivity(IncomingcallActivity.class, started).setup().get();
    }

    private static int photoWidth(IncomingcallActivity screen) {
        // The width tells which file was decoded: 30 for bob.png, 40 for the default photo.
        return ((BitmapDrawable) ((ImageView) screen.findViewById(R.id.incoming_photo)).getDrawable()).getBitmap().getWidth();
    }

    @Test
    public void incomingCallShowsTheCallersPhotoOrTheDefaultAndIdleClosesIt() throws Exception {
        // Registers FakeContacts as the contacts provider, so showCallerName's PhoneLookup query
        // gets an answer.
        Robolectric.setupContentProvider(FakeContacts.class, ContactsContract.AUTHORITY);
        // The incoming switch must be on; with it off, ring returns null, as the test below shows.
        Preferences_Value.setServiceOnOff("SERVICE_ONOFF", true, app);
        Preferences_Value.setSelectedPhotoPath("IMAGE_PATH", image("default.png", 40, 40).getPath(), app);
        // The contact is stored under ten digits, which matches what "+1 555 010 9999" reduces to
        // in IncomingcallActivity.
        new DatabaseHandler(app).addContact(new ContactData("Bob", "5550109999", image("bob.png", 30, 50).getPath()));

        IncomingcallActivity screen = ring("+1 555 010 9999");
        assertEquals(30, photoWidth(screen));
        assertEquals("+1 555 010 9999", text(screen, R.id.incoming_number));
        assertEquals("Bob", text(screen, R.id.incoming_name));
        assertTrue(IncomingcallActivity.isShowing);
        // An idle broadcast makes the receiver finish the open screen.
        app.sendBroadcast(new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED)
                .putExtra(TelephonyManager.EXTRA_STATE, TelephonyManager.EXTRA_STATE_IDLE));
        idleFor(0);
        assertTrue(screen.isFinishing());

        screen = ring("0123456789");
        // "0123456789" has no stored row, so the default photo shows.
        assertEquals(40, photoWidth(screen));
        screen.findViewById(R.id.incoming_decline).performClick();
        // The test host has no hidden endCall, so decline fails with a toast and the screen stays
        // open.
        assertEquals("Could not end the call", ShadowToast.getTextOfLatestToast());
        assertFalse(screen.isFinishing());
        // A new ring builds another screen, on which answering is tried.
        screen = ring("0123456789");
        screen.findViewById(R.id.incoming_answer).performClick();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void incomingCallWithTheSwitchOffOpensNothing() {
        assertNull(ring("0123456789"));
    }

    @Test
    public void setThemeStoresTheTappedThemeThatTheIncomingScreenShows() {
        SetCallIconActivity screen = Robolectric.buildActivity(SetCallIconActivity.class).setup().get();
        // Tapping the third icon stores 3 as both the theme number and the theme position.
        screen.findViewById(R.id.theme_icon3).performClick();
        assertEquals("Theme 3 selected", ShadowToast.getTextOfLatestToast());
        assertEquals(3, Preferences_Value.getThemeNo("THEME_NO", app));
        assertEquals(3, Preferences_Value.getThemePosition(Preferences_Value.THEME_POSITION, app));
        Preferences_Value.setServiceOnOff("SERVICE_ONOFF", true, app);
        ImageView answer = (ImageView) ring("0123456789").findViewById(R.id.incoming_answer);
        // Theme 3 selects THEME_ICONS[2], the theme3 drawable.
        assertEquals(R.drawable.theme3, shadowOf(answer.getDrawable()).getCreatedFromResId());

        screen.findViewById(R.id.theme_icon10).performClick();
        assertEquals(10, Preferences_Value.getThemeNo("THEME_NO", app));
        // Back opens HomeActivity and finishes the theme screen.
        screen.onBackPressed();
        assertEquals(HomeActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void dialerKeysAppendDeleteAndPlaceTheCall() {
        DialerActivity dialer = Robolectric.buildActivity(DialerActivity.class).setup().get();
        EditText field = (EditText) dialer.findViewById(R.id.field);
        // Delete and call on an empty field do nothing, so no activity is started.
        dialer.findViewById(R.id.deleteButton).performClick();
        dialer.findViewById(R.id.callButton).performClick();
        assertNull(shadowOf(dialer).getNextStartedActivity());
        for (int id : new int[]{R.id.oneButton, R.id.twoButton, R.id.threeButton, R.id.starButton, R.id.hashButton}) {
            dialer.findViewById(id).performClick();
        }
        assertEquals("123*#", field.getText().toString());
        dialer.findViewById(R.id.deleteButton).performClick();
        // After delete removes '#', leaving "123*", a long press on zero adds '+', and the hash
        // key then gives "123*+#".
        dialer.findViewById(R.id.zeroButton).performLongClick();
        dialer.findViewById(R.id.hashButton).performClick();
        assertEquals("123*+#", field.getText().toString());

        dialer.findViewById(R.id.callButton).performClick();
        Intent call = shadowOf(dialer).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        // '#' is encoded as %23 because it would otherwise start a URI fragment; '*' and '+' stay
        // as they are.
        assertEquals("tel:123*+%23", call.getDataString());
        assertTrue(dialer.isFinishing());
    }
}
