/*
 * Lets the user pick a photo from the gallery or camera, place it in a timestamped file on
 * external storage, crop it with CropImage and save the cropped path. Gallery picks (request 1)
 * are copied into that file and sent to crop as request 5; camera shots (request 2) are written to
 * the file directly and sent to crop as request 4. When the crop returns, Save_img_path either
 * stores a ContactData row for the contact held in LittlePrincessHelper or saves the path as the
 * global photo, depending on LittlePrincessHelper.openfromcontact. The fields outputFileUri and
 * cropped_file_temp carry the file between these steps, and outputFileUri is saved across
 * recreation.
 */
package com.cyderel.photocallerscreen.Activity;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.cyderel.photocallerscreen.R;

import crop.CropImage;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class SetPhotoActivity extends ParentActivity
{

    /**
     * Static and rewritten with a fresh time-based name by getBgFileTemp and takePicture, so all
     * instances share it and it holds the latest name chosen; a clock reading of 1234 ms gives
     * 1234.jpg.
     */
    public static String TEMP_CROPPED_PHOTO_FILE_NAME = "croppedphoto.jpg";
    private BufferedInputStream buf;
    /**
     * The file the gallery copy or camera shot is written to; its path is handed to CropImage as
     * "image-path".
     */
    private File cropped_file_temp;
    Dialog chooseImageDialog;
    private String header;
    private Uri outputFileUri;
    private RelativeLayout rel_camera;
    private RelativeLayout rel_gallery;
    private LinearLayout rel_select_no;
    private LinearLayout rel_set_photo;
    private String save_location;
    private TextView set_lbl_defaultphoto;
    private TextView set_lbl_selectno;
    private SharedPreferences share;
    /**
     * Built from this activity when the instance is created, before onCreate runs; only
     * Save_img_path uses it, in contact mode.
     */
    private DatabaseHandler db = new DatabaseHandler(this);
    private InputStream input = null;

    /**
     * The toast is shown before anything is saved, so it appears even when addContact or the
     * preference write then throws.
     */
    private void Save_img_path(String imagePath)
    {
        try
        {
            Toast.makeText(getApplicationContext(), "Successfully inserted", Toast.LENGTH_SHORT).show();
            // Contact mode inserts a ContactData row of name, number and path. It then restarts
            // this screen with FLAG_ACTIVITY_CLEAR_TOP and finishes the current
            // instance.
            if (LittlePrincessHelper.openfromcontact)
            {
                db.addContact(new ContactData(LittlePrincessHelper.contact_name, LittlePrincessHelper.contact_no, imagePath));
                Intent intent = new Intent(getApplicationContext(), SetPhotoActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                finish();
            } else
            {
                // Global mode saves the path under "IMAGE_PATH" and also mirrors it into
                // LittlePrincessHelper.photo_path. Both must be kept in step.
                Preferences_Value.setSelectedPhotoPath("IMAGE_PATH", imagePath, this);
                LittlePrincessHelper.photo_path = imagePath;
            }
        }
        catch (Exception exception)
        {
            exception.printStackTrace();
        }
    }

    /**
     * Copies in 1024-byte chunks until read returns -1; a 2500-byte image is written as 1024, 1024
     * and 452 bytes. Neither stream is closed here; the caller's try-with-resources closes them.
     */
    private void copyStream(InputStream inputstream, FileOutputStream fileoutputstream) throws IOException
    {
        try
        {
            byte buffer[] = new byte[1024];
            do
            {
                int i = inputstream.read(buffer);
                if (i != -1)
                    fileoutputstream.write(buffer, 0, i);
                else
                    return;
            } while (true);
        }
        catch (Exception exception)
        {
            exception.printStackTrace();
            // Rethrowing lets the caller's IOException handler skip the crop step when the copy
            // fails.
            throw exception;
        }
    }

    /**
     * Picks a new time-based name, deletes any file already at that path, creates the folder if
     * missing and points cropped_file_temp at the file; on failure cropped_file_temp keeps its old
     * value.
     */
    private void getBgFileTemp()
    {
        try
        {
            save_location = Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + LittlePrincessHelper.Folder_Name;
            TEMP_CROPPED_PHOTO_FILE_NAME = System.currentTimeMillis() + ".jpg";
            File file = new File(save_location + "/" + TEMP_CROPPED_PHOTO_FILE_NAME);
            if (file.exists())
            {
                file.delete();
            }
            File folder = new File(save_location);
            if (!folder.exists())
            {
                folder.mkdirs();
            }
            cropped_file_temp = new File(save_location, TEMP_CROPPED_PHOTO_FILE_NAME);
        }
        catch (Exception exception)
        {
            exception.printStackTrace();
        }
    }

    /**
     * Request code 1 routes the picked image to case 1 of onActivityResult.
     */
    final void openGallery()
    {
        try
        {
            Intent intent = new Intent(Intent.ACTION_PICK);
            intent.setType("image/*");
            startActivityForResult(intent, 1);
        }
        catch (Exception exception)
        {
            exception.printStackTrace();
        }
    }

    /**
     * Request code 5 marks a crop of a gallery pick; cropped_file_temp must already be set by
     * getBgFileTemp, otherwise getPath throws and the error is only printed.
     */
    private void startBgCropImage()
    {
        try
        {
            Intent intent = new Intent(this, CropImage.class);
            intent.putExtra("image-path", cropped_file_temp.getPath());
            intent.putExtra("scale", true);
            intent.putExtra("aspectX", 0);
            intent.putExtra("aspectY", 0);
            startActivityForResult(intent, 5);
        }
        catch (Exception exception)
        {
            exception.printStackTrace();
        }
    }

    /**
     * Same extras as startBgCropImage but request code 4, which marks a crop of a camera shot;
     * both codes end in Save_img_path.
     */
    private void startCameraCropImage()
    {
        try
        {
            Intent intent = new Intent(this, CropImage.class);
            intent.putExtra("image-path", cropped_file_temp.getPath());
            intent.putExtra("scale", true);
            intent.putExtra("aspectX", 0);
            intent.putExtra("aspectY", 0);
            startActivityForResult(intent, 4);
        }
        catch (Exception exception)
        {
            exception.printStackTrace();
        }
    }

    /**
     * Repeats the naming and folder steps of getBgFileTemp, then asks the camera to write straight
     * into that file, so no copy is needed before cropping.
     */
    final void takePicture()
    {
        try
        {
            save_location = Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + LittlePrincessHelper.Folder_Name;
            TEMP_CROPPED_PHOTO_FILE_NAME = System.currentTimeMillis() + ".jpg";
            File file = new File(save_location + "/" + TEMP_CROPPED_PHOTO_FILE_NAME);
            if (file.exists())
            {
                file.delete();
            }
            File folder = new File(save_location);
            if (!folder.exists())
            {
                folder.mkdirs();
            }
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // cropped_file_temp must point at the camera output so that startCameraCropImage crops
            // that same file.
            cropped_file_temp = file;
            outputFileUri = Uri.fromFile(file);
            // outputFileUri is kept in a field because onActivityResult case 2 reads it after the
            // camera returns.
            intent.putExtra(MediaStore.EXTRA_OUTPUT, outputFileUri);
            startActivityForResult(intent, 2);
        }
        catch (Exception exception)
        {
            exception.printStackTrace();
        }
    }

    /**
     * Offers camera or gallery in a titleless dialog; each choice starts its flow and then
     * dismisses the dialog.
     */
    public void ChooseImageDialog()
    {
        try
        {
            chooseImageDialog = new Dialog(this, R.style.PauseDialog);
            // Android requires window features to be requested before setContentView, so this
            // call must stay first.
            chooseImageDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            chooseImageDialog.setContentView(R.layout.choose_image_dialog);
            rel_camera = chooseImageDialog.findViewById(R.id.rel_camera);
            rel_gallery = chooseImageDialog.findViewById(R.id.rel_gallery);
            rel_camera.setOnClickListener(new View.OnClickListener() {

                public void onClick(View view)
                {
                    takePicture();
                    chooseImageDialog.dismiss();
                }
            });
            rel_gallery.setOnClickListener(new View.OnClickListener() {

                public void onClick(View view)
                {
                    openGallery();
                    chooseImageDialog.dismiss();
                }
            });
            chooseImageDialog.show();
        }
        catch (Exception exception)
        {
            exception.printStackTrace();
        }
    }

    /**
     * Reads the "_data" column of the first row; if the provider has no such column,
     * getColumnIndexOrThrow throws and null is returned.
     */
    public String getRealPathFromURI(Uri uri)
    {
        String path;
        try
        {
            Cursor cursor = managedQuery(uri, new String[] {"_data"}, null, null, null);
            int columnIndex = cursor.getColumnIndexOrThrow("_data");
            cursor.moveToFirst();
            path = cursor.getString(columnIndex);
        }
        catch (IllegalArgumentException illegalargumentexception)
        {
            illegalargumentexception.printStackTrace();
            path = null;
        }
        return path;
    }

    protected void onActivityResult(int requestCode, int resultCode, Intent intent)
    {
        // Cancelled or failed results skip all handling, including the super call.
        if (resultCode == RESULT_OK)
        {
            switch (requestCode)
            {
            // Gallery result: the picked content is copied into a new temp file, and
            // try-with-resources closes both streams before cropping starts; a failed open or copy
            // skips the crop.
            case 1:
                try
                {
                    getBgFileTemp();
                    try (InputStream inputstream = getContentResolver().openInputStream(intent.getData());
                         FileOutputStream fileoutputstream = new FileOutputStream(cropped_file_temp))
                    {
                        copyStream(inputstream, fileoutputstream);
                    }
                    startBgCropImage();
                }
                catch (FileNotFoundException filenotfoundexception)
                {
                    filenotfoundexception.printStackTrace();
                }
                catch (IOException ioexception)
                {
                    ioexception.printStackTrace();
                }
                break;

            // Camera result: opening the file from outputFileUri checks that the camera wrote it;
            // a missing file throws FileNotFoundException, which is caught as IOException, and no
            // crop starts.
            case 2:
                try
                {
                    input = new FileInputStream(new File(outputFileUri.getPath()));
                    new BufferedInputStream(input).close();
                    startCameraCropImage();
                }
                catch (IOException ioexception)
                {
                    ioexception.printStackTrace();
                }
                break;

            // Crop results: break leaves the switch so that super runs, while a null "image-path"
            // returns at once and skips the super call.
            case 4:
                if (resultCode == RESULT_OK)
                    try
                    {
                        String imagePath = intent.getStringExtra("image-path");
                        if (imagePath != null)
                        {
                            Save_img_path(imagePath);
                            break;
                        }
                        return;
                    }
                    catch (Exception exception)
                    {
                        exception.printStackTrace();
                    }
                break;

            case 5:
                if (resultCode == RESULT_OK)
                    try
                    {
                        String imagePath = intent.getStringExtra("image-path");
                        if (imagePath != null)
                        {
                            Save_img_path(imagePath);
                            break;
                        }
                        return;
                    }
                    catch (Exception exception1)
                    {
                        exception1.printStackTrace();
                    }
                break;

            default:
                break;
            }
            // Reached with RESULT_OK after every handled or unknown request code, except when a
            // crop returned no path.
            super.onActivityResult(requestCode, resultCode, intent);
        }
    }

    /**
     * Back always returns to HomeActivity, reusing one already in the task, and finishes this
     * screen.
     */
    public void onBackPressed()
    {
        Intent intent = new Intent(getApplicationContext(), HomeActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    protected void onSaveInstanceState(Bundle bundle)
    {
        super.onSaveInstanceState(bundle);
        // The key "output" must match the one onCreate reads back; outputFileUri stays null until
        // takePicture runs, and onCreate then skips the restore.
        bundle.putParcelable("output", outputFileUri);
    }

    protected void onCreate(Bundle bundle)
    {
        super.onCreate(bundle);
        // The camera may outlive this screen; its result then reaches a new one.
        if (bundle != null && bundle.getParcelable("output") != null)
        {
            outputFileUri = bundle.getParcelable("output");
            // cropped_file_temp is rebuilt from the saved URI so that a camera result reaching a
            // recreated screen can still be cropped.
            cropped_file_temp = new File(outputFileUri.getPath());
        }
        setContentView(R.layout.activity_set_photo);
        findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {

            public void onClick(View view)
            {
                finish();
            }
        });
        // Helper.FontStylsh names a font asset; createFromAsset throws if the asset is absent,
        // before any view is wired.
        Typeface typeface = Typeface.createFromAsset(getApplicationContext().getAssets(), Helper.FontStylsh);
        set_lbl_selectno = findViewById(R.id.set_lbl_selectno);
        set_lbl_defaultphoto = findViewById(R.id.set_lbl_defaultphoto);
        set_lbl_selectno.setTypeface(typeface);
        set_lbl_defaultphoto.setTypeface(typeface);
        PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        DisplayMetrics displaymetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        // Stores the screen width and height in pixels in the "dim" preferences; commit writes
        // them synchronously on the main thread.
        SharedPreferences.Editor editor = getSharedPreferences("dim", MODE_PRIVATE).edit();
        editor.putInt("width", displaymetrics.widthPixels);
        editor.putInt("height", displaymetrics.heightPixels);
        editor.commit();
        rel_set_photo = findViewById(R.id.rel_set_photo);
        rel_select_no = findViewById(R.id.rel_select_no);
        rel_set_photo.setOnClickListener(new View.OnClickListener() {

            public void onClick(View view)
            {
                // Clearing openfromcontact makes the next Save_img_path store a global photo
                // rather than a contact row; this button goes straight to the gallery without the
                // dialog.
                LittlePrincessHelper.openfromcontact = false;
                openGallery();
            }
        });
        rel_select_no.setOnClickListener(new View.OnClickListener() {

            // Opens the contact list; this listener does not change openfromcontact itself.
            public void onClick(View view)
            {
                try
                {
                    Intent intent = new Intent(SetPhotoActivity.this, GetContactsActivity.class);
                    startActivity(intent);
                }
                catch (Exception exception)
                {
                    exception.printStackTrace();
                }
            }
        });
    }
}
