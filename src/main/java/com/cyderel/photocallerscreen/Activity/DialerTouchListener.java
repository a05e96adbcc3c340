package com.cyderel.photocallerscreen.Activity;

import android.text.InputType;
import android.view.MotionEvent;
import android.view.View;

/**
 * Lets the number field take touches for cursor placement while keeping the soft keyboard closed.
 */
class DialerTouchListener implements View.OnTouchListener {
    private DialerActivity dialerActivity; // Dialer activity
    
    /**
     * Constructor
     * @param parentInstance Parent instance
     */
    DialerTouchListener(DialerActivity parentInstance) {
        dialerActivity = parentInstance;
    }
    
    @Override
    public boolean onTouch(View view, MotionEvent e) {
        int inType = dialerActivity.numberField.getInputType(); // backup EditText's input type
      
        dialerActivity.numberField.setInputType(InputType.TYPE_NULL); // disable keyboard
        dialerActivity.numberField.onTouchEvent(e); // call default onTouchEvent function
        // Restoring right away means TYPE_NULL applies only during this touch.
        dialerActivity.numberField.setInputType(inType); // restore input type
       
        return true; // Consume default onTouch event
    }
    
} // class DialerTouchListener
