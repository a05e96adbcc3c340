/*
 * Application subclass whose static fields share photo folder, default photo path and
 * contact-selection state between screens.
 */
package com.cyderel.photocallerscreen.Activity;

import android.app.Application;

public class LittlePrincessHelper extends Application
{

	public static String Folder_Name="PhotoCallerID";

	public static String photo_path = "";
	public static String contact_no;
	public static String contact_name;
	public static boolean openfromcontact;
}
