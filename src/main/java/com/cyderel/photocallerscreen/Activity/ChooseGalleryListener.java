/*
 * Click handler for the image dialog's gallery option: it launches the adapter's gallery picker,
 * then dismisses the adapter's dialog.
 */
package com.cyderel.photocallerscreen.Activity;

import android.view.View;

class ChooseGalleryListener implements View.OnClickListener {

	private ContactsListAdapter adapter;

	ChooseGalleryListener(ContactsListAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onClick(View v) {
		adapter.openGallery();
		adapter.imageDialog.dismiss();
	}
}
