/*
 * Click handler for the image dialog's camera option: it starts the adapter's camera capture, then
 * dismisses the adapter's dialog.
 */
package com.cyderel.photocallerscreen.Activity;

import android.view.View;

class ChooseCameraListener implements View.OnClickListener {

	private ContactsListAdapter adapter;

	ChooseCameraListener(ContactsListAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onClick(View v) {
		adapter.takePicture();
		adapter.imageDialog.dismiss();
	}
}
