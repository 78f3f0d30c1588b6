/*
 * Lets the user pick photos from a grid or take a new one with the camera. A LoaderManager loader
 * with id 100, driven by GalleryImageLoader, serves the images; the grid uses a GalleryAdapter,
 * and taps go to GalleryItemClickListener. getSelectedPaths turns the adapter's selected set into
 * an array. A successful camera result with request code R.layout.activity_gallery is handled by a
 * CompressTask on a background thread. That task downsamples the photo, rotates it by its EXIF
 * orientation and writes it over the same file as JPEG. It then returns the path as a one-element
 * PATHS array, or returns RESULT_CANCELED.
 */
package com.evterix.patient.ui.activity;

import android.app.LoaderManager;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.evterix.patient.R;
import com.evterix.patient.annotation.ViewInject;
import com.evterix.patient.base.BaseActivity;
import com.evterix.patient.ui.adapter.GalleryAdapter;
import com.evterix.patient.util.ImageOptions;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashSet;

public class GalleryActivity extends BaseActivity{
	
	GalleryAdapter photoAdapter;
	
	@ViewInject(R.id.gv)
	private GridView gridView;
	
	@ViewInject(R.id.tvNum)
	TextView selectedNumView;
	
	@ViewInject(R.id.tvMax)
	private TextView maxNumView;
	
	@ViewInject(R.id.bCommit)
	private View commitView;
	
	@ViewInject(R.id.bPhoto)
	private View photoView;
	
	Uri cameraUri;
	
	/**
	 * Holds the MAX_NUM extra; -1 is the value used when the extra is absent.
	 */
	int maxCount = -1;

	@Override
	protected void initContent(Bundle savedInstanceState) {
		// Must be set before anything calls compressImage, which opens the photo through this
		// resolver.
		resolver = getContentResolver();
		initImageLoader();
		readMaxCount();
		initGrid();
		initCountViews();
		initButtons();
	}
	
	private void initCountViews() {
		selectedNumView = (TextView) findViewById(R.id.tvNum);
		maxNumView = (TextView) findViewById(R.id.tvMax);
		// Any value of 0 or below, including the missing-extra default of -1, hides the "/max"
		// label.
		if(maxCount>0){
			maxNumView.setVisibility(View.VISIBLE);
			maxNumView.setText("/"+maxCount);
		}else{
			maxNumView.setVisibility(View.GONE);
		}
	}
	
	private void readMaxCount(){
		maxCount = getIntent().getIntExtra("MAX_NUM", -1);
	}
	
	private void initGrid(){
		photoAdapter = new GalleryAdapter(this);
		gridView = (GridView) findViewById(R.id.gv);
		gridView.setAdapter(photoAdapter);
		gridView.setOnScrollListener(ImageOptions.getScrollListener());
		gridView.setOnItemClickListener(new GalleryItemClickListener(this));
	}

	private void initButtons(){
		commitView = findViewById(R.id.bCommit);
		photoView = findViewById(R.id.bPhoto);
		commitView.setOnClickListener(new GalleryDoneListener(this));
		photoView.setOnClickListener(new GalleryCameraListener(this));
	}
	
	/**
	 * Paths come out in HashSet iteration order, not in the order they were picked, and no path
	 * can appear twice.
	 */
	final String[] getSelectedPaths(){
		HashSet<String> set = photoAdapter.getSelectedPaths();
		String [] paths = new String[set.size()];
		set.toArray(paths);
		return paths;
	}
	
	/**
	 * Created by a field initializer, so it already exists when initImageLoader hands it to the
	 * LoaderManager.
	 */
	private LoaderManager.LoaderCallbacks<Cursor> loaderCallbacks = new GalleryImageLoader(this);
	
	private void initImageLoader(){
		// initLoader reuses an existing loader with id 100 if one is present instead of starting a
		// new query.
		getLoaderManager().initLoader(100, null, loaderCallbacks);
	}
	
	private ContentResolver resolver;
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if(resultCode==RESULT_OK){
			switch (requestCode) {
			// The layout id serves as the request code, so the camera must have been launched with
			// this same value for the result to be handled.
			case R.layout.activity_gallery://拍摄照片的返回
				CompressTask task = new CompressTask();
				// cameraUri must already point at the camera's output file; onCompressed later
				// reads the same field to build the result.
				task.execute(cameraUri);
				break;
			default:
				break;
			}
		}
	}
	
	
	
	private class CompressTask extends AsyncTask<Uri, Void, Uri>{

		@Override
		protected Uri doInBackground(Uri... params) {
			return compressInBackground(params);
		}

		@Override
		protected void onPostExecute(Uri result) {
			onCompressed(result);
		}
		
		/**
		 * Any exception turns the uri into null, which onCompressed reports as RESULT_CANCELED.
		 * compressImage catches its own exceptions inside its try, so only failures outside that
		 * block reach this catch.
		 */
		protected Uri compressInBackground(Uri...params){
			Uri uri = params[0];
			try{
				compressImage(uri);
			}catch(Exception exception){
				uri = null;
			}
			return uri;
		}
		
		protected void onCompressed(Uri result){
			if (result != null) {// 如果获得的图片存在
				Intent intent = new Intent();
				// The plain file path from cameraUri.getPath() is returned, not the URI string.
				intent.putExtra("PATHS", new String[]{cameraUri.getPath()});
				setResult(RESULT_OK, intent);
				finish();
			}else{
				setResult(RESULT_CANCELED);
				finish();
			}
		}
	}
	
	private void compressImage(Uri uri){
		String source = new File(uri.getPath()).getAbsolutePath();
		
		// Longest allowed decoded side, in pixels.
		int targetSize = 2000;
		int angle = readExifRotation(source);
		try{
			InputStream is = resolver.openInputStream(uri);
			BitmapFactory.Options bounds = new BitmapFactory.Options();
			// A bounds-only decode reads the width and height without allocating pixels, so the
			// bitmap returned here is null.
			bounds.inJustDecodeBounds = true;
			Bitmap bitmap = BitmapFactory.decodeStream(is, null, bounds);
			is.close();
			int width = bounds.outWidth;
			int height = bounds.outHeight;
			// The sample size starts at 2 and grows by 2 until both sides fit. For example,
			// 4000x3000 stays at 2 (2000 is not above 2000), while 5000x3000 goes 2 → 4, giving
			// 1250x750. Even small photos are therefore decoded at half size or less.
			int inSampleSize = 2;

			while (width / inSampleSize > targetSize
					|| height / inSampleSize > targetSize) {
				inSampleSize += 2;
			}
			BitmapFactory.Options factoryOptions = new BitmapFactory.Options();
			factoryOptions.inSampleSize = inSampleSize;
			factoryOptions.inJustDecodeBounds = false;
			// A fresh stream is opened because the first one was consumed and closed.
			bitmap = BitmapFactory.decodeStream(resolver.openInputStream(uri),
					null, factoryOptions);
			// Rotation runs after downsampling, so it works on the smaller bitmap.
			bitmap = rotateBitmap(angle, bitmap);
			// The original camera file is deleted and rewritten in place as JPEG at quality 80.
			File file = new File(uri.getPath());
			if (file.exists())
				file.delete();
			FileOutputStream fos = new FileOutputStream(file);
			bitmap.compress(Bitmap.CompressFormat.JPEG, 80, fos);
			fos.flush();
			fos.close();

		}catch(Exception exception){
			// Because the exception is caught here, compressInBackground still returns the uri and
			// the caller receives the untouched file as a success.
			showToast("图片或照片已损坏");
		}
	}
	
	/**
	 * Draws the whole bitmap through a rotation matrix with filtering on; a 90 or 270 degree angle
	 * swaps the output's width and height.
	 */
	public static Bitmap rotateBitmap(int angle, Bitmap bitmap) {
		// 旋转图片 动作
		Matrix matrix = new Matrix();
		matrix.postRotate(angle);
		System.out.println("angle2=" + angle);
		// 创建新的图片
		Bitmap resizedBitmap = Bitmap.createBitmap(bitmap, 0, 0,
				bitmap.getWidth(), bitmap.getHeight(), matrix, true);
		return resizedBitmap;
	}
	
	/**
	 * Only the 90, 180 and 270 orientation tags map to an angle; every other tag value, and any
	 * IOException while reading, yields 0.
	 */
	public static int readExifRotation(String path) {
		int rotation = 0;
		try {
			ExifInterface exif = new ExifInterface(path);
			int orientation = exif.getAttributeInt(
					ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
			switch (orientation) {
			case ExifInterface.ORIENTATION_ROTATE_90:
				rotation = 90;
				break;
			case ExifInterface.ORIENTATION_ROTATE_180:
				rotation = 180;
				break;
			case ExifInterface.ORIENTATION_ROTATE_270:
				rotation = 270;
				break;
			}
		} catch (IOException e) {
			e.printStackTrace();
		}

		return rotation;
	}
	
}
