// Stand-in for the Qiniu Android SDK (com.qiniu.android.storage.UploadManager), which no registry
// serves. It really uploads: the bytes are POSTed on a background thread to the upload host
// (http://up.qiniu.example:15000/qiniu/upload?key=<key>&token=<token>, served by stubs/server; a
// hosts-file setting maps the name to this machine), and the server's JSON answer is handed to the
// completion handler on the main looper, as the SDK does.
package com.qiniu.android.storage;

import android.os.Handler;
import android.os.Looper;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

public final class UploadManager {
    static final String UPLOAD_URL = "http://up.qiniu.example:15000/qiniu/upload";
    private static final int CHUNK = 8192;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public UploadManager() {
    }

    /**
     * Uploads data under key (null lets the server name it by the content's hash) with the upload
     * token given by the app's own server.
     */
    public void put(final byte[] data, final String key, final String token,
                    final UpCompletionHandler completionHandler, final UploadOptions options) {
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                upload(data, key, token, completionHandler, options);
            }
        }, "qiniu-upload");
        thread.start();
    }

    private void upload(byte[] data, final String key, String token,
                        UpCompletionHandler completionHandler, UploadOptions options) {
        UpProgressHandler progressHandler = options != null ? options.progressHandler : null;
        UpCancellationSignal cancellation = options != null ? options.cancellationSignal : null;
        HttpURLConnection connection = null;
        try {
            // The body is the raw bytes, with key and token in the query string, unlike the SDK's
            // form upload, which sends them as a multipart form; this stub also makes a single
            // attempt where the SDK can retry.
            StringBuilder url = new StringBuilder(UPLOAD_URL).append('?');
            if (key != null) {
                url.append("key=").append(URLEncoder.encode(key, "UTF-8")).append('&');
            }
            url.append("token=").append(URLEncoder.encode(token == null ? "" : token, "UTF-8"));
            connection = (HttpURLConnection) new URL(url.toString()).openConnection();
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(30000);
            connection.setRequestProperty("Content-Type",
                    options != null && options.mimeType != null ? options.mimeType
                            : "application/octet-stream");
            connection.setFixedLengthStreamingMode(data.length);
            OutputStream out = connection.getOutputStream();
            int sent = 0;
            while (sent < data.length) {
                if (cancellation != null && cancellation.isCancelled()) {
                    out.close();
                    deliver(completionHandler, key, new ResponseInfo(-2, "cancelled by user"), null);
                    return;
                }
                int count = Math.min(CHUNK, data.length - sent);
                out.write(data, sent, count);
                sent += count;
                if (progressHandler != null) {
                    deliverProgress(progressHandler, key, (double) sent / data.length);
                }
            }
            out.close();
            int status = connection.getResponseCode();
            InputStream in = status >= 400 ? connection.getErrorStream() : connection.getInputStream();
            String body = in == null ? "" : readAll(in);
            JSONObject response = null;
            String error = null;
            try {
                response = body.length() == 0 ? null : new JSONObject(body);
            } catch (Exception e) {
                error = "unreadable answer: " + body;
            }
            if (status != 200 && error == null) {
                error = response != null ? response.optString("error", "HTTP " + status) : "HTTP " + status;
            }
            String storedKey = response != null && response.has("key") ? response.optString("key") : key;
            deliver(completionHandler, storedKey, new ResponseInfo(status, error), response);
        } catch (Exception e) {
            deliver(completionHandler, key, new ResponseInfo(-1, String.valueOf(e.getMessage())), null);
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    private static String readAll(InputStream in) throws java.io.IOException {
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        byte[] chunk = new byte[CHUNK];
        int n;
        while ((n = in.read(chunk)) != -1) {
            buffer.write(chunk, 0, n);
        }
        in.close();
        return buffer.toString("UTF-8");
    }

    private void deliver(final UpCompletionHandler handler, final String key,
                         final ResponseInfo info, final JSONObject response) {
        if (handler == null) {
            return;
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                handler.complete(key, info, response);
            }
        });
    }

    private void deliverProgress(final UpProgressHandler handler, final String key,
                                 final double percent) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                handler.progress(key, percent);
            }
        });
    }
}
