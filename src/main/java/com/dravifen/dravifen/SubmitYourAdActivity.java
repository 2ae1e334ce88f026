/*
 * Collects a business listing from a form and uploads it. City and place come from picker
 * activities, which return "id + SPLIT_KEY + name" strings to onActivityResult; the id goes into
 * each TextView's tag and the name into its text. The picked image path is likewise kept in the
 * image view's tag. On submit, validateFields reads the fields and these tags into a Submit bean,
 * and UploadFileToServer sends it, with the progress bar passed along. Every click except picking
 * an image first checks for a Wi-Fi or mobile connection and calls Utils.enableWifiSettings if
 * there is none.
 */
package com.dravifen.dravifen;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewTreeObserver;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dravifen.dravifen.bean.Submit;
import com.dravifen.dravifen.utils.ConstantsManager;
import com.dravifen.dravifen.utils.Utils;

/**
 * Serves as the click listener for the city, place, submit and image views and dispatches on view
 * id.
 */
public class SubmitYourAdActivity extends Activity implements OnClickListener {
	/**
	 * Request codes. Requests here use ConstantsManager's CITY_CODE, PLACE_CODE and PICK_IMAGE.
	 * These constants only act as case labels in onActivityResult.
	 */
	private static final int CROP_FROM_CAMERA = 6;
	private static final int PICK_FROM_CAMERA = 5;
	private static final int PICK_FROM_FILE = 7;
	private static final String TAG = "SubmitYourAdActivity";
	/**
	 * Shows the picked city name; its tag holds the picked city id, which the place picker and
	 * validateFields read.
	 */
	private TextView cityTv;
	/**
	 * Same pairing for the place: the name as text, the id as tag.
	 */
	private TextView placeTv;
	private EditText name;
	private EditText description;
	private EditText address;
	private EditText telephone;
	private EditText mobile_number;
	private EditText email;
	private EditText website;
	private EditText keywords;
	/**
	 * Opens the image picker when tapped and shows a preview of the picked file.
	 */
	private ImageView captureImage;
	private ProgressBar progressBar;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.submit_main);
		setView();
		// The menu icon opens AboutUs.
		ImageView menu = (ImageView) findViewById(R.id.menu);
		menu.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				startActivity(new Intent(SubmitYourAdActivity.this, AboutUs.class));
			}
		});
	}

	private void setView() {
		final View headerLayout = findViewById(R.id.header_layout);
		RelativeLayout cityRL = (RelativeLayout) findViewById(R.id.city_layout);
		RelativeLayout placeRL = (RelativeLayout) findViewById(R.id.place_layout);
		cityRL.setOnClickListener(this);
		placeRL.setOnClickListener(this);
		cityTv = (TextView) findViewById(R.id.city);
		placeTv = (TextView) findViewById(R.id.place);

		final LinearLayout submit_your_ad = (LinearLayout) findViewById(R.id.submit_your_ad);
		submit_your_ad.setOnClickListener(this);
		name = (EditText) findViewById(R.id.name);
		description = (EditText) findViewById(R.id.dscription);
		address = (EditText) findViewById(R.id.address);
		telephone = (EditText) findViewById(R.id.telephone);
		mobile_number = (EditText) findViewById(R.id.mobile_number);
		email = (EditText) findViewById(R.id.email);
		website = (EditText) findViewById(R.id.website);
		keywords = (EditText) findViewById(R.id.keywords);
		captureImage = (ImageView) findViewById(R.id.capture_image);
		captureImage.setOnClickListener(this);
		progressBar = (ProgressBar) findViewById(R.id.progressBar);
		// Sizing waits for the first layout pass so that the layout params are in place.
		ViewTreeObserver observer = submit_your_ad.getViewTreeObserver();
		observer.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			@Override
			public void onGlobalLayout() {
				DisplayMetrics display = Utils.getDisplayMetrics(SubmitYourAdActivity.this);
				int height = display.heightPixels;
				// The submit bar and the header both get a tenth of the screen height at full
				// width, e.g. 1920 px gives 192 px.
				int h = (int) (height * 0.1);
				submit_your_ad.getLayoutParams().height = h;
				submit_your_ad.getLayoutParams().width = LinearLayout.LayoutParams.MATCH_PARENT;
				headerLayout.getLayoutParams().height = h;
				headerLayout.getLayoutParams().width = LinearLayout.LayoutParams.MATCH_PARENT;
				// The listener removes itself after one pass so the sizes are set only once; below
				// Jelly Bean the older removal method is used, because the newer one does not
				// exist there.
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
					submit_your_ad.getViewTreeObserver().removeOnGlobalLayoutListener(this);
				} else {
					submit_your_ad.getViewTreeObserver().removeGlobalOnLayoutListener(this);
				}
			}
		});
		LinearLayout back = (LinearLayout) findViewById(R.id.back);
		back.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
	}

	@Override
	public void onClick(View v) {
		// Picking an image works offline; everything else needs a connection
		boolean isCaptureImage = v.getId() == R.id.capture_image;
		if (!isCaptureImage && !haveNetworkConnection()) {
			Utils.enableWifiSettings(this);
			Log.i(TAG, "We do not have the network connection");
		} else {
			switch (v.getId()) {
			case R.id.city_layout:
				Intent i = new Intent(SubmitYourAdActivity.this, CityDialogActivity.class);
				startActivityForResult(i, ConstantsManager.CITY_CODE);
				break;
			case R.id.place_layout:
				// The place picker needs the city id, so it opens only after a city has been
				// picked; otherwise an alert asks for one.
				String cityTag = cityTv.getTag().toString().trim();
				Log.e(TAG, "cityTag ===== " + cityTag);
				if (cityTag.length() > 0) {
					Intent intent = new Intent(SubmitYourAdActivity.this, PlaceDialogActivity.class);
					intent.putExtra(ConstantsManager.CITY, cityTag);
					startActivityForResult(intent, ConstantsManager.PLACE_CODE);
				} else {
					Utils.showAlert(SubmitYourAdActivity.this, "Invalid Input", getString(R.string.city_not_selected));
				}
				break;
			case R.id.submit_your_ad:
				// Null means a required field was missing and an alert is already showing, so
				// nothing is sent.
				Submit submit = validateFields();
				if (submit != null) {
					UploadFileToServer uploadFileToServer = new UploadFileToServer(SubmitYourAdActivity.this, submit, progressBar);
					uploadFileToServer.execute();
				}
				break;
			case R.id.capture_image:
				Intent iCapture = new Intent(SubmitYourAdActivity.this, SelectCameraActivity.class);
				startActivityForResult(iCapture, ConstantsManager.PICK_IMAGE);
				break;
			default:
				break;
			}
		}
	}

	private Submit validateFields() {
		Submit submit = null;
		String mName = name.getText().toString().trim();
		String mDesc = description.getText().toString().trim();
		String mAddress = address.getText().toString().trim();
		String mTelephone = telephone.getText().toString().trim();
		String mMobileNumber = mobile_number.getText().toString().trim();
		String mEmailID = email.getText().toString().trim();
		String mWebsite = website.getText().toString().trim();
		String mKeywords = keywords.getText().toString().trim();

		// Checks run in the order name, address, keywords, and only the first missing field is
		// reported; description, phones, email and website may be empty.
		if (mName.length() <= 0) {
			Utils.showAlert(getString(R.string.enter_name), SubmitYourAdActivity.this);
		} else if (mAddress.length() <= 0) {
			Utils.showAlert(getString(R.string.enter_address), SubmitYourAdActivity.this);
		}  else if (mKeywords.length() <= 0) {
			Utils.showAlert(getString(R.string.enter_keyword), SubmitYourAdActivity.this);
		} else {

			submit = new Submit();
			submit.setName(mName);
			submit.setAddress(mAddress);
			// The city and area ids come from the picker tags, not the visible text.
			submit.setCity(cityTv.getTag().toString().trim());
			submit.setArea(placeTv.getTag().toString().trim());
			submit.setPhone(mTelephone);
			submit.setMobile(mMobileNumber);
			submit.setWebsite(mWebsite);
			submit.setEmail(mEmailID);
			// The names are the picked ones; a picker still unused sends an empty name.
			submit.setCityname(submit.getCity().length() > 0 ? cityTv.getText().toString() : "");
			submit.setAreaname(submit.getArea().length() > 0 ? placeTv.getText().toString() : "");
			submit.setKeywords(mKeywords);
			submit.setDesc(mDesc);
			// Null when no image has been picked, since the tag is set only by the PICK_IMAGE
			// result.
			String iFilePath  = (String) captureImage.getTag();
			submit.setImage(iFilePath);
		}
		return submit;
	}
	
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {

		Log.i(TAG, "onActivityResult:" + resultCode);
		Log.e(TAG, "data ====== " + data);

		// Besides RESULT_OK, a fixed set of other result codes is also accepted; any other code,
		// including a cancel, leaves the form unchanged.
		if (resultCode == RESULT_OK || resultCode == 11 || resultCode == 14 || resultCode == 1 || resultCode == 2
				|| resultCode == 15 || resultCode == 17) {
			Log.i(TAG, "data: " + data);
			String file_path="";
			switch (requestCode) {
			case ConstantsManager.CITY_CODE:
				if (data != null) {
					// The extra is split on SPLIT_KEY into the id at index 0 and the display name
					// at index 1; for "12" + SPLIT_KEY + "Metro", the tag gets "12" and the text
					// "Metro".
					String s[] = data.getExtras().getString(ConstantsManager.CITIES).split(ConstantsManager.SPLIT_KEY);
					cityTv.setTag(s[0]);
					cityTv.setText(s[1]);
					Log.e(TAG, "CITY_CODE ====== " + s);
				}
				break;
			case ConstantsManager.PLACE_CODE:
				if (data != null) {
					// The place uses the same format, with the id going to the tag and the name to
					// the text.
					String s[] = data.getExtras().getString(ConstantsManager.PLACE).split(ConstantsManager.SPLIT_KEY);
					placeTv.setTag(s[0]);
					placeTv.setText(s[1]);
					Log.e(TAG, "PLACE_CODE ====== " + s);
				}
				break;
			case 11:
				if (data != null) {
					data.getExtras().getString(ConstantsManager.DATE_JSON_4_ADAPTER);
				}
				break;
			case ConstantsManager.PICK_IMAGE:

				if (data != null) {
					 // The path is kept in the tag so validateFields can attach it. The bitmap is
					 // decoded at about the preview's size, its bounds read first.
					 file_path = data.getExtras().getString(ConstantsManager.FILE_PATH);
					captureImage.setTag(file_path);
					Log.e(TAG, "file_path =========== submit "+ file_path);
					BitmapFactory.Options options = new BitmapFactory.Options();
					options.inPreferredConfig = Bitmap.Config.ARGB_8888;
					options.inJustDecodeBounds = true;
					BitmapFactory.decodeFile(file_path, options);
					int side = captureImage.getLayoutParams().width;
					// The sample size is the ratio of the image's shorter side to the view's
					// width, never below 1. A 3000 × 4000 photo and a 300 px view give 10, which
					// the decoder rounds down to a power of two, 8, so the bitmap decodes at 375 ×
					// 500.
					options.inSampleSize = Math.max(1, Math.min(options.outWidth, options.outHeight) / side);
					options.inJustDecodeBounds = false;
					Bitmap bitmap = BitmapFactory.decodeFile(file_path, options);
					captureImage.setImageBitmap(bitmap);
				}
				break;
			case PICK_FROM_CAMERA:
				// The URI returned by the camera is kept in mImageCaptureUri.
				mImageCaptureUri = data.getData();
				Log.i(TAG, "mImageCaptureUri: "+ mImageCaptureUri);
				
				break;
			case 17:
				if (data != null) {
					ImageFilePath.getPath(getApplicationContext(), data.getData());
				}
				break;
			default:
				break;
			}
		}
	}

	/**
	 * True when any listed network of type WIFI or MOBILE is connected; other types do not count.
	 */
	public boolean haveNetworkConnection() {
		boolean haveConnectedWifi = false;
		boolean haveConnectedMobile = false;

		ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo[] netInfo = cm.getAllNetworkInfo();
		for (NetworkInfo ni : netInfo) {
			if (ni.getTypeName().equalsIgnoreCase("WIFI"))
				if (ni.isConnected())
					haveConnectedWifi = true;
			if (ni.getTypeName().equalsIgnoreCase("MOBILE"))
				if (ni.isConnected())
					haveConnectedMobile = true;
		}
		return haveConnectedWifi || haveConnectedMobile;
	}

	/**
	 * Holds the URI from the last PICK_FROM_CAMERA result.
	 */
	private Uri mImageCaptureUri;
}
