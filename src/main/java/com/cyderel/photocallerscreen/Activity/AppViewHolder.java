/*
 * Holds one contact row's name, number, photo and checkbox views, so a recycled row can be rebound
 * without looking them up again; the setters write into these views.
 */
package com.cyderel.photocallerscreen.Activity;

import android.graphics.Bitmap;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

public class AppViewHolder {
	TextView tv_name;
	TextView tv_details;
	ImageView iv_photo;
	CheckBox checklist;

	public AppViewHolder(ContactsListAdapter adapter) {
	}

	public void setImgLogo(Bitmap image) {
		iv_photo.setImageBitmap(image);
	}

	public void setTxtName(String text) {
		tv_name.setText(text);
	}

	public void setTxtContact(String text) {
		tv_details.setText(text);
	}

}
