/*
 * Tests the photo flow end to end. A gallery pick or a camera capture leads to a crop request, and
 * completing the crop stores the image path in preferences, either as the default photo or against
 * one contact in the database. The pickFromGallery helper answers the gallery request and hands
 * back the crop request, which each test then completes with crop. Further tests cover the
 * incoming switch on the home screen, the set-photo screen's buttons, the contact list with its
 * tick boxes and search, and the crop screen's output size and cancel.
 */
package com.cyderel.photocallerscreen.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.provider.ContactsContract;
import android.provider.MediaStore;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.cyderel.photocallerscreen.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import crop.CropImage;

public class PhotoTest extends AppTestBase {

    /** Answers the gallery pick that activity asked for with a new image; returns the crop request. */
    private static IntentForResult pickFromGallery(Activity activity) throws Exception {
        // Takes the next request started for a result; it must be a gallery pick with request code
        // 1.
        IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        assertEquals(1, pick.requestCode);
        // A square 600 by 600 image, so the aspect tests below can predict the cropped size.
        File picked = image("picked.png", 600, 600);
        // Replies as the gallery would, with a file URI as the result data.
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        IntentForResult crop = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(CropImage.class.getName(), crop.intent.getComponent().getClassName());
        // Only the byte length is compared, so the crop may get a copy of the picked file at
        // another path.
        assertEquals(picked.length(), new File(crop.intent.getStringExtra("image-path")).length());
        return crop;
    }

    @Test
    public void homeIncomingSwitchWithoutPhotoPicksCropsAtThreeToFiveAndTurnsOn() throws Exception {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(R.id.rel_service_onoff).performClick();
        assertEquals("Select Default Photo...", ShadowToast.getTextOfLatestToast());

        IntentForResult request = pickFromGallery(home);
        assertEquals(3, request.intent.getIntExtra("aspectX", 0));
        assertEquals(5, request.intent.getIntExtra("aspectY", 0));
        // The crop helper completes the crop request, after which the screen stores the photo.
        crop(home, request);

        String path = request.intent.getStringExtra("image-path");
        assertEquals(path, Preferences_Value.getSelectedPhotoPath("IMAGE_PATH", app));
        // Cropping 600 by 600 at 3:5 keeps the full height of 600, so the width is 600 × 3 / 5 =
        // 360.
        assertEquals(360, BitmapFactory.decodeFile(path).getWidth());
        assertTrue(Preferences_Value.getServiceOnOff("SERVICE_ONOFF", app));
        assertEquals("Incoming Service is ON", text(home, R.id.txt_service_onoff));
        assertEquals("Photo successfully set...", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void homeIncomingSwitchWithStoredPhotoTogglesWithoutAsking() throws Exception {
        Preferences_Value.setSelectedPhotoPath("IMAGE_PATH", image("default.png", 10, 10).getPath(), app);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(R.id.rel_service_onoff).performClick();
        assertEquals("Incoming Service is ON", text(home, R.id.txt_service_onoff));
        assertTrue(Preferences_Value.getServiceOnOff("SERVICE_ONOFF", app));
        home.findViewById(R.id.rel_service_onoff).performClick();
        assertEquals("Incoming Service is OFF", text(home, R.id.txt_service_onoff));
        assertFalse(Preferences_Value.getServiceOnOff("SERVICE_ONOFF", app));
        assertNull(shadowOf(home).getNextStartedActivity());
    }

    @Test
    public void setPhotoDefaultRowPicksCropsAndStoresThePhoto() throws Exception {
        SetPhotoActivity screen = Robolectric.buildActivity(SetPhotoActivity.class).setup().get();
        screen.findViewById(R.id.rel_set_photo).performClick();
        IntentForResult request = pickFromGallery(screen);
        // The default-photo row asks for a crop with aspectX 0, which keeps the whole image (see
        // cropSize(0, 0) below).
        assertEquals(0, request.intent.getIntExtra("aspectX", -1));
        crop(screen, request);
        assertEquals(request.intent.getStringExtra("image-path"), Preferences_Value.getSelectedPhotoPath("IMAGE_PATH", app));
    }

    @Test
    public void chooseImageDialogCameraTakesAPictureIntoTheAppFolderAndStoresItsCrop() throws Exception {
        ActivityController<SetPhotoActivity> controller = Robolectric.buildActivity(SetPhotoActivity.class).setup();
        SetPhotoActivity screen = controller.get();
        screen.ChooseImageDialog();
        // Choosing the camera in the dialog must close the dialog and start an image capture.
        ShadowDialog.getLatestDialog().findViewById(R.id.rel_camera).performClick();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        IntentForResult capture = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.intent.getAction());
        // The capture must ask for its output in the PhotoCallerID folder on external storage.
        File output = new File(((Uri) capture.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
        assertEquals(new File(Environment.getExternalStorageDirectory(), "PhotoCallerID"), output.getParentFile());
        // Plays the camera's part by writing a 200 by 100 image under the requested file name.
        image("PhotoCallerID/" + output.getName(), 200, 100);
        // The screen is made anew while the camera app is in front.
        screen = controller.recreate().get();
        // The result carries no data, as camera results with EXTRA_OUTPUT do not, so the recreated
        // screen has to know the output path by itself.
        shadowOf(screen).receiveResult(capture.intent, Activity.RESULT_OK, null);

        IntentForResult request = shadowOf(screen).getNextStartedActivityForResult();
        // The crop after a capture uses request code 4, and the captured file's own path is what
        // gets stored.
        assertEquals(4, request.requestCode);
        crop(screen, request);
        assertEquals(output.getPath(), Preferences_Value.getSelectedPhotoPath("IMAGE_PATH", app));
    }

    @Test
    public void setPhotoCloseFinishesAndBackGoesHome() {
        SetPhotoActivity screen = Robolectric.buildActivity(SetPhotoActivity.class).setup().get();
        screen.findViewById(R.id.close).performClick();
        assertTrue(screen.isFinishing());

        screen = Robolectric.buildActivity(SetPhotoActivity.class).setup().get();
        screen.onBackPressed();
        Intent home = shadowOf(screen).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        // The flags must be exactly FLAG_ACTIVITY_CLEAR_TOP, with no other flag set.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, home.getFlags());
        assertTrue(screen.isFinishing());

        screen = Robolectric.buildActivity(SetPhotoActivity.class).setup().get();
        // The "no" row opens the contact list screen.
        screen.findViewById(R.id.rel_select_no).performClick();
        assertEquals(GetContactsActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void contactsAreListedTickedWhereAPhotoIsSetAndSearchedByName() {
        // Routes contact queries to FakeContacts so the list shows its two rows.
        Robolectric.setupContentProvider(FakeContacts.class, ContactsContract.AUTHORITY);
        // The database holds the second contact's number as bare digits while the provider returns
        // it formatted, so the expected tick needs the screen to match the two forms.
        new DatabaseHandler(app).addContact(new ContactData("Bob", "5550109999", "/photos/bob.jpg"));
        GetContactsActivity screen = Robolectric.buildActivity(GetContactsActivity.class).setup().get();
        ListView list = (ListView) screen.findViewById(R.id.contacts_list);
        ListAdapter adapter = list.getAdapter();

        // Only the contact found in the database is ticked.
        assertEquals(2, adapter.getCount());
        assertFalse(tick(adapter, list, 0).isChecked());
        assertTrue(tick(adapter, list, 1).isChecked());

        EditText search = (EditText) screen.findViewById(R.id.search);
        // "BO" matching "Bob" shows the search ignores case; emptying the field brings back both
        // rows.
        search.setText("BO");
        assertEquals(1, adapter.getCount());
        assertEquals("Bob", ((ContactDetail) adapter.getItem(0)).getContact_name());
        search.setText("");
        assertEquals(2, adapter.getCount());
    }

    @Test
    public void tickingAContactStoresItsPhotoAndUntickingRemovesIt() throws Exception {
        Robolectric.setupContentProvider(FakeContacts.class, ContactsContract.AUTHORITY);
        DatabaseHandler db = new DatabaseHandler(app);
        db.addContact(new ContactData("Bob", "5550109999", "/photos/bob.jpg"));
        GetContactsActivity screen = Robolectric.buildActivity(GetContactsActivity.class).setup().get();
        ListView list = (ListView) screen.findViewById(R.id.contacts_list);

        // Ticking an unticked contact starts a gallery pick; after the crop, the contact is saved
        // under its digits with a photo file that exists.
        tick(list.getAdapter(), list, 0).performClick();
        crop(screen, pickFromGallery(screen));
        ContactData alice = db.getContact("5550101111");
        assertEquals("Alice", alice.getName());
        assertTrue(new File(alice.getPhotoPath()).exists());
        // Saving a contact photo goes on to the set-photo screen and finishes the list.
        assertEquals(SetPhotoActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        assertTrue(screen.isFinishing());

        // Unticking the contact that has a photo deletes only its row and leaves the other contact
        // alone.
        tick(list.getAdapter(), list, 1).performClick();
        assertNull(db.getContact("5550109999"));
        assertNotNull(db.getContact("5550101111"));
        assertEquals("Photo successfully remove from Contact...", ShadowToast.getTextOfLatestToast());
    }

    /**
     * Builds a new row view for the position and returns its tick box; its checked state comes
     * from the adapter, and clicking it runs the screen's handler.
     */
    private static CheckBox tick(ListAdapter adapter, ListView list, int position) {
        return (CheckBox) adapter.getView(position, null, list).findViewById(R.id.cb_check);
    }

    @Test
    public void cropScreenCropsTheCentreToTheAspectOrKeepsTheWholeImageAndCancels() throws Exception {
        // 3:5 on a 600 by 600 image gives 360x600. Aspect 0:0 leaves the size at 600x600.
        assertEquals("360x600", cropSize(3, 5));
        assertEquals("600x600", cropSize(0, 0));

        Intent intent = new Intent(app, CropImage.class).putExtra("image-path", image("c.png", 600, 600).getPath());
        CropImage cropper = Robolectric.buildActivity(CropImage.class, intent).setup().get();
        // Cancel is found by its text in the crop screen's views, and must finish the screen with
        // RESULT_CANCELED.
        withText(cropper.getWindow().getDecorView(), "Cancel").performClick();
        assertEquals(Activity.RESULT_CANCELED, shadowOf(cropper).getResultCode());
        assertTrue(cropper.isFinishing());
    }

    /**
     * Crops a fresh 600 by 600 image with the given aspect, taps Save and returns the saved size
     * as "WxH". The result intent must carry the same path, so the crop is written back over the
     * source file.
     */
    private String cropSize(int aspectX, int aspectY) throws Exception {
        String path = image("crop.png", 600, 600).getPath();
        Intent intent = new Intent(app, CropImage.class).putExtra("image-path", path)
                .putExtra("scale", true).putExtra("aspectX", aspectX).putExtra("aspectY", aspectY);
        CropImage cropper = Robolectric.buildActivity(CropImage.class, intent).setup().get();
        withText(cropper.getWindow().getDecorView(), "Save").performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(cropper).getResultCode());
        assertEquals(path, shadowOf(cropper).getResultIntent().getStringExtra("image-path"));
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Reading bounds only gives the width and height without decoding pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        return options.outWidth + "x" + options.outHeight;
    }
}
