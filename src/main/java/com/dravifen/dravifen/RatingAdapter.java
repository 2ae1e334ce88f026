/*
 * List adapter that shows one row per rating: reviewer name, message, phone, email, date and a
 * rating image chosen from the rating value. It keeps the caller's list itself, not a copy, so
 * items appended to that list appear after notifyDataSetChanged. Rows are recycled through a
 * ViewHolder stored in the row's tag. It also offers a direct-call helper and the same Wi-Fi or
 * mobile connectivity check as the main screen.
 */
package com.dravifen.dravifen;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dravifen.dravifen.utils.Utils;

import java.util.List;

public class RatingAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private List<RatingValues> myValuesList;
	private Activity mActivity;
	private static final String TAG = "RatingAdapter";

	public RatingAdapter(LayoutInflater layoutInflater,
			List<RatingValues> myTopValues, Activity activity) {
		mActivity = activity;
		inflater = layoutInflater;
		myValuesList = myTopValues;
		Log.e(TAG, "size ========== " + myTopValues.size());
	}

	@Override
	public int getCount() {
		return myValuesList.size();
	}

	@Override
	public Object getItem(int position) {
		return myValuesList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position is used as the item id.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;

		Animation mRotateAnim = AnimationUtils.loadAnimation(mActivity,
				R.anim.rotate_and_scale);
		Utils.addAnimationFrameCount(mRotateAnim);
		// A new row is inflated only when no recycled view is offered; the holder is stored under
		// the VIEW_HOLDER_ID key, so the row's plain tag stays free for other uses.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.rating_row, null);
			holder = new ViewHolder();

			holder.name = (TextView) convertView
					.findViewById(R.id.name_rating_ll);
			holder.message = (TextView) convertView
					.findViewById(R.id.message_rating_ll);
			holder.mobile = (TextView) convertView
					.findViewById(R.id.phone_rating_ll);
			holder.email = (TextView) convertView
					.findViewById(R.id.mail_rating_ll);
			holder.createdTime = (TextView) convertView
					.findViewById(R.id.date_rating_ll);
			holder.ratingImg = (ImageView) convertView
					.findViewById(R.id.rating_image_rating_ll);

			convertView.setTag(R.id.VIEW_HOLDER_ID, holder);
		} else {
			holder = (ViewHolder) convertView.getTag(R.id.VIEW_HOLDER_ID);
		}

		RatingValues values = myValuesList.get(position);
		String name = values.getName();
		holder.name.setText(name);
		String msg = values.getMessage();
		holder.message.setText(msg);
		// Mobile, email, rating and date are trimmed before use; the trimmed rating text is mapped
		// to a drawable id by Utils.getTheRatingImage.
		String mobile = values.getMobile().trim();
		holder.mobile.setText(mobile);
		String email = values.getEmail().trim();
		holder.email.setText(email);
		String rating = values.getRating().trim();

		holder.ratingImg.setImageResource(Utils.getTheRatingImage(rating,
				mActivity));

		String createdTime = values.getCreatedTime().trim();
		holder.createdTime.setText(createdTime);

		return convertView;
	}

	/**
	 * Make a call with the given number
	 * 
	 * @param number
	 *            - number with which the call has to be initiated
	 */
	protected void makeCall(String number) {
		// An empty number does nothing; otherwise the trimmed number is dialled straight away with
		// ACTION_CALL, which needs the CALL_PHONE permission.
		if (number.length() > 0) {
			String uri = "tel:" + number.trim();
			Intent intent = new Intent(Intent.ACTION_CALL);
			intent.setData(Uri.parse(uri));
			mActivity.startActivity(intent);
		}
	}

	/**
	 * Check whether the device is having network connection or not.
	 * 
	 * @return - true if there is a WIFI or MOBILE connection else false.
	 */
	public boolean haveNetworkConnection() {
		boolean haveConnectedWifi = false;
		boolean haveConnectedMobile = false;

		// Same test as in MainActivity, using the activity to reach the connectivity service: true
		// if any reported Wi-Fi or mobile network is connected.
		ConnectivityManager cm = (ConnectivityManager) mActivity
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo[] netInfo = cm.getAllNetworkInfo();
		for (NetworkInfo ni : netInfo) {
			if (ni.getTypeName().equalsIgnoreCase("WIFI")) {
				if (ni.isConnected())
					haveConnectedWifi = true;
			}
			if (ni.getTypeName().equalsIgnoreCase("MOBILE"))
				if (ni.isConnected())
					haveConnectedMobile = true;
		}
		return haveConnectedWifi || haveConnectedMobile;
	}

	/**
	 * Caches a row's child views so recycled rows skip the findViewById lookups.
	 */
	class ViewHolder {

		public TextView createdTime;
		public TextView email;
		public TextView message;
		public TextView mobile;
		public TextView name;
		public ImageView ratingImg;

		public ViewHolder() {
		}

	}
}
