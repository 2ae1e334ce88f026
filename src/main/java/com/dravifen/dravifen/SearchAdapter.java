/*
 * Fills a list with one row per SearchValues entry. Each row shows an image loaded through the
 * shared image loader, the search term, name, address and a tappable mobile or phone number. Rows
 * are recycled through a ViewHolder kept in a view tag, so getView rebinds every view and listener
 * on each call. Tapping a number starts a call through makeCall, and the share icon sends the
 * row's details as plain text. When a Wi-Fi or mobile network is connected, the more icon starts
 * DetailedAsync with the row's id, read from that icon's tag.
 */
package com.dravifen.dravifen;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;
import com.dravifen.dravifen.utils.Utils;
import com.dravifen.dravifen.web.DetailedAsync;

import java.util.List;

public class SearchAdapter extends BaseAdapter {
	private static final String TAG = "TopStoriesAdapter";
	private String mSearchItem = "";
	private LayoutInflater inflater;
	private List<SearchValues> myValuesList;
	private Activity mActivity;

	/**
	 * The list is held by reference, so getCount and getView see later changes to it; the same
	 * search string is shown on every row.
	 */
	public SearchAdapter(LayoutInflater inflater, List<SearchValues> myTopValues, String search, Activity activity) {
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
		// The id is just the position, so it changes when the list is reordered.
		return arg0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A fresh animation is loaded on each call and started on the row's loader icon, which the
		// image view receives as its loading indicator.
		Animation mRotateAnim = AnimationUtils.loadAnimation(mActivity, R.anim.rotate_and_scale);
		Utils.addAnimationFrameCount(mRotateAnim);
		ViewHolder holder;
		// Only a new row looks up its child views; a recycled row gets its holder back from the
		// tag under VIEW_HOLDER_ID.
		if (convertView == null) {
			convertView = this.inflater.inflate(R.layout.search_item, null);
			holder = new ViewHolder();
			holder.networkImageView = (NetworkImageView) convertView.findViewById(R.id.networkImageView);
			holder.searchItem = (TextView) convertView.findViewById(R.id.search_item);
			holder.name = (TextView) convertView.findViewById(R.id.name);
			holder.address = (TextView) convertView.findViewById(R.id.address);
			holder.mobile = (TextView) convertView.findViewById(R.id.mobile);
			holder.phone = (TextView) convertView.findViewById(R.id.phone);
			holder.viewMore = (ImageView) convertView.findViewById(R.id.view_more);
			holder.loader = (ImageView) convertView.findViewById(R.id.indicator_volley);
			holder.mobileView = (LinearLayout) convertView.findViewById(R.id.mobile_view);
			holder.phoneView = (LinearLayout) convertView.findViewById(R.id.phone_view);
			holder.share = (ImageView) convertView.findViewById(R.id.share);
			convertView.setTag(R.id.VIEW_HOLDER_ID, holder);
		} else {
			holder = (ViewHolder) convertView.getTag(R.id.VIEW_HOLDER_ID);
		}
		// Listeners are set again on each bind. The number listeners read the view's text at click
		// time, so they call whatever number the row shows now.
		setOnClickListeners(holder.mobile, holder.phone, holder.share);
		holder.loader.startAnimation(mRotateAnim);
		SearchValues values = myValuesList.get(position);
		holder.networkImageView.setImageUrl(values.getImage(), ImageCacheManager.getInstance().getImageLoaderForMainmenu(),holder.loader);
		holder.searchItem.setText(mSearchItem);
		String name = values.getName();
		holder.name.setText(name);
		String address= values.getAddress();
		holder.address.setText(address);
		// trim makes a number made only of spaces count as empty, which hides its row.
		String mobile = values.getMobile().trim();
		if (mobile.length() == 0) {
			holder.mobileView.setVisibility(View.GONE);
		} else {
			holder.mobileView.setVisibility(View.VISIBLE);
		}
		holder.mobile.setText(Html.fromHtml("<u>" + mobile + "</u>"));

		String phone = values.getPhone().trim();
		// The landline row is only a fallback: with both numbers present only the mobile row
		// shows, with an empty mobile and a phone the phone row shows, and with both empty neither
		// does.
		if (mobile.length() == 0 && phone.length() >0 ) {
			holder.phoneView.setVisibility(View.VISIBLE);
		}else{
			holder.phoneView.setVisibility(View.GONE);
		}
		holder.phone.setText(Html.fromHtml("<u>" + phone + "</u>"));
		holder.viewMore.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (!haveNetworkConnection()) {
					Utils.enableWifiSettings(mActivity);
					Log.i(TAG, "We do not have the network connection");
				} else {
					// The id comes from the clicked icon's tag, set at the end of getView, so a
					// recycled row sends the id of the entry it shows now.
					String id = (String) v.getTag();
					Log.e(TAG, "id ===== " + id);
					DetailedAsync async = new DetailedAsync(mActivity);
					async.execute(id);
				}
			}
		});
		// Mobile is added only when non-empty, e.g. "Name: A\n\nAddress: B" with no mobile line;
		// the landline is never shared.
		String content="Name: "+name+"\n\nAddress: "+address;
		if(mobile.length()>0){
		content+="\n\nMobile: "+mobile;
		}
		final String shareContent = content;
		holder.share.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Intent sendIntent = new Intent();
				sendIntent.setAction(Intent.ACTION_SEND);
				sendIntent.putExtra(Intent.EXTRA_TEXT, shareContent+"\n\nPlease check out the app Tele Dial "+"https://play.google.com/store/apps/details?id=com.dravifen.dravifen");
				sendIntent.setType("text/plain");
				mActivity.startActivity(sendIntent);
			}
		});
		holder.viewMore.setTag(values.getId());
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
	 * An empty string does nothing; otherwise the number becomes a tel: URI for an ACTION_CALL
	 * intent, which places the call directly rather than opening the dialer.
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
	 * Returns true when any network the connectivity service lists is of type WIFI or MOBILE and
	 * connected; other types are not counted.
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

	class ViewHolder {
		public NetworkImageView networkImageView;
		public TextView searchItem;
		public TextView name;
		public TextView address;
		public TextView mobile;
		public TextView phone;
		public ImageView viewMore;
		public ImageView loader;
		public LinearLayout mobileView;
		public LinearLayout phoneView;
		public  ImageView share;
	}
}
