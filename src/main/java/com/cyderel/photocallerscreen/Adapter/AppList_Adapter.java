/*
 * Feeds a list view from three parallel lists indexed by position: the link, the icon URL and the
 * name. Each getView call sets the name at once, then starts a thread that downloads and decodes
 * the icon and posts the bitmap back to the main thread. The view's tag holds the icon URL, so a
 * late download cannot land in a cell that has been recycled for another app.
 */
package com.cyderel.photocallerscreen.Adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyderel.photocallerscreen.R;

import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;

/**
 * The exit screen's grid of more apps: each cell is the app's icon, loaded from its link off the
 * main thread (the placeholder stays while it does not load), and its name.
 */
public class AppList_Adapter extends BaseAdapter {
    private final LayoutInflater inflater;
    /**
     * links, icons and names must have the same length and order; getCount counts names only, so a
     * shorter links or icons list throws in getItem or getView.
     */
    private final ArrayList links;
    private final ArrayList icons;
    private final ArrayList names;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public AppList_Adapter(Context context, ArrayList links, ArrayList icons, ArrayList names) {
        this.inflater = LayoutInflater.from(context);
        this.links = links;
        this.icons = icons;
        this.names = names;
    }

    @Override
    public int getCount() {
        return names.size();
    }

    @Override
    public Object getItem(int position) {
        // The item for a position is its link, not its name.
        return links.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView : inflater.inflate(R.layout.app_list_item, parent, false);
        ((TextView) view.findViewById(R.id.app_name)).setText((String) names.get(position));
        final ImageView icon = view.findViewById(R.id.app_icon);
        // Resets a recycled cell to the placeholder, so it does not keep the previous app's icon
        // while the new one loads.
        icon.setImageResource(R.drawable.ic_launcher);
        final String iconUrl = (String) icons.get(position);
        // The URL tag is compared when the bitmap arrives and decides whether this cell still
        // wants it.
        icon.setTag(iconUrl);
        // A new thread starts on every getView call, so scrolling back over a row downloads its
        // icon again.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    InputStream in = new URL(iconUrl).openStream();
                    // decodeStream returns null for data it cannot decode, and a null bitmap is
                    // skipped below.
                    final Bitmap bitmap = BitmapFactory.decodeStream(in);
                    in.close();
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            // A recycled cell may show another app by now.
                            if (bitmap != null && iconUrl.equals(icon.getTag())) {
                                icon.setImageBitmap(bitmap);
                            }
                        }
                    });
                } catch (Exception e) {
                    // A failed download only logs, so the cell keeps the placeholder.
                    e.printStackTrace();
                }
            }
        }).start();
        return view;
    }
}
