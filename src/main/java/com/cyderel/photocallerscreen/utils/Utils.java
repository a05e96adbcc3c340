/*
 * Holds a device ID key string and three static lists, empty at start, shared across the app.
 */
package com.cyderel.photocallerscreen.utils;

import java.util.ArrayList;

public class Utils {
    public static String DEVICE_ID = "DEVICE_ID";
    public static ArrayList listName_back = new ArrayList();
    public static ArrayList listIcon_back = new ArrayList();
    public static ArrayList listUrl_back = new ArrayList();
}
