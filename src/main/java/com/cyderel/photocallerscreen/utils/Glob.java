/*
 * Holds app-wide static state and constants, plus two helpers for external storage: one makes a
 * folder under the storage root, the other gathers image paths from a folder into the shared
 * IMAGEALLARY list. Every field is static, so a value set in one place, such as selectedPath or
 * selectedImageBitmap, is seen everywhere until it is overwritten.
 */
package com.cyderel.photocallerscreen.utils;

import android.graphics.Bitmap;
import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.util.ArrayList;

public class Glob {
    public static String selectedPath;

    public static final int BATTERY_USAGE_UNRESTRICTED = 256;
    public static final float HUE_VIOLET = 270;
    public static final float HUE_MAGENTA = 300;
    public static final float HUE_CYAN = 180;

    public static Bitmap selectedImageBitmap;
    public static String Edit_Folder_name = "Photo Caller Screen";
    public static String app_name = "Photo Caller Screen";
    public static final String PRODUCT_AD_FREE = "com.cyderel.photocallerscreen";
    public static String app_link = "https://play.google.com/store/apps/details?id=com.cyderel.photocallerscreen&hl=en";
    public static String acc_link = "https://play.google.com/store/apps/developer?id=Sample+Studio";
    public static String privacy_link = "http://privacy.sample-studio.example/";
    public static int appID = 657;
    public static String banner_image = "";
    public static String banner_link = "";
    public static String interstitial_image = "";
    public static String interstitial_link = "";
    /**
     * Filled here only by listAllImages, with full path strings of image files, and never cleared
     * in this class.
     */
    public static ArrayList IMAGEALLARY = new ArrayList();
    public static String DEVICE_ID = "";
    public static int FADEOUT_DELAY = 0;
    public static boolean removeads = false;
    public static boolean showBubble = true;

    /**
     * Returns true when the folder already exists, without checking that it is a directory, and
     * returns false only when both creation calls leave no directory at that path.
     */
    public static boolean createDirIfNotExists(String path) {
        boolean ret = true;

        File file = new File(Environment.getExternalStorageDirectory(), "/" + path);
        if (!file.exists()) {
            file.mkdir();
            // When mkdir has already made the folder, mkdirs returns false, and isDirectory then
            // keeps the result true.
            if (!file.mkdirs() && !file.isDirectory()) {
                ret = false;
            }
        } else {
            System.out.println("Can't create folder");
        }
        return ret;
    }

    /**
     * Adds .jpg, .png and .jpeg files larger than 1 KB in the given folder to IMAGEALLARY.
     */
    public static void listAllImages(File parentDir) {
        File[] files = parentDir.listFiles();
        if (files == null) {
            System.out.println("Empty Folder");
        } else {
            // Walks from the last entry to the first, so paths are appended in the reverse of the
            // listFiles order.
            for (int i = files.length - 1; i >= 0; i--) {
                String filename = files[i].toString();
                File file = new File(filename);
                Log.d("" + file.length(), "" + file.length());
                // The test is strictly greater, so a file of exactly 1024 bytes is skipped.
                if (file.length() > 1024) {
                    // Matches the ending in any case, so ".JPG" passes and "a.jpg.txt" fails.
                    String name = file.getName().toLowerCase();
                    if (name.endsWith(".jpg") || name.endsWith(".png") || name.endsWith(".jpeg")) {
                        // Appends without clearing, so scanning the same folder twice adds each
                        // image twice.
                        IMAGEALLARY.add(filename);
                    }
                } else {
                    Log.i("Invalid Image", "Delete Image");
                }
                System.out.println(filename);
            }
        }
    }
}
