/*
 * Shows a full-screen, titleless dialer whose keypad buttons all share one click listener, while
 * the zero and call buttons also share one long-click listener. onCreate hides the title before
 * calling the parent, sets the full-screen flags and inflates the dialer layout. It then wires the
 * number field's touch listener and the keypad. appendDigit adds text to the end of the number
 * field.
 */
package com.cyderel.photocallerscreen.Activity;

import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;

import com.cyderel.photocallerscreen.R;

public class DialerActivity extends ParentActivity {
	EditText numberField;
	/**
	 * Created when the fields are initialized, with this activity and before onCreate runs; the
	 * same instance serves every keypad key.
	 */
	private View.OnClickListener clickListener = new DialerKeyListener(this);
	private View.OnLongClickListener longClickListener = new DialerLongClickListener(
			this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// requestWindowFeature must run before setContentView, which ParentActivity.onCreate
		// calls, or it throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.dialer);
		DisplayMetrics ds = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(ds);
		numberField = findViewById(R.id.field);
		numberField.setOnTouchListener(new DialerTouchListener(this));

		setupKeypad();
	}
	/**
	 * Each button id must exist in the dialer layout; a missing one throws here, the exception is
	 * printed, and no button after it gets wired.
	 */
	private void setupKeypad() {
		try {
			findViewById(R.id.oneButton).setOnClickListener(clickListener);
			findViewById(R.id.twoButton).setOnClickListener(clickListener);
			findViewById(R.id.threeButton).setOnClickListener(clickListener);
			findViewById(R.id.fourButton).setOnClickListener(clickListener);
			findViewById(R.id.fiveButton).setOnClickListener(clickListener);
			findViewById(R.id.sixButton).setOnClickListener(clickListener);
			findViewById(R.id.sevenButton).setOnClickListener(clickListener);
			findViewById(R.id.eightButton).setOnClickListener(clickListener);
			findViewById(R.id.nineButton).setOnClickListener(clickListener);
			findViewById(R.id.starButton).setOnClickListener(clickListener);
			findViewById(R.id.zeroButton).setOnClickListener(clickListener);
			findViewById(R.id.hashButton).setOnClickListener(clickListener);

			findViewById(R.id.zeroButton).setOnLongClickListener(
					longClickListener);
			findViewById(R.id.deleteButton).setOnClickListener(clickListener);
			findViewById(R.id.callButton).setOnClickListener(clickListener);
			findViewById(R.id.callButton).setOnLongClickListener(
					longClickListener);
			numberField = findViewById(R.id.field);
		}
		catch (Exception e) {
			e.printStackTrace();
		}
		
	}

	/**
	 * numberField is assigned in onCreate, so this needs onCreate to have run first.
	 */
	final void appendDigit(String string) {
		numberField.append(string);
	}

}
