/*
 * Text view that switches to the FontRobotoRegular.ttf asset whenever it is built with an
 * attribute set, as happens during XML inflation. The attribute array is obtained from the context
 * and then recycled. Views created in code keep the default typeface.
 */
package com.cyderel.photocallerscreen.Activity;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

public class MetaFont extends AppCompatTextView {

    private static final int[] ATTRS = {
            android.R.attr.textSize,
            android.R.attr.text,
            android.R.attr.textColor
    };

    public MetaFont(Context context) {
        super(context);
        // Passing null skips the font change, so this constructor leaves the stock typeface.
        applyFontFromAttributes(null);
    }

    public MetaFont(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyFontFromAttributes(attrs);
    }

    public MetaFont(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        applyFontFromAttributes(attrs);
    }


    /*
     * Applies the bundled Roboto font from the assets directory when the view is inflated from XML.
     */
    private void applyFontFromAttributes(AttributeSet attrs) {

        if (attrs != null) {
            TypedArray a = getContext().obtainStyledAttributes(attrs,
                    ATTRS);
            // The asset is loaded again for every view constructed, by file name from the assets
            // root.
            Typeface myFont=Typeface.createFromAsset(getContext().getAssets(),"FontRobotoRegular.ttf");
            setTypeface(myFont);
            a.recycle();
        }
    }
}
