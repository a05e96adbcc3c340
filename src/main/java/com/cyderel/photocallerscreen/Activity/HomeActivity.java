/*
 * Home screen of a caller-photo app, with switches for the incoming and outgoing call services and
 * entries to set a photo or a call theme. Both switches persist their state through
 * Preferences_Value under "SERVICE_ONOFF" and "OUT_SERVICE_ONOFF", and the switch views are
 * redrawn from those stored values. A photo is chosen in a fixed chain: the gallery pick (request
 * 1) is copied into a temp file, that file is cropped by CropImage at 3:5 (request 5), and the
 * cropped path reaches Save_img_path. Save_img_path stores it either as a contact's photo or as
 * the default photo, depending on LittlePrincessHelper.openfromcontact. Unless Glob.removeads is
 * set, interstitial ads are prepared and shown only when already loaded.
 */
package com.cyderel.photocallerscreen.Activity;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.support.v7.app.AlertDialog;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.cyderel.photocallerscreen.R;
import com.cyderel.photocallerscreen.utils.Glob;

import crop.CropImage;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HomeActivity extends ParentActivity
{
	/**
	 * Name of the private preferences file opened into prefs and prefsEditor in onCreate.
	 */
	public static String prefName = "CallerScreenDialer";
	public static boolean isActive;

	private static final String TAG = "test";
	private ImageView img_outgoing;
	private ImageView img_theme;

	private LinearLayout rel_outgoing;
	private LinearLayout rel_service_onoff;
	private LinearLayout rel_set_photo;
	private SharedPreferences.Editor prefsEditor;
	private Uri outputFileUri;
	/**
	 * Gets one row per contact photo saved by Save_img_path while
	 * LittlePrincessHelper.openfromcontact is true.
	 */
	private DatabaseHandler db = new DatabaseHandler(this);
	private InputStream input = null;
	private BufferedInputStream buf;
	private SharedPreferences share;
	private SharedPreferences prefs;
	private int REQUEST_READ_PHONE_STATE = 12;
	/**
	 * Set by getBgFileTemp. The gallery image is copied here, and its path is what both crop
	 * requests send to CropImage.
	 */
	private File cropped_file_temp;
	private ImageView img_service_onoff;
	private LinearLayout rel_set_theme;
	@SuppressWarnings("unused")
	private String path;
	private boolean is_service_on_off;
	private boolean detectEnabled;
	private TextView txt_outgoing;
	private TextView txt_service_onoff;
	private TextView txt_set_theme;
	private TextView txt_set_video;

	private void requestMissingPermissions()
	{
		try
		{
			// permissionsList collects every permission not yet granted. permissionsNeeded
			// collects user-facing labels only for groups where addPermission returned false.
			List<String> permissionsNeeded = new ArrayList<String>();
			final List<String> permissionsList = new ArrayList<String>();
			// A single | so that both storage permissions are asked for.
			if (!addPermission(permissionsList, Manifest.permission.READ_EXTERNAL_STORAGE) | !addPermission(permissionsList, Manifest.permission.WRITE_EXTERNAL_STORAGE))
			{
				permissionsNeeded.add("Storage");
			}
			if (!addPermission(permissionsList, Manifest.permission.READ_PHONE_STATE))
			{
				permissionsNeeded.add("Phone state");
			}
			if (!addPermission(permissionsList, Manifest.permission.READ_CONTACTS))
			{
				permissionsNeeded.add("Contacts");
			}
			// When everything is already granted, nothing is requested and no dialog appears.
			if (permissionsList.size() > 0)
			{
				// Example: if only READ_PHONE_STATE is missing and Android offers no rationale for
				// it, the dialog reads "You need to grant access to Phone state". The request
				// starts only after OK is tapped.
				if (permissionsNeeded.size() > 0)
				{
					String message = "You need to grant access to " + permissionsNeeded.get(0);
					for (int i = 1; i < permissionsNeeded.size(); i++)
						message = message + ", " + permissionsNeeded.get(i);
					showMessageOKCancel(message, new DialogInterface.OnClickListener()
					{
						@Override
						public void onClick(DialogInterface dialog, int which)
						{
							// Request code 0 is the case handled in onRequestPermissionsResult.
							requestPermissions(permissionsList.toArray(new String[permissionsList.size()]), 0);
						}
					});
				}
				else
				{
					requestPermissions(permissionsList.toArray(new String[permissionsList.size()]), 0);
				}
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * Called with the crop result path from onActivityResult (requests 4 and 5). It ends by
	 * redrawing the incoming switch and showing a toast.
	 */
	private void Save_img_path(String photo_path)
	{
		try
		{
			// The contact branch adds a database row for the chosen contact and reopens
			// SetPhotoActivity. The other branch stores the default photo and forces the incoming
			// service on.
			if (LittlePrincessHelper.openfromcontact)
			{
				db.addContact(new ContactData(LittlePrincessHelper.contact_name, LittlePrincessHelper.contact_no, photo_path));
				openSetPhoto();
			}
			else
			{
				Preferences_Value.setSelectedPhotoPath("IMAGE_PATH", photo_path, HomeActivity.this);
				Preferences_Value.setServiceOnOff("SERVICE_ONOFF", true, HomeActivity.this);
				LittlePrincessHelper.photo_path = photo_path;
			}
			// Re-reads the stored flag, so the switch shows the persisted state in both branches.
			is_service_on_off = Preferences_Value.getServiceOnOff("SERVICE_ONOFF", HomeActivity.this);
			if (is_service_on_off)
			{
				img_service_onoff.setImageResource(R.drawable.switchon);
				txt_service_onoff.setText("Incoming Service is ON");
			}
			else
			{
				img_service_onoff.setImageResource(R.drawable.switchoff);
				txt_service_onoff.setText("Incoming Service is OFF");
			}
			Toast.makeText(getApplicationContext(), "Photo successfully set...", Toast.LENGTH_SHORT).show();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * Adds the permission to the list when it is not granted. Returns false only when it is
	 * missing and no rationale would be shown, which covers a first request. Example: a granted
	 * permission returns true and adds nothing.
	 */
	private boolean addPermission(List<String> permissionsList, String permission)
	{
		try
		{
			if (checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED)
			{
				permissionsList.add(permission);
				if (!shouldShowRequestPermissionRationale(permission))
					return false;
			}
			return true;
		}
		catch (Exception e)
		{
			e.printStackTrace();
			return detectEnabled;
		}
	}

	@Override
	public void onBackPressed()
	{
		// Sends the user to BackActivity and finishes, so pressing back does not return to this
		// screen.
		startActivity(new Intent(HomeActivity.this, BackActivity.class));
		finish();
	}

	/**
	 * Copies in 1 KB chunks until read returns -1. It closes neither stream, so the caller must. A
	 * read error is logged and thrown on, so the caller crops no partly written file.
	 */
	private void copyStream(InputStream source, FileOutputStream target) throws IOException
	{
		try
		{
			byte[] buf = new byte[1024];
			int len;
			while ((len = source.read(buf)) != -1)
			{
				target.write(buf, 0, len);
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
			throw e;
		}
	}

	/**
	 * Points cropped_file_temp at a new file in LittlePrincessHelper.Folder_Name under the
	 * external storage root. If anything throws, cropped_file_temp keeps its earlier value.
	 */
	private void getBgFileTemp()
	{
		try
		{
			save_location = Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + LittlePrincessHelper.Folder_Name;
			// The current milliseconds plus ".jpg" give each pick its own file name. This
			// overwrites the public static default.
			TEMP_CROPPED_PHOTO_FILE_NAME = String.valueOf(System.currentTimeMillis()) + ".jpg";
			File file = new File(save_location);
			if (!file.exists())
			{
				// mkdirs also creates any missing parent folders.
				file.mkdirs();
			}
			cropped_file_temp = new File(save_location, TEMP_CROPPED_PHOTO_FILE_NAME);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	private InterstitialAd interstitialAdFB;
	public static String TEMP_CROPPED_PHOTO_FILE_NAME = "croppedphoto.jpg";
	private String save_location;

	/**
	 * Needs mInterstitialAdMob to exist. It is called only after showAdmobFullAd in onCreate and
	 * again from that ad's onAdClosed.
	 */
	final void loadAdmobAd()
	{
		AdRequest adRequest = new AdRequest.Builder().build();
		mInterstitialAdMob.loadAd(adRequest);
	}

	private void loadFBInterstitialAd()
	{
		// Builds a new Facebook interstitial on each call. All listener callbacks are empty, so
		// loading success or failure is visible only through isAdLoaded.
		interstitialAdFB = new InterstitialAd(this, getResources().getString(R.string.admob_inters_fb_id));
		interstitialAdFB.setAdListener(new InterstitialAdListener()
		{

			@Override
			public void onError(Ad arg0, AdError arg1)
			{

			}

			@Override
			public void onAdLoaded(Ad arg0)
			{

			}

			@Override
			public void onAdClicked(Ad arg0)
			{

			}

			@Override
			public void onInterstitialDisplayed(Ad arg0)
			{

			}

			@Override
			public void onInterstitialDismissed(Ad arg0)
			{

			}

			@Override
			public void onLoggingImpression(Ad arg0)
			{

			}
		});
		interstitialAdFB.loadAd();
	}

	private void openGallery()
	{
		try
		{
			Intent i = new Intent(Intent.ACTION_PICK);
			i.setType("image/*");
			// Request code 1 makes onActivityResult copy the picked image and start the crop.
			startActivityForResult(i, 1);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * Flips the outgoing service: it stores the new flag, updates the switch, and stops or starts
	 * OutgoingCallService to match.
	 */
	final void setDetectEnabled()
	{
		// Reads the persisted flag instead of the field, so each tap inverts the stored state.
		detectEnabled = Preferences_Value.getServiceOnOff("OUT_SERVICE_ONOFF", this);
		try
		{
			if (detectEnabled)
			{
				detectEnabled = false;
				Preferences_Value.setServiceOnOff("OUT_SERVICE_ONOFF", detectEnabled, HomeActivity.this);
				txt_outgoing.setText("Outgoing Service is OFF");
				img_outgoing.setImageResource(R.drawable.switchoff);
				stopService(new Intent(HomeActivity.this, OutgoingCallService.class));
			}
			else
			{
				detectEnabled = true;
				Preferences_Value.setServiceOnOff("OUT_SERVICE_ONOFF", detectEnabled, HomeActivity.this);
				txt_outgoing.setText("Outgoing Service is ON");
				img_outgoing.setImageResource(R.drawable.switchon);
				startService(new Intent(HomeActivity.this, OutgoingCallService.class));
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent)
	{
		// Cancelled or failed results are ignored completely, including the call to super.
		if (resultCode == RESULT_OK)
		{
			switch (requestCode)
			{
				case 1:
					try
					{
						getBgFileTemp();
						// try-with-resources closes both streams before the crop activity reads
						// the file.
						try (InputStream inputStream = getContentResolver().openInputStream(intent.getData());
							 FileOutputStream fileOutputStream = new FileOutputStream(cropped_file_temp))
						{
							copyStream(inputStream, fileOutputStream);
						}
						// Reached only when the copy succeeded. Any exception skips the crop and
						// ends the chain here.
						startBgCropImage();
						break;
					}
					catch (FileNotFoundException e)
					{
						e.printStackTrace();
					}
					catch (IOException e)
					{
						e.printStackTrace();
					}
					break;
				case 2:
					try
					{
						// Opens the file at outputFileUri to confirm it is readable. A missing
						// file throws FileNotFoundException, which skips the crop. Closing the
						// wrapper also closes input.
						input = new FileInputStream(new File(outputFileUri.getPath()));
						new BufferedInputStream(input).close();
						startCameraCropImage();
					}
					catch (IOException e)
					{
						e.printStackTrace();
					}
					break;
				// Result from startBgCropImage. A null "image-path" returns early and skips super.
				case 5:
					try
					{
						if (resultCode == RESULT_OK)
						{
							String path = intent.getStringExtra("image-path");
							if (path == null)
							{
								return;
							}
							Save_img_path(path);
						}
						break;
					}
					catch (Exception e)
					{
						e.printStackTrace();
					}
					break;

				// Result from startCameraCropImage, handled the same way as request 5. It then
				// falls into default.
				case 4:
					try
					{
						if (resultCode == RESULT_OK)
						{
							String path = intent.getStringExtra("image-path");
							if (path == null)
							{
								return;
							}
							Save_img_path(path);
						}
					}
					catch (Exception e)
					{
						e.printStackTrace();
					}
				default:
					break;
			}
			// Reached only for RESULT_OK.
			super.onActivityResult(requestCode, resultCode, intent);
		}
	}

	/**
	 * Only creates and configures the AdMob interstitial. Loading happens in loadAdmobAd and
	 * showing in showAdmobInterstitial.
	 */
	private com.google.android.gms.ads.InterstitialAd showAdmobFullAd()
	{
		com.google.android.gms.ads.InterstitialAd interstitialAd = new com.google.android.gms.ads.InterstitialAd(HomeActivity.this);
		interstitialAd.setAdUnitId(getString(R.string.admob_inters_admob_id));
		interstitialAd.setAdListener(new AdListener()
		{
			@Override
			public void onAdClosed()
			{
				// Loads the next ad as soon as one is closed, so a later tap can show it.
				loadAdmobAd();
			}

			@Override
			public void onAdFailedToLoad(int i)
			{
				super.onAdFailedToLoad(i);
				Log.d("admob", i + "");
			}

			@Override
			public void onAdLoaded()
			{

			}

			@Override
			public void onAdOpened()
			{

			}

		});
		return interstitialAd;
	}

	private com.google.android.gms.ads.InterstitialAd mInterstitialAdMob;
	final void showAdmobInterstitial()
	{
		// Does nothing when ads are removed, so the ad was never created, or when it has not
		// finished loading.
		if (mInterstitialAdMob != null && mInterstitialAdMob.isLoaded())
		{
			mInterstitialAdMob.show();
		}
	}

	final void showFBInterstitial()
	{
		if (interstitialAdFB != null && interstitialAdFB.isAdLoaded())
		{
			interstitialAdFB.show();
		}
	}

	private void showMessageOKCancel(String message, DialogInterface.OnClickListener okListener)
	{
		// Cancel has no listener, so it only dismisses. No request is made, and the next onCreate
		// asks again.
		new AlertDialog.Builder(HomeActivity.this).setMessage(message).setPositiveButton("OK", okListener).setNegativeButton("Cancel", null).create().show();
	}

	/**
	 * Starts cropping the gallery copy at a 3:5 aspect ratio. Request code 5 routes the cropped
	 * path to Save_img_path.
	 */
	private void startBgCropImage()
	{
		try
		{
			Intent intent = new Intent(this, CropImage.class);
			intent.putExtra("image-path", cropped_file_temp.getPath());
			intent.putExtra("scale", true);
			intent.putExtra("aspectX", 3);
			intent.putExtra("aspectY", 5);
			startActivityForResult(intent, 5);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * Same crop setup as startBgCropImage, but request code 4 marks the result as coming from the
	 * camera path.
	 */
	private void startCameraCropImage()
	{
		try
		{
			Intent intent = new Intent(this, CropImage.class);
			intent.putExtra("image-path", cropped_file_temp.getPath());
			intent.putExtra("scale", true);
			intent.putExtra("aspectX", 3);
			intent.putExtra("aspectY", 5);
			startActivityForResult(intent, 4);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_home);
		PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
		DisplayMetrics displaymetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
		int height = displaymetrics.heightPixels;
		int width = displaymetrics.widthPixels;
		// Screen width and height are stored in the "dim" preferences. commit writes them
		// synchronously, before the rest of onCreate continues.
		SharedPreferences dimensions = getSharedPreferences("dim", MODE_PRIVATE);
		SharedPreferences.Editor spe = dimensions.edit();
		spe.putInt("width", width);
		spe.putInt("height", height);
		spe.commit();
		this.prefs = getSharedPreferences(prefName, MODE_PRIVATE);
		this.prefsEditor = this.prefs.edit();
		// checkSelfPermission and requestPermissions used below exist only from Android 6.0.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
		{
			requestMissingPermissions();
		}
		// With ads removed, mInterstitialAdMob stays null and the show methods do nothing.
		if (!Glob.removeads)
		{
			mInterstitialAdMob = showAdmobFullAd();
			loadAdmobAd();
		}

		// Both flags are read before the views are found, so the switches open in their persisted
		// state.
		detectEnabled = Preferences_Value.getServiceOnOff("OUT_SERVICE_ONOFF", this);
		is_service_on_off = Preferences_Value.getServiceOnOff("SERVICE_ONOFF", HomeActivity.this);
		Preferences_Value.getSelectedPhotoPath("IMAGE_PATH", HomeActivity.this);
		rel_service_onoff = findViewById(R.id.rel_service_onoff);
		rel_set_photo = findViewById(R.id.rel_set_photo);
		rel_set_theme = findViewById(R.id.rel_set_theme);
		rel_outgoing = findViewById(R.id.rel_outgoing);
		img_outgoing = findViewById(R.id.img_outgoing);
		img_service_onoff = findViewById(R.id.img_service_onoff);
		findViewById(R.id.img_theme);
		txt_service_onoff = findViewById(R.id.txt_service_onoff);
		txt_set_video = findViewById(R.id.txt_set_video);
		txt_set_theme = findViewById(R.id.txt_set_theme);
		txt_outgoing = findViewById(R.id.txt_outgoing);
		// Loads the font file at the asset path in Helper.FontStylsh and applies it to all four
		// labels.
		Typeface font = Typeface.createFromAsset(getApplicationContext().getAssets(), Helper.FontStylsh);
		txt_service_onoff.setTypeface(font);
		txt_set_video.setTypeface(font);
		txt_set_theme.setTypeface(font);
		txt_outgoing.setTypeface(font);
		try
		{
			if (is_service_on_off)
			{
				img_service_onoff.setImageResource(R.drawable.switchon);
				txt_service_onoff.setText("Incoming Service is ON");
			}
			else
			{
				img_service_onoff.setImageResource(R.drawable.switchoff);
				txt_service_onoff.setText("Incoming Service is OFF");
			}

			if (detectEnabled)
			{
				img_outgoing.setImageResource(R.drawable.switchon);
				txt_outgoing.setText("Outgoing Service is ON");
			}
			else
			{
				img_outgoing.setImageResource(R.drawable.switchoff);
				txt_outgoing.setText("Outgoing Service is OFF");
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		try
		{
			rel_service_onoff.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View view)
				{
					toggleIncomingService();
				}
			});

			rel_set_photo.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View view)
				{
					// Opens the photo screen first, then shows the AdMob interstitial only if it
					// is already loaded.
					openSetPhoto();
					showAdmobInterstitial();
				}
			});

			rel_set_theme.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View view)
				{
					startActivity(new Intent(HomeActivity.this, SetCallIconActivity.class));
					showFBInterstitial();
				}
			});

			rel_outgoing.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View view)
				{
					setDetectEnabled();
				}
			});
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * Turning the incoming service off always succeeds. Turning it on requires a stored default
	 * photo path.
	 */
	protected final void toggleIncomingService()
	{
		try
		{
			is_service_on_off = Preferences_Value.getServiceOnOff("SERVICE_ONOFF", HomeActivity.this);
			if (is_service_on_off)
			{
				is_service_on_off = false;
				Preferences_Value.setServiceOnOff("SERVICE_ONOFF", is_service_on_off, HomeActivity.this);
				img_service_onoff.setImageResource(R.drawable.switchoff);
				txt_service_onoff.setText("Incoming Service is OFF");
			}
			else
			{
				String path = Preferences_Value.getSelectedPhotoPath("IMAGE_PATH", HomeActivity.this);
				// An empty stored path means no default photo is set yet. The gallery chain then
				// runs, and Save_img_path turns the service on at its end.
				if (path.length() == 0)
				{
					Toast.makeText(getApplicationContext(), "Select Default Photo...", Toast.LENGTH_SHORT).show();
					// Cleared so Save_img_path stores the result as the default photo rather than
					// as a contact's photo.
					LittlePrincessHelper.openfromcontact = false;
					openGallery();
				}
				else
				{
					is_service_on_off = true;
					Preferences_Value.setServiceOnOff("SERVICE_ONOFF", is_service_on_off, HomeActivity.this);
					img_service_onoff.setImageResource(R.drawable.switchon);
					txt_service_onoff.setText("Incoming Service is ON");
				}
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	protected final void openSetPhoto()
	{
		Intent intent = new Intent(HomeActivity.this, SetPhotoActivity.class);
		startActivity(intent);
	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults)
	{
		switch (requestCode)
		{
			case 0:
			{
				// The three checked permissions start out marked as granted, so any not in this
				// request count as granted.
				Map<String, Integer> perms = new HashMap<String, Integer>();
				perms.put(Manifest.permission.READ_EXTERNAL_STORAGE, PackageManager.PERMISSION_GRANTED);
				perms.put(Manifest.permission.READ_PHONE_STATE, PackageManager.PERMISSION_GRANTED);
				perms.put(Manifest.permission.READ_CONTACTS, PackageManager.PERMISSION_GRANTED);
				for (int i = 0; i < permissions.length; i++)
					perms.put(permissions[i], grantResults[i]);

				// The toast appears if any one of the three is denied. When all are granted,
				// nothing happens.
				if (perms.get(Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED && perms.get(Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED && perms.get(Manifest.permission.READ_CONTACTS) == PackageManager.PERMISSION_GRANTED)
				{

				}
				else
				{
					Toast.makeText(HomeActivity.this, "Some Permission is Denied", Toast.LENGTH_SHORT).show();
				}
			}
			break;
			// Other request codes go to the parent activity's handler.
			default:
				try
				{
					super.onRequestPermissionsResult(requestCode, permissions, grantResults);
				}
				catch (Exception e)
				{
					e.printStackTrace();
				}
		}
	}

	@Override
	protected void onResume()
	{
		super.onResume();

		// A new Facebook ad loads on every resume, replacing the previous instance.
		if (!Glob.removeads)
			loadFBInterstitialAd();
	}

}
