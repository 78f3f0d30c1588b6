/*
 * Stand-in for the AsyncHttpClient of the ThinkAndroid HTTP library, which no registry serves.
 * It POSTs the params over HttpURLConnection on a background thread (url-encoded form, or
 * multipart/form-data when files are attached) and hands the result to the handler on the main
 * thread.
 */
package com.ta.util.http;

import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class AsyncHttpClient {
    private static final String BOUNDARY = "----RequestParamsBoundary";
    private final ExecutorService executor = Executors.newCachedThreadPool();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public void post(final String url, final RequestParams params, final AsyncHttpResponseHandler handler) {
        // As in the library, onStart is delivered through the main looper, not during post().
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                handler.onStart();
            }
        });
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    final int[] status = new int[1];
                    final String body = send(url, params, status);
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (status[0] / 100 == 2)
                                handler.onSuccess(status[0], body);
                            else
                                handler.onFailure(new IOException("HTTP " + status[0]), body);
                        }
                    });
                } catch (final IOException e) {
                    // A failed connection is reported at once with null content; the library's
                    // client retries a failed request a few times before it calls onFailure.
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            handler.onFailure(e, null);
                        }
                    });
                }
            }
        });
    }

    private static String send(String url, RequestParams params, int[] status) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setConnectTimeout(15000);
        connection.setReadTimeout(30000);
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        byte[] body;
        if (params.files.isEmpty()) {
            StringBuilder form = new StringBuilder();
            for (String[] field : params.fields) {
                if (form.length() > 0)
                    form.append('&');
                form.append(URLEncoder.encode(field[0], "UTF-8")).append('=').append(URLEncoder.encode(field[1], "UTF-8"));
            }
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
            body = form.toString().getBytes(StandardCharsets.UTF_8);
        } else {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            for (String[] field : params.fields)
                part(out, "name=\"" + field[0] + "\"", field[1].getBytes(StandardCharsets.UTF_8));
            for (Object[] file : params.files) {
                File f = (File) file[1];
                part(out, "name=\"" + file[0] + "\"; filename=\"" + f.getName() + "\"\r\nContent-Type: application/octet-stream",
                        Files.readAllBytes(f.toPath()));
            }
            out.write(("--" + BOUNDARY + "--\r\n").getBytes(StandardCharsets.UTF_8));
            connection.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + BOUNDARY);
            body = out.toByteArray();
        }
        try (OutputStream out = connection.getOutputStream()) {
            out.write(body);
        }
        status[0] = connection.getResponseCode();
        InputStream in = status[0] < 400 ? connection.getInputStream() : connection.getErrorStream();
        ByteArrayOutputStream result = new ByteArrayOutputStream();
        if (in != null) {
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; )
                result.write(buffer, 0, n);
            in.close();
        }
        connection.disconnect();
        return result.toString("UTF-8");
    }

    private static void part(ByteArrayOutputStream out, String disposition, byte[] content) throws IOException {
        out.write(("--" + BOUNDARY + "\r\nContent-Disposition: form-data; " + disposition + "\r\n\r\n").getBytes(StandardCharsets.UTF_8));
        out.write(content);
        out.write("\r\n".getBytes(StandardCharsets.UTF_8));
    }
}
