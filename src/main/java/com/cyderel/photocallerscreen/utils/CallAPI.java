package com.cyderel.photocallerscreen.utils;

import android.text.TextUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Plain HTTP calls to the catalog server.
 */
public class CallAPI {
    /**
     * The catalog server, the host that BackActivity's icon links name. A run or a test points it
     * at another server.
     */
    public static String BASE_URL = "http://catalog.example/webix/";

    public interface ResultCallBack {
        void onSuccess(int code, String response);

        void onFailure(int code, String error);

        void onCancelled();
    }

    /**
     * GETs baseUrl (BASE_URL when empty) plus path on the calling thread. A 200 answer goes to
     * onSuccess with the body; any other answer, or an I/O error (code -1), goes to onFailure.
     * No progress is shown, whatever showProgress says.
     */
    public static void callGet(String baseUrl, String path, boolean showProgress, ResultCallBack callBack) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL((TextUtils.isEmpty(baseUrl) ? BASE_URL : baseUrl) + path).openConnection();
            int code = connection.getResponseCode();
            if (code != HttpURLConnection.HTTP_OK) {
                callBack.onFailure(code, connection.getResponseMessage());
                return;
            }
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int len;
            while ((len = in.read(buffer)) != -1) {
                body.write(buffer, 0, len);
            }
            in.close();
            callBack.onSuccess(code, body.toString("UTF-8"));
        } catch (IOException e) {
            callBack.onFailure(-1, e.toString());
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
