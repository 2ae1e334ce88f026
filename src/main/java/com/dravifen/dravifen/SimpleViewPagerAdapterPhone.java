/*
 * Pages through a list of image URLs in a ViewPager, one inflated page per URL. Each page loads
 * its image through the shared image loader and shows a rotating loader icon until the image
 * arrives. Pages are added to and removed from the pager directly, and the page view itself is the
 * key the pager uses. Every page reports the same indicator icon.
 */
package com.dravifen.dravifen;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;
import com.dravifen.dravifen.utils.Utils;
import com.viewpagerindicator.IconPagerAdapter;

import java.util.List;

public class SimpleViewPagerAdapterPhone extends PagerAdapter implements IconPagerAdapter
{
	private Context mContext;
	private List<String> mScrollData;

	public SimpleViewPagerAdapterPhone(List<String> mScrollData, Activity activity)
	{
		 this.mScrollData = mScrollData;
		 this.mContext=activity;
	}

	@Override
	public int getCount()
	{
		return mScrollData.size();
	}

	@Override
	public Parcelable saveState()
	{
		// Returning null means the pager saves no adapter state when it is recreated.
		return null;
	}

	@Override
	public boolean isViewFromObject(View view, Object object)
	{
		// instantiateItem returns the page view itself as its key, so identity is the match.
		return view == object;
	}

	@SuppressLint("NewApi")
	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		// A new holder is made for each page; nothing is recycled, since destroyItem removes the
		// view outright.
		ViewHolder viewHolder = new ViewHolder();
		View childView = ((LayoutInflater) container.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.images_more, null);
		Animation mRotateAnim = AnimationUtils.loadAnimation(mContext, R.anim.rotate_and_scale);
		  Utils.addAnimationFrameCount(mRotateAnim);
		String imageUrl = mScrollData.get(position);
		if (childView != null) {
			viewHolder.networkImageView = (NetworkImageView) childView.findViewById(R.id.network_ImageView);
			viewHolder.loader = (ImageView) childView.findViewById(R.id.indicatorvolley);
			if (viewHolder.networkImageView != null) {
				viewHolder.loader.startAnimation(mRotateAnim);
				viewHolder.networkImageView.setImageUrl(imageUrl,ImageCacheManager.getInstance().getImageLoaderForMainmenu(),viewHolder.loader);
			}
		}
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
        	childView.setTranslationX(childView.getWidth() * -1 * position);
        ((ViewPager) container).addView(childView, 0);
        return childView;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object)
	{
        ((ViewPager) container).removeView((View) object);
	}
	
	static class ViewHolder
	{
		public TextView tvTitle;
		public NetworkImageView networkImageView;
		public ImageView loader;
	}

	@Override
	public int getIconResId(int index) {
		int[] ICON = new int[mScrollData.size()];
		for (int i = 0; i < mScrollData.size(); i++) {
			ICON[i] = R.drawable.slidericon;
		}
		// Every slot holds the same drawable, and the modulo wraps the index, e.g. with 5 URLs
		// index 7 reads slot 2.
		return ICON[index % ICON.length];
	}
	
}
