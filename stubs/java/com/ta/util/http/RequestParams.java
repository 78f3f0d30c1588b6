/*
 * Stand-in for the RequestParams of the ThinkAndroid HTTP library, which no registry serves:
 * the form fields and files of one request, written from the app's callers.
 */
package com.ta.util.http;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.List;

public class RequestParams {
    final List<String[]> fields = new ArrayList<>();
    final List<Object[]> files = new ArrayList<>();

    public void put(String key, String value) {
        if (key != null && value != null)
            fields.add(new String[]{key, value});
    }

    /**
     * Files are kept in order; several files may share one key.
     */
    public void put(String key, File file) throws FileNotFoundException {
        if (file == null || !file.isFile())
            throw new FileNotFoundException(String.valueOf(file));
        files.add(new Object[]{key, file});
    }
}
