/*
 * Routes keypad clicks to DialerActivity. Digit, star and hash keys append text through
 * appendDigit. Delete removes the last character. Call starts an ACTION_CALL intent with a tel:
 * URI and then finishes the activity. Clicks on any other view id do nothing.
 */
package com.cyderel.photocallerscreen.Activity;

import android.content.Intent;
import android.net.Uri;
import android.text.Editable;
import android.view.View;

import com.cyderel.photocallerscreen.R;

/**
 * Key listener to ensure that a certain action is performed for each event
 * on a key.
 */
class DialerKeyListener implements View.OnClickListener {
    private DialerActivity dialerActivity; // Dialer activity
    
    /**
     * Constructor
     * @param parentInstance Parent instance
     */
    DialerKeyListener(DialerActivity parentInstance) {
        dialerActivity = parentInstance;
    }

    /* (non-Javadoc)
     * @see android.view.View.OnClickListener#onClick(android.view.View)
     */
    @Override
    public void onClick(View view) {
        // Any exception from a key handler is printed instead of crashing the click.
        try {
            int id = view.getId();
            if ( id == R.id.deleteButton ) {      // Delete one char
                try {
                    Editable text = dialerActivity.numberField.getText();
                    // On an empty field nothing is deleted; "123" becomes "12".
                    int length = text.length();
                    if (length > 0)
                        text.delete(length - 1, length);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            else if ( id == R.id.zeroButton )     // 0
                dialerActivity.appendDigit("0");
            else if ( id == R.id.oneButton )      // 1
                dialerActivity.appendDigit("1");
            else if ( id == R.id.twoButton )      // 2
                dialerActivity.appendDigit("2");
            else if ( id == R.id.threeButton )    // 3
                dialerActivity.appendDigit("3");
            else if ( id == R.id.fourButton )     // 4
                dialerActivity.appendDigit("4");
            else if ( id == R.id.fiveButton )     // 5
                dialerActivity.appendDigit("5");
            else if ( id == R.id.sixButton )      // 6
                dialerActivity.appendDigit("6");
            else if ( id == R.id.sevenButton )    // 7
                dialerActivity.appendDigit("7");
            else if ( id == R.id.eightButton )    // 8
                dialerActivity.appendDigit("8");
            else if ( id == R.id.nineButton )     // 9
                dialerActivity.appendDigit("9");
            else if ( id == R.id.starButton )     // *
                dialerActivity.appendDigit("*");
            else if ( id == R.id.hashButton )    // #
                dialerActivity.appendDigit("#");
            else if ( id == R.id.callButton ) {   // Call button pressed
                try {
                    // '#' must be encoded or the dialer drops everything after it
                    String number = dialerActivity.numberField.getText().toString().replace("#", Uri.encode("#"));
                    // An empty field places no call and leaves the activity open.
                    if (number.length() > 0) {
                        Intent intent = new Intent(Intent.ACTION_CALL);
                        intent.setData(Uri.parse("tel:" + number));
                        // If startActivity throws, for example for lack of call permission, the
                        // catch prints it and finish is skipped.
                        dialerActivity.startActivity(intent);
                        dialerActivity.finish();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } // try
        catch (Exception e) {
            e.printStackTrace();
        } // catch
        
    } // onClick

 
} // class DialerKeyListener
