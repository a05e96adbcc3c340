/*
 * Tests app start-up, a few static helpers in Glob, a custom-font label and the background
 * service. Launching home is expected to show the saved switch states, save the screen size and
 * run the permission flow. That flow asks through a dialog first, skips permissions already
 * granted, and asks directly for those that need a rationale. The image listing test builds files
 * of chosen sizes and names to check the size limit, the extension match and the order of results.
 */
package com.cyderel.photocallerscreen.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.ActivityManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.os.Environment;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.cyderel.photocallerscreen.R;
import com.cyderel.photocallerscreen.utils.Glob;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class StartTest extends AppTestBase {
    /**
     * The four permissions in the order the request is expected to list them.
     */
    private static final String[] PERMISSIONS = {Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_CONTACTS};

    @Test
    public void launcherOpensHomeWithStoredSwitchesAsksForPermissionsAndSavesScreenSize() {
        // Only the outgoing switch is stored, so incoming must read OFF and outgoing ON.
        Preferences_Value.setServiceOnOff("OUT_SERVICE_ONOFF", true, app);
        // The launcher intent must resolve to the home screen.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(HomeActivity.class.getName(), launch.getComponent().getClassName());
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, launch).setup().get();

        assertEquals("Incoming Service is OFF", text(home, R.id.txt_service_onoff));
        assertEquals("Outgoing Service is ON", text(home, R.id.txt_outgoing));
        // The screen size is expected in the "dim" preferences under "width" and "height".
        SharedPreferences dim = app.getSharedPreferences("dim", 0);
        assertEquals(app.getResources().getDisplayMetrics().widthPixels, dim.getInt("width", 0));
        assertEquals(app.getResources().getDisplayMetrics().heightPixels, dim.getInt("height", 0));

        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("You need to grant access to Storage, Phone state, Contacts",
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        // Nothing is requested until the dialog's positive button is pressed.
        assertNull(shadowOf(home).getLastRequestedPermission());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idleFor(0);
        assertEquals(Arrays.asList(PERMISSIONS), Arrays.asList(shadowOf(home).getLastRequestedPermission().requestedPermissions));

        // Any denied entry in the result is expected to show the denial toast.
        home.onRequestPermissionsResult(0, new String[]{Manifest.permission.READ_CONTACTS}, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals("Some Permission is Denied", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void permissionsWithARationaleAreAskedWithoutTheDialogAndGrantedOnesNotAtAll() {
        // Storage is already granted, and phone state and contacts need a rationale.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.READ_PHONE_STATE, true);
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.READ_CONTACTS, true);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();

        // With every missing permission needing a rationale, no dialog appears and only those two
        // are requested.
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals(Arrays.asList(Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_CONTACTS),
                Arrays.asList(shadowOf(home).getLastRequestedPermission().requestedPermissions));
    }

    @Test
    public void listAllImagesTakesLargeImagesByEndingInReverseOrder() throws Exception {
        File dir = new File(Environment.getExternalStorageDirectory(), "images");
        dir.mkdirs();
        // At 1025 bytes the four image names pass, including the upper-case "e.JPG"; "d.txt" fails
        // on its extension.
        for (String name : new String[]{"a.jpg", "b.png", "c.jpeg", "d.txt", "e.JPG"}) {
            write(new File(dir, name), 1025);
        }
        // Exactly 1024 bytes is left out, so an image must be larger than 1024 bytes to be listed.
        write(new File(dir, "small.jpg"), 1024);
        // The list is static and must start empty so earlier entries do not count.
        Glob.IMAGEALLARY.clear();

        Glob.listAllImages(dir);

        List<String> expected = new ArrayList<String>();
        // listFiles has no fixed order, so the expected list is built from the same listing,
        // walked from last to first.
        File[] files = dir.listFiles();
        for (int i = files.length - 1; i >= 0; i--) {
            String name = files[i].getName();
            if (name.equals("a.jpg") || name.equals("b.png") || name.equals("c.jpeg") || name.equals("e.JPG")) {
                expected.add(files[i].toString());
            }
        }
        assertEquals(expected, Glob.IMAGEALLARY);
    }

    @Test
    public void createDirIfNotExistsMakesTheFolderOnce() {
        File dir = new File(Environment.getExternalStorageDirectory(), "PhotoCallerID");
        // The folder must not exist yet; creating it and asking again for an existing one both
        // return true.
        assertFalse(dir.exists());
        assertTrue(Glob.createDirIfNotExists("PhotoCallerID"));
        assertTrue(dir.isDirectory());
        assertTrue(Glob.createDirIfNotExists("PhotoCallerID"));
    }

    @Test
    public void metaFontLabelUsesTheBundledFont() {
        // The upgrade dialog layout is inflated so the MetaFont label is built from XML.
        View dialog = LayoutInflater.from(app).inflate(R.layout.fragment_dialog_upgrade, null);
        MetaFont label = (MetaFont) dialog.findViewById(R.id.upgrade_text);
        // A typeface other than the default shows the bundled font was applied.
        assertNotEquals(Typeface.DEFAULT, label.getTypeface());
        assertEquals("Remove all ads with one purchase.", label.getText().toString());
    }

    @Test
    public void prefenceManagerStartsAsTheManifestRegistersIt() {
        // With no recent task, as after a boot, the service still starts.
        Robolectric.buildService(Prefence_manager.class).create();
        // The host lists the app's own task, started from the launcher.
        ActivityManager.RecentTaskInfo task = new ActivityManager.RecentTaskInfo();
        // The recent task's base intent is the app's own launcher intent.
        task.baseIntent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setRecentTasks(Arrays.asList(task));
        Intent intent = new Intent(app, Prefence_manager.class);
        // Resolving the intent proves the service is declared for this package.
        assertEquals(Prefence_manager.class.getName(), app.getPackageManager().resolveService(intent, 0).serviceInfo.name);
        Prefence_manager service = Robolectric.buildService(Prefence_manager.class, intent).create().get();
        // START_STICKY asks the system to restart the service if it is killed.
        assertEquals(android.app.Service.START_STICKY, service.onStartCommand(intent, 0, 1));
    }

    /**
     * Writes size zero bytes; the try block closes the stream even if the write fails.
     */
    private static void write(File file, int size) throws Exception {
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[size]);
        }
    }
}
