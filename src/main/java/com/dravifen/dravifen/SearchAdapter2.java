/*
 * Adapter over a list of SearchValues, with the same constructor, count, item and id rules as
 * SearchAdapter and the same call and network-check helpers.
 */
package com.dravifen.dravifen;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;

import java.util.List;

public class SearchAdapter2 extends BaseAdapter {
	private static final String TAG = "TopStoriesAdapter";
	private String mSearchItem = "";
	private LayoutInflater inflater;
	private List<SearchValues> myValuesList;
	private Activity mActivity;

	/**
	 * Keeps the list by reference and the search string as given; nothing else is set up here.
	 */
	public SearchAdapter2(LayoutInflater inflater, List<SearchValues> myTopValues, String search, Activity activity) {
		mActivity = activity;
		this.inflater = inflater;
		this.mSearchItem = search;
		this.myValuesList = myTopValues;
	}

	@Override
	public int getCount() {
		return myValuesList.size();
	}

	@Override
	public Object getItem(int arg0) {
		return myValuesList.get(arg0);
	}

	@Override
	public long getItemId(int arg0) {
		// The position doubles as the id.
		return arg0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		return convertView;
	}

	private void setOnClickListeners(final TextView mobile, final TextView phone, ImageView share) {
		mobile.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				makeCall(mobile.getText().toString().trim());
			}
		});
		phone.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				makeCall(phone.getText().toString().trim());
			}
		});
	}

	/**
	 * Does nothing for an empty string; otherwise starts an ACTION_CALL intent on a tel: URI built
	 * from the trimmed number.
	 */
	protected void makeCall(String number) {
		if(number.length()>0){
			String uri = "tel:" + number.trim();
			Intent intent = new Intent(Intent.ACTION_CALL);
			intent.setData(Uri.parse(uri));
				mActivity.startActivity(intent);
		}
	}

	/**
	 * Scans every network the connectivity service lists and returns true if one of type WIFI or
	 * MOBILE is connected; for example, Wi-Fi off with mobile data connected gives true.
	 */
	public boolean haveNetworkConnection() {
		boolean haveConnectedWifi = false;
		boolean haveConnectedMobile = false;

		ConnectivityManager cm = (ConnectivityManager) mActivity.getSystemService(Context.CONNECTIVITY_SERVICE);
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
	 * Field set for a row layout with email, website and phone views in place of the address and
	 * mobile text views in SearchAdapter's holder.
	 */
	class ViewHolder {
		public NetworkImageView networkImageView;
		public TextView searchItem;
		public TextView name;
		public TextView email;
		public TextView phone;
		public ImageView viewMore;
		public ImageView loader;
		public LinearLayout mobileView;
		public LinearLayout phoneView;
		public LinearLayout emailView;
		public ImageView websiteView;
		public ImageView share;
	}
}
