package com.cyderel.photocallerscreen.Activity;

public class Helper {

	public static String app_name="Full Screen Caller ID";
	/**
	 * Asset file name that ContactsListAdapter loads with createFromAsset, so it must exist in
	 * assets.
	 */
	public static String FontStylsh="FontRobotoRegular.ttf";
	protected static String storagePath;
	/**
	 * The number of the outgoing call, set by OutgoingCallService before it opens Outgoing.
	 */
	public static String phoneNumber;
}
