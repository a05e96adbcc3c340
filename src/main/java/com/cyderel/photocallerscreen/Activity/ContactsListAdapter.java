/*
 * Backs a contact list view whose rows show a name, a number, a photo and a checkbox. The checkbox
 * is ticked when the row's normalized number has a record in DatabaseHandler. The shown list is
 * the caller's own list, and a copy taken at construction feeds filter. Ticking a box records the
 * contact in LittlePrincessHelper and opens the gallery, and unticking deletes the record. Gallery
 * and camera use request codes 1 and 2 on the static context, which must be an Activity.
 */
package com.cyderel.photocallerscreen.Activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Environment;
import android.provider.ContactsContract;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.cyderel.photocallerscreen.R;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class ContactsListAdapter extends BaseAdapter {
	private LayoutInflater mInflater;
	/**
	 * Static, so it is shared by all adapter instances; every instance uses the context of the
	 * most recently constructed adapter.
	 */
	static Context context;
	private List ContactDetail_list;
	/**
	 * Copy of the full list taken in the constructor; filter always rebuilds the shown list from
	 * it.
	 */
	private ArrayList arraylist;
	private Typeface type;
	private ContentResolver contentResolver;

	private ContactData contact;
	DatabaseHandler databaseHandler;

	public ContactsListAdapter(Context context, ArrayList list) {
		try {
			ContactsListAdapter.context = context;
			// Keeps the caller's list object, so filter's clear and re-add change the caller's
			// list too.
			this.ContactDetail_list = list;

			this.contentResolver = context.getContentResolver();
			this.mInflater = LayoutInflater.from(context);

			type = Typeface.createFromAsset(context.getAssets(), Helper.FontStylsh);

			contact = new ContactData(0, null, null, null);
			databaseHandler = new DatabaseHandler(context);
			arraylist = new ArrayList();

			arraylist.addAll(ContactDetail_list);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Builds the contact URI from the id and decodes its photo stream. Returns null when the
	 * contact has no photo stream or the stream can't be decoded.
	 */
	public static Bitmap loadContactPhoto(ContentResolver cr, long id) {
		Uri uri = ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI, id);
		InputStream input = ContactsContract.Contacts.openContactPhotoInputStream(cr, uri);
		if (input == null) {
			return null;
		}
		Bitmap photo = BitmapFactory.decodeStream(input);
		try {
			input.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return photo;
	}

	final void openGallery() {
		Intent i = new Intent(Intent.ACTION_PICK);
		i.setType("image/*");
		((Activity) context).startActivityForResult(i, 1);
	}

	public static String TEMP_CROPPED_PHOTO_FILE_NAME = "croppedphoto.jpg";

	private Uri outputFileUri;
	private Uri mImageCaptureUri;

	public static final String TAG = "Set_Image_Activity";

	private RelativeLayout rel_camera, rel_gallery;
	private String save_location;
	private String save_image_path;
	private File cropped_file_temp;
	Dialog imageDialog;

	final void takePicture() {
		try {

			save_location = Environment.getExternalStorageDirectory().getAbsolutePath()
					+ "/" + LittlePrincessHelper.Folder_Name;
			// Each capture gets a new name, milliseconds since the epoch plus .jpg, stored in this
			// static field shared by all instances.
			TEMP_CROPPED_PHOTO_FILE_NAME = System.currentTimeMillis() + ".jpg";

			File imagefile;
			File file = new File(save_location + "/" + TEMP_CROPPED_PHOTO_FILE_NAME);
			if (file.exists())
				file.delete();
			File tempDir = new File(save_location);

			if (!tempDir.exists()) {
				tempDir.mkdirs();
			}
			imagefile = new File(save_location + "/" + TEMP_CROPPED_PHOTO_FILE_NAME);
			Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

			cropped_file_temp = imagefile;
			// Passing the file URI as EXTRA_OUTPUT tells the camera where to save the full image;
			// request code 2 marks this result.
			outputFileUri = Uri.fromFile(imagefile);
			intent.putExtra(MediaStore.EXTRA_OUTPUT, outputFileUri);
			((Activity) context).startActivityForResult(intent, 2);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Builds and shows a fresh titleless dialog on each call and stores it in imageDialog, which
	 * both option listeners dismiss after acting.
	 */
	public void ChooseImageDialog() {
		try {
			imageDialog = new Dialog(context, R.style.PauseDialog);
			imageDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			imageDialog.setContentView(R.layout.choose_image_dialog);
			rel_camera = imageDialog.findViewById(R.id.rel_camera);
			rel_gallery = imageDialog.findViewById(R.id.rel_gallery);

			rel_camera.setOnClickListener(new ChooseCameraListener(this));
			rel_gallery.setOnClickListener(new ChooseGalleryListener(this));
			imageDialog.show();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	protected final void selectContactPhoto(String name, String number) {
		// Sets the shared flag and contact fields before launching the picker, so they hold this
		// contact when the request-code-1 result comes back.
		LittlePrincessHelper.openfromcontact = true;
		LittlePrincessHelper.contact_name = name;
		LittlePrincessHelper.contact_no = number;
		openGallery();
	}

	public void filter(String charText) {
		try {
			// Matching is a case-insensitive substring test: for example, the query "an" keeps
			// "Dan" and "Anna" but drops "Bob". An empty query restores the whole copy.
			charText = charText.toLowerCase(Locale.getDefault());
			ContactDetail_list.clear();
			if (charText.length() == 0) {
				ContactDetail_list.addAll(arraylist);
			} else {
				for (ContactDetail dt : (ArrayList<ContactDetail>) arraylist) {
					if (dt.getContact_name().toLowerCase(Locale.getDefault())
							.contains(charText)) {
						ContactDetail_list.add(dt);
					}
				}
			}
			notifyDataSetChanged();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public int getCount() {
		return ContactDetail_list.size();
	}

	@Override
	public ContactDetail getItem(int arg0) {

		return (ContactDetail) ContactDetail_list.get(arg0);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		View view = convertView;
		// Inflates only when no recycled row is given, and caches the child views in an
		// AppViewHolder tag for reuse.
		if (view == null) {
			try {
				view = mInflater.inflate(R.layout.contacts_row, null);

				AppViewHolder tag = new AppViewHolder(this);

				tag.tv_name = view.findViewById(R.id.txt_contact_name);
				tag.tv_details = view.findViewById(R.id.txt_contact_no);
				tag.iv_photo = view.findViewById(R.id.img_photo);
				tag.checklist = view.findViewById(R.id.cb_check);
				view.setTag(tag);
			} catch (Exception e) {
				e.printStackTrace();
				return parent;
			}
		}

		final AppViewHolder _tag = (AppViewHolder) view.getTag();
		_tag.tv_name.setTypeface(type);
		_tag.tv_details.setTypeface(type);

		final String name, no;
		String  number;
		Bitmap photo = null;

		name = ((ContactDetail) ContactDetail_list.get(position)).getContact_name();
		_tag.setTxtName(name);

		photo = ((ContactDetail) ContactDetail_list.get(position)).getContact_photo();
		no = ((ContactDetail) ContactDetail_list.get(position)).getContact_number();
		_tag.setTxtContact(no);

		if (photo != null)
			_tag.setImgLogo(photo);
		else
			_tag.setImgLogo(BitmapFactory.decodeResource(context.getResources(),
					R.drawable.unknown_b));

		// Keep only digits and '+', then the last 10 characters
		number = no.replaceAll(" ", "");
		number = number.replaceAll("[^0-9\\+]", "");
		// Example: "+1 555-123 4567" loses its spaces and '-' to become "+15551234567", which is
		// twelve characters long and is then cut to "5551234567".
		if (number.length() > 10) {
			number = number.substring(number.length() - 10);
		}

		contact = databaseHandler.getContact(number);

		// Recycled rows keep their old checkbox state, so it is set explicitly in both branches
		// from the database lookup.
		if (contact != null) {
			_tag.checklist.setChecked(true);

		} else {
			_tag.checklist.setChecked(false);
		}

		final String no_new = number;

		// Each bind replaces the old listener with a new one, so the listener captures this row's
		// name and normalized number.
		_tag.checklist.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// isChecked already holds the state after the click: a newly ticked box opens the
				// gallery for this contact, and a newly unticked one deletes the stored record.
				if (_tag.checklist.isChecked()) {
					selectContactPhoto(name, no_new);
				} else {
					databaseHandler.deleteContact(no_new);
					Toast.makeText(context, "Photo successfully remove from Contact...",
							Toast.LENGTH_SHORT).show();
				}
			}
		});

		return view;
	}

}
