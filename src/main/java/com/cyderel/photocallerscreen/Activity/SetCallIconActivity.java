/*
 * Lets the user pick one of ten call themes by tapping its icon. onCreate binds each icon view
 * from activity_set_call_icon and gives it a listener that shows a toast and stores the chosen
 * number, 1 to 10, twice through Preferences_Value: once as a theme position and once as a theme
 * number. Nothing is read back here; the screen only writes the choice. The close button finishes
 * the screen, while the back key goes to HomeActivity instead.
 */
package com.cyderel.photocallerscreen.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.cyderel.photocallerscreen.R;

/**
 * Each icon gets its own anonymous listener with its number written in, so adding an eleventh
 * theme takes a new field, a findViewById call and a copied listener.
 */
public class SetCallIconActivity extends ParentActivity
{

    /**
     * The number in each field name matches the layout id it is bound to and the theme number its
     * listener stores; themeIcon10 is declared out of order but is bound and handled the same way.
     */
    private ImageView themeIcon1;
    private ImageView themeIcon10;
    private ImageView themeIcon2;
    private ImageView themeIcon3;
    private ImageView themeIcon4;
    private ImageView themeIcon5;
    private ImageView themeIcon6;
    private ImageView themeIcon7;
    private ImageView themeIcon8;
    private ImageView themeIcon9;

    /**
     * Replaces the default back behaviour so back always lands on HomeActivity, even when this
     * screen was started from somewhere else.
     */
    public void onBackPressed()
    {
        Intent intent = new Intent(getApplicationContext(), HomeActivity.class);
        // A HomeActivity already in the task is reused, and everything above it, this screen
        // included, is cleared.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        // finish() removes this screen even when no HomeActivity is below it in the task, since
        // CLEAR_TOP would then have nothing to clear and a new HomeActivity would start on top.
        finish();
    }

    protected void onCreate(Bundle bundle)
    {
        super.onCreate(bundle);
        setContentView(R.layout.activity_set_call_icon);
        // The close button only finishes, so unlike back it returns to whatever screen started
        // this one.
        findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {

            public void onClick(View view)
            {
                finish();
            }
        });
        // All ten views must be bound before the setOnClickListener calls below, because each
        // listener is attached through its field.
        themeIcon1 = findViewById(R.id.theme_icon1);
        themeIcon2 = findViewById(R.id.theme_icon2);
        themeIcon3 = findViewById(R.id.theme_icon3);
        themeIcon4 = findViewById(R.id.theme_icon4);
        themeIcon5 = findViewById(R.id.theme_icon5);
        themeIcon6 = findViewById(R.id.theme_icon6);
        themeIcon7 = findViewById(R.id.theme_icon7);
        themeIcon8 = findViewById(R.id.theme_icon8);
        themeIcon9 = findViewById(R.id.theme_icon9);
        themeIcon10 = findViewById(R.id.theme_icon10);
        // Tapping an icon shows the toast first, then writes the same number under both keys;
        // tapping theme_icon1 stores 1 as THEME_POSITION and 1 as "THEME_NO".
        themeIcon1.setOnClickListener(new View.OnClickListener() {

            public void onClick(View view)
            {
                // Any exception from the toast or either write is printed and swallowed, so the
                // screen stays open; if setThemePosition throws, setThemeNo is skipped and the two
                // stored values can differ.
                try
                {
                    Toast.makeText(getApplicationContext(), "Theme 1 selected", Toast.LENGTH_SHORT).show();
                    // THEME_POSITION is a constant of Preferences_Value while the number key is a
                    // string literal in each listener, so renaming that key means changing all ten
                    // listeners.
                    Preferences_Value.setThemePosition(Preferences_Value.THEME_POSITION, 1, SetCallIconActivity.this);
                    Preferences_Value.setThemeNo("THEME_NO", 1, SetCallIconActivity.this);
                }
                catch (Exception exception)
                {
                    exception.printStackTrace();
                }
            }
        });
        themeIcon2.setOnClickListener(new View.OnClickListener() {

            public void onClick(View view)
            {
                try
                {
                    Toast.makeText(getApplicationContext(), "Theme 2 selected", Toast.LENGTH_SHORT).show();
                    Preferences_Value.setThemePosition(Preferences_Value.THEME_POSITION, 2, SetCallIconActivity.this);
                    Preferences_Value.setThemeNo("THEME_NO", 2, SetCallIconActivity.this);
                }
                catch (Exception exception)
                {
                    exception.printStackTrace();
                }
            }
        });
        themeIcon3.setOnClickListener(new View.OnClickListener() {

            public void onClick(View view)
            {
                try
                {
                    Toast.makeText(getApplicationContext(), "Theme 3 selected", Toast.LENGTH_SHORT).show();
                    Preferences_Value.setThemePosition(Preferences_Value.THEME_POSITION, 3, SetCallIconActivity.this);
                    Preferences_Value.setThemeNo("THEME_NO", 3, SetCallIconActivity.this);
                }
                catch (Exception exception)
                {
                    exception.printStackTrace();
                }
            }
        });
        themeIcon4.setOnClickListener(new View.OnClickListener() {

            public void onClick(View view)
            {
                try
                {
                    Toast.makeText(getApplicationContext(), "Theme 4 selected", Toast.LENGTH_SHORT).show();
                    Preferences_Value.setThemePosition(Preferences_Value.THEME_POSITION, 4, SetCallIconActivity.this);
                    Preferences_Value.setThemeNo("THEME_NO", 4, SetCallIconActivity.this);
                }
                catch (Exception exception)
                {
                    exception.printStackTrace();
                }
            }
        });
        themeIcon5.setOnClickListener(new View.OnClickListener() {

            public void onClick(View view)
            {
                try
                {
                    Toast.makeText(getApplicationContext(), "Theme 5 selected", Toast.LENGTH_SHORT).show();
                    Preferences_Value.setThemePosition(Preferences_Value.THEME_POSITION, 5, SetCallIconActivity.this);
                    Preferences_Value.setThemeNo("THEME_NO", 5, SetCallIconActivity.this);
                }
                catch (Exception exception)
                {
                    exception.printStackTrace();
                }
            }
        });
        // Same pattern as the first listener; tapping theme_icon6 stores 6 under both keys.
        themeIcon6.setOnClickListener(new View.OnClickListener() {

            public void onClick(View view)
            {
                try
                {
                    Toast.makeText(getApplicationContext(), "Theme 6 selected", Toast.LENGTH_SHORT).show();
                    Preferences_Value.setThemePosition(Preferences_Value.THEME_POSITION, 6, SetCallIconActivity.this);
                    Preferences_Value.setThemeNo("THEME_NO", 6, SetCallIconActivity.this);
                }
                catch (Exception exception)
                {
                    exception.printStackTrace();
                }
            }
        });
        themeIcon7.setOnClickListener(new View.OnClickListener() {

            public void onClick(View view)
            {
                try
                {
                    Toast.makeText(getApplicationContext(), "Theme 7 selected", Toast.LENGTH_SHORT).show();
                    Preferences_Value.setThemePosition(Preferences_Value.THEME_POSITION, 7, SetCallIconActivity.this);
                    Preferences_Value.setThemeNo("THEME_NO", 7, SetCallIconActivity.this);
                }
                catch (Exception exception)
                {
                    exception.printStackTrace();
                }
            }
        });
        themeIcon8.setOnClickListener(new View.OnClickListener() {

            public void onClick(View view)
            {
                try
                {
                    Toast.makeText(getApplicationContext(), "Theme 8 selected", Toast.LENGTH_SHORT).show();
                    Preferences_Value.setThemePosition(Preferences_Value.THEME_POSITION, 8, SetCallIconActivity.this);
                    Preferences_Value.setThemeNo("THEME_NO", 8, SetCallIconActivity.this);
                }
                catch (Exception exception)
                {
                    exception.printStackTrace();
                }
            }
        });
        themeIcon9.setOnClickListener(new View.OnClickListener() {

            public void onClick(View view)
            {
                try
                {
                    Toast.makeText(getApplicationContext(), "Theme 9 selected", Toast.LENGTH_SHORT).show();
                    Preferences_Value.setThemePosition(Preferences_Value.THEME_POSITION, 9, SetCallIconActivity.this);
                    Preferences_Value.setThemeNo("THEME_NO", 9, SetCallIconActivity.this);
                }
                catch (Exception exception)
                {
                    exception.printStackTrace();
                }
            }
        });
        // The tenth listener follows the same pattern and stores 10, the highest number this
        // screen writes.
        themeIcon10.setOnClickListener(new View.OnClickListener() {

            public void onClick(View view)
            {
                try
                {
                    Toast.makeText(getApplicationContext(), "Theme 10 selected", Toast.LENGTH_SHORT).show();
                    Preferences_Value.setThemePosition(Preferences_Value.THEME_POSITION, 10, SetCallIconActivity.this);
                    Preferences_Value.setThemeNo("THEME_NO", 10, SetCallIconActivity.this);
                }
                catch (Exception exception)
                {
                    exception.printStackTrace();
                }
            }
        });
    }

    /**
     * Only calls super; nothing this screen shows depends on the stored theme, so there is nothing
     * to refresh.
     */
    protected void onResume()
    {
        super.onResume();
    }
}
