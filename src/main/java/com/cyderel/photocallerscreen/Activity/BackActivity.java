/*
 * Runs an exit screen with a finish button, a button that starts HomeActivity and then finishes,
 * and a grid of other apps. onCreate calls setAppInList, which reads the last fetch time from
 * preferences and either fetches the list again on a background thread or shows the cached copy. A
 * successful fetch stores the response under "exit_json" and a new time under
 * "time_of_get_app_EXIT", then calls setAppInList again. That second pass measures zero hours, so
 * it goes to showMoreApps. showMoreApps parses the cache into three static lists and binds them to
 * the grid.
 */
package com.cyderel.photocallerscreen.Activity;

import android.annotation.TargetApi;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.cyderel.photocallerscreen.Adapter.AppList_Adapter;
import com.cyderel.photocallerscreen.R;
import com.cyderel.photocallerscreen.gcm_notification.PreferencesUtils;
import com.cyderel.photocallerscreen.utils.CallAPI;
import com.cyderel.photocallerscreen.utils.Glob;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Exit screen. It can finish, or go back to HomeActivity, and shows a grid of other apps fetched
 * from a server and cached in preferences.
 */
public class BackActivity extends ParentActivity {
    private LinearLayout adView;
    private LinearLayout bannerLayout;
    private Context contex;
    GridView appListGrid;
    /**
     * Set true after a successful fetch, so showMoreApps does not request the list again when the
     * stored "data" array is empty.
     */
    boolean isAlreadyCall = false;
    /**
     * Set by the first back press and cleared by a delayed handler in onBackPressed.
     */
    boolean backPressedOnce = false;
    private LinearLayout nativeAdContainer;
    private Button no;
    PreferencesUtils pref;
    private TextView textty;
    private int totalHours;
    private Button yes;
    /**
     * The three lists run in parallel: index i in each describes the same app. They are static, so
     * all instances share them. showMoreApps clears and refills them, and the item click reads
     * listUrl by grid position.
     */
    public static ArrayList listIcon = new ArrayList<>();
    public static ArrayList listName = new ArrayList();
    public static ArrayList listUrl = new ArrayList();
    private Typeface mtypeFace;

    private void callApiForApplist() {
        // The request runs on a new thread, which keeps the network call off the main thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Failure and cancellation do nothing: no response or time is saved, and the grid
                // gets no new items.
                CallAPI.callGet("", "exit_9/" + Glob.appID, false, new CallAPI.ResultCallBack() {
                    @Override
                    public void onSuccess(int code, String response) {
                        BackActivity.this.isAlreadyCall = true;
                        System.out.println("Response-" + response);
                        System.out.println("Code-" + code);
                        // The response and time are saved before setAppInList runs again, so the
                        // rerun finds an elapsed time of 0 hours and shows the list instead of
                        // fetching once more.
                        BackActivity.this.pref.setPrefString("exit_json", response);
                        BackActivity.this.saveFetchTime();
                        BackActivity.this.setAppInList();
                    }

                    @Override
                    public void onFailure(int code, String error) {
                    }

                    @Override
                    public void onCancelled() {
                    }
                });
            }
        }).start();
    }

    final void setAppInList() {
        Calendar c = Calendar.getInstance();
        // This pattern must match the one in saveFetchTime, or parsing the stored time fails.
        SimpleDateFormat df = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss");
        String formattedDate = df.format(c.getTime());
        String timeoldString = this.pref.getPrefString("time_of_get_app_EXIT");
        try {
            Date date1 = df.parse(formattedDate);
            Date date2 = df.parse(timeoldString);
            long difference = date1.getTime() - date2.getTime();
            // Integer division truncates the hours: 5 h 59 min gives 5 and keeps the cache, while
            // 6 h 0 min gives 6 and refetches.
            this.totalHours = (int) (difference / DateUtils.HOUR_IN_MILLIS);
        } catch (Exception e) {
            e.printStackTrace();
            this.totalHours = 0;
        }
        // A negative count means the stored time is later than now, and it is treated as stale.
        // When offline, the cache is shown whatever its age.
        if ((this.totalHours < 0 || this.totalHours >= 6) && isOnline()) {
            callApiForApplist();
        } else {
            showMoreApps();
        }
    }

    private void showMoreApps() {
        JSONArray mainjsonArray;
        String pref_jsonData = this.pref.getPrefString("exit_json");
        // An empty cache triggers a fetch without checking connectivity or elapsed time.
        if (TextUtils.isEmpty(pref_jsonData)) {
            callApiForApplist();
        } else {
            try {
                mainjsonArray = new JSONObject(pref_jsonData).getJSONArray("data");
                // Only a non-empty array replaces the lists. A missing key in any item throws a
                // JSONException, which is printed, and the adapter is then left unchanged.
                if (mainjsonArray.length() > 0) {
                    listIcon.clear();
                    listName.clear();
                    listUrl.clear();
                    for (int i = 0; i < mainjsonArray.length(); i++) {
                        JSONObject childObject = mainjsonArray.getJSONObject(i);
                        String photo_name = childObject.getString("application_name");
                        String photo_link = childObject.getString("application_link");
                        String photo_icon = childObject.getString("icon");
                        System.out.println("photo_name -" + photo_name);
                        System.out.println("photo_link -" + photo_link);
                        System.out.println("photo_icon -" + photo_icon);
                        // The icon file name is prefixed with a fixed image base URL.
                        listIcon.add("http://catalog.example/webix/images/" + photo_icon);
                        listName.add(photo_name);
                        listUrl.add(photo_link);
                    }
                    final AppList_Adapter adapter = new AppList_Adapter(this, listUrl, listIcon, listName);
                    // This can run from the network callback's thread, so the adapter is posted to
                    // the main thread.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            BackActivity.this.appListGrid.setAdapter(adapter);
                        }
                    });
                } else if (!this.isAlreadyCall) {
                    callApiForApplist();
                }
            } catch (JSONException e2) {
                e2.printStackTrace();
            }
        }
        // The listener is attached whether or not data loaded. Its position indexes the static
        // listUrl, which follows the adapter's order.
        this.appListGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long arg3) {
                Intent intent =
                        new Intent(Intent.ACTION_VIEW, Uri.parse((String) BackActivity.listUrl.get(position)));
                try {
                    BackActivity.this.startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(BackActivity.this,
                            "You don't have Google Play installed", Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    /**
     * Shows a full-height dialog from error_view, with a font loaded from assets; its close button
     * dismisses the dialog and finishes the activity.
     */
    private void visitagin() {
        final Dialog dialog = new Dialog(this, R.style.FullHeightDialog);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setContentView(R.layout.error_view);
        dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        this.textty = dialog.findViewById(R.id.textty);
        this.mtypeFace = Typeface.createFromAsset(getAssets(), "zeronero.ttf");
        this.textty.setTypeface(this.mtypeFace);
        dialog.findViewById(R.id.closeBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                BackActivity.this.finish();
            }
        });
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface arg0, int keyCode, KeyEvent arg2) {
                // Consuming BACK means only an outside touch or the close
                // button, which also finishes the activity, can dismiss the dialog.
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    return true;
                }
                return false;
            }
        });
        dialog.show();
    }

    final void saveFetchTime() {
        Calendar c = Calendar.getInstance();
        SimpleDateFormat df = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss");
        String formattedDate = df.format(c.getTime());
        // The time is stored as formatted text at second precision, and setAppInList parses it
        // back.
        this.pref.setPrefString("time_of_get_app_EXIT", formattedDate);
    }

    public boolean isOnline() {
        // An active network that is connected or still connecting counts as online; no active
        // network gives false.
        NetworkInfo netInfo = ((ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        if (netInfo == null || !netInfo.isConnectedOrConnecting()) {
            return false;
        }
        return true;
    }

    /**
     * From a notification, back exits at once. Otherwise a second press within 2 seconds is
     * needed; the first shows a short toast.
     */
    @Override
    public void onBackPressed() {
        if (!getIntent().hasExtra("fromNotification")) {
            if (this.backPressedOnce) {
                super.onBackPressed();
                return;
            }
            this.backPressedOnce = true;
            Toast.makeText(this, "Please click BACK again to exit", Toast.LENGTH_SHORT).show();
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    BackActivity.this.backPressedOnce = false;
                }
            }, 2000);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_exit);
        this.pref = PreferencesUtils.getInstance(this);
        // The more-apps section is hidden when opened from a notification, but setAppInList below
        // still runs.
        if (getIntent().hasExtra("fromNotification")) {
            findViewById(R.id.more_apps_layout).setVisibility(View.GONE);
        }
        this.yes = findViewById(R.id.yes);
        this.no = findViewById(R.id.no);
        this.yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BackActivity.this.finish();
            }
        });
        this.no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(BackActivity.this, HomeActivity.class);
                BackActivity.this.startActivity(intent);
                BackActivity.this.finish();
            }
        });
        // The grid must be looked up before setAppInList, because showMoreApps sets its adapter
        // and listener.
        this.appListGrid = findViewById(R.id.exitAppList);
        setAppInList();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
