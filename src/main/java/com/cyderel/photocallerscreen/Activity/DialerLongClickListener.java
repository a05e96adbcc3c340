/*
 * Handles long presses on the keypad: holding delete clears the whole number, and holding zero
 * appends "+".
 */
package com.cyderel.photocallerscreen.Activity;

import android.view.View;

import com.cyderel.photocallerscreen.R;

class DialerLongClickListener implements View.OnLongClickListener {
    private DialerActivity dialerActivity; // Dialer activity
    
    /**
     * Constructor
     * @param parentInstance Parent instance
     */
    DialerLongClickListener(DialerActivity parentInstance) {
        dialerActivity = parentInstance;
    }

    /* (non-Javadoc)
     * @see android.view.View.OnLongClickListener#onLongClick(android.view.View)
     */
    @Override
    public boolean onLongClick(View view) {
        int id = view.getId();
        if ( id == R.id.deleteButton )        // Delete entire content
            dialerActivity.numberField.getText().clear();
        else if ( id == R.id.zeroButton )     // 0 held: +
            dialerActivity.appendDigit("+");
        
        // Returning true consumes the long press, so the normal click does not also delete a
        // character or append "0".
        return true;
    } // onLongClick

 
} // class DialerLongClickListener
