package com.evterix.patient.doctor;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Base64;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * The phone's photo store (MediaStore) for the tests: one PNG photo in the app's files, listed by
 * a provider on the "media" authority that GalleryActivity queries.
 */
public class PhoneGallery extends ContentProvider {
    /** A 1x1 PNG. */
    static final byte[] PNG = Base64.decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8BQDwAEhQGAhKmMIQAAAABJRU5ErkJggg==", Base64.DEFAULT);

    static File photo;

    /** Writes the photo and registers the store; returns the photo. */
    public static File install() {
        photo = new File(RuntimeEnvironment.getApplication().getFilesDir(), "IMG_0001.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            out.write(PNG);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        Robolectric.setupContentProvider(PhoneGallery.class, MediaStore.AUTHORITY);
        return photo;
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        MatrixCursor cursor = new MatrixCursor(projection);
        Object[] row = new Object[projection.length];
        for (int i = 0; i < projection.length; i++) {
            String column = projection[i];
            row[i] = MediaStore.Images.ImageColumns.DATA.equals(column) ? photo.getAbsolutePath()
                    : MediaStore.Images.ImageColumns.DISPLAY_NAME.equals(column) ? photo.getName() : "1";
        }
        cursor.addRow(row);
        return cursor;
    }

    /** MediaStore.scanFile of a photo file (asked when the camera is given a file to write): the file's own uri. */
    @Override
    public Bundle call(String method, String arg, Bundle extras) {
        Bundle out = new Bundle();
        out.putParcelable(Intent.EXTRA_STREAM, Uri.fromFile(new File(arg)));
        return out;
    }

    @Override
    public String getType(Uri uri) {
        return "image/png";
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
