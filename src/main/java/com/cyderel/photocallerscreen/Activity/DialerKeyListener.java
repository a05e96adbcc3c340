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
        try {
            // Ids not matched below are ignored.
            int id = view.getId();
            if ( id == R.id.delete ) {      // Delete one char
                try {
                    Editable text = dialerActivity.numberInput.getText();
                    int length = text.length();
                    // The guard makes delete do nothing on empty input.
                    if (length > 0)
                        text.delete(length - 1, length);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            else if ( id == R.id.zero )     // 0
                dialerActivity.appendInput("0");
            else if ( id == R.id.one )      // 1
                dialerActivity.appendInput("1");
            else if ( id == R.id.two )      // 2
                dialerActivity.appendInput("2");
            else if ( id == R.id.three )    // 3
                dialerActivity.appendInput("3");
            else if ( id == R.id.four )     // 4
                dialerActivity.appendInput("4");
            else if ( id == R.id.five )     // 5
                dialerActivity.appendInput("5");
            else if ( id == R.id.six )      // 6
                dialerActivity.appendInput("6");
            else if ( id == R.id.seven )    // 7
                dialerActivity.appendInput("7");
            else if ( id == R.id.eight )    // 8
                dialerActivity.appendInput("8");
            else if ( id == R.id.nine )     // 9
                dialerActivity.appendInput("9");
            else if ( id == R.id.star )     // *
                dialerActivity.appendInput("*");
            else if ( id == R.id.pound )    // #
                dialerActivity.appendInput("#");
            else if ( id == R.id.call ) {   // Call button pressed
                try {
                    // '#' must be encoded or the dialer drops everything after it
                    String number = dialerActivity.numberInput.getText().toString().replace("#", Uri.encode("#"));
                    // Empty input does nothing and the dialer stays open. Otherwise ACTION_CALL
                    // places the call directly and closes the dialer. A refused call, such as one
                    // without CALL_PHONE permission, is caught and only logged.
                    if (number.length() > 0) {
                        Intent intent = new Intent("android.intent.action.CALL");
                        intent.setData(Uri.parse("tel:" + number));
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
