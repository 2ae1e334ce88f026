/*
 * Shows two buttons and starts either the camera, told to write into a fresh file, or the gallery
 * picker, then turns whichever result comes back into one file path. The pictureFile field carries
 * the camera's target from onClick to onActivityResult, and the request code tells which branch
 * returned.
 */
package com.dravifen.dravifen;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.dravifen.dravifen.utils.ConstantsManager;

import java.io.File;

/**
 * Dialog screen offering the camera or the gallery. The picture taken, or the image picked, is
 * returned as a file path in the extra "FILE_PATH" with RESULT_OK.
 */
public class SelectCameraActivity extends Activity implements View.OnClickListener {
	private Button camera, gallery;
	private File pictureFile;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle("Add a picture");
		LinearLayout layout = new LinearLayout(this);
		camera = new Button(this);
		camera.setText("Camera");
		gallery = new Button(this);
		gallery.setText("Gallery");
		camera.setOnClickListener(this);
		gallery.setOnClickListener(this);
		layout.addView(camera);
		layout.addView(gallery);
		setContentView(layout);
	}

	@Override
	public void onClick(View v) {
		// Compared by identity; only the two buttons are registered, so any other view means the
		// gallery.
		if (v == camera) {
			File folder = new File(getExternalFilesDir(Environment.DIRECTORY_PICTURES),
					ConstantsManager.IMAGE_DIRECTORY_NAME);
			folder.mkdirs();
			// The name carries the current time in milliseconds, so each shot gets its own file.
			pictureFile = new File(folder, "IMG_" + System.currentTimeMillis() + ".jpg");
			Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(pictureFile));
			startActivityForResult(intent, ConstantsManager.PICK_IMAGE);
		} else {
			Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
			startActivityForResult(intent, ConstantsManager.PICK_FROM_FILE);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// On a cancel the screen stays open, so the user can choose again.
		if (resultCode != RESULT_OK) {
			return;
		}
		String path = null;
		if (requestCode == ConstantsManager.PICK_IMAGE) {
			// With EXTRA_OUTPUT the camera writes to the file given, so the path comes from
			// pictureFile rather than from data.
			path = pictureFile.getAbsolutePath();
		} else if (requestCode == ConstantsManager.PICK_FROM_FILE && data != null) {
			path = ImageFilePath.getPath(this, data.getData());
		}
		// A gallery item whose path cannot be found leaves the screen open with no result set.
		if (path != null) {
			Intent result = new Intent();
			result.putExtra(ConstantsManager.FILE_PATH, path);
			setResult(RESULT_OK, result);
			finish();
		}
	}
}
