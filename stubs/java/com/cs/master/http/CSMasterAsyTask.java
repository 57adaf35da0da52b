/*
 * doPost runs the form POST on a new thread and posts the outcome to the main looper. It calls
 * onResponse with the body, or onCancel when cancel came first, the server property is unset, or
 * the request failed, which includes any status other than 200.
 */
package com.cs.master.http;

import android.os.Handler;
import android.os.Looper;

import com.cs.master.callback.CSMasterHttpCallBack;
import com.cs.master.utils.LogUtil;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

/**
 * Stand-in for the game SDK core (com.cs.master): an HTTP POST of form parameters off the main
 * thread, answered on the main thread. The request goes to the path of its URL on the server whose
 * address the system property csmaster.server gives (the stand-in server).
 */
public class CSMasterAsyTask {
    public static final String SERVER_PROPERTY = "csmaster.server";

    private volatile boolean cancelled;
    private volatile boolean done;

    public static CSMasterAsyTask newInstance() {
        return new CSMasterAsyTask();
    }

    public void doPost(final String url, final Map<String, Object> params, final CSMasterHttpCallBack callBack) {
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            String answer = null;
            try {
                answer = post(url, params);
            } catch (IOException e) {
                LogUtil.e("http", url + " " + e);
            }
            final String response = answer;
            main.post(() -> {
                if (cancelled || response == null) {
                    callBack.onCancel();
                } else {
                    done = true;
                    callBack.onResponse(response);
                }
            });
        }).start();
    }

    /** True when the answer had not been handed on yet: it then goes to onCancel. */
    public boolean cancel(boolean mayInterruptIfRunning) {
        if (done || cancelled) {
            return false;
        }
        cancelled = true;
        return true;
    }

    private static String post(String url, Map<String, Object> params) throws IOException {
        String server = System.getProperty(SERVER_PROPERTY);
        if (server == null) {
            throw new IOException("no server: set " + SERVER_PROPERTY);
        }
        StringBuilder form = new StringBuilder();
        for (Map.Entry<String, Object> entry : params.entrySet()) {
            form.append(form.length() == 0 ? "" : "&").append(URLEncoder.encode(entry.getKey(), "UTF-8"))
                    .append('=').append(URLEncoder.encode(String.valueOf(entry.getValue()), "UTF-8"));
        }
        HttpURLConnection connection = (HttpURLConnection) new URL(server + new URL(url).getPath()).openConnection();
        connection.setConnectTimeout(5000);
        connection.setReadTimeout(10000);
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream out = connection.getOutputStream()) {
            out.write(form.toString().getBytes("UTF-8"));
        }
        if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
            throw new IOException("HTTP " + connection.getResponseCode());
        }
        try (InputStream in = connection.getInputStream()) {
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) > 0; ) {
                body.write(buffer, 0, n);
            }
            return body.toString("UTF-8");
        } finally {
            connection.disconnect();
        }
    }
}
