/*
 * Shows all ratings for one listing, identified by the ID_SEARCH extra, and loads them a page at a
 * time. ViewAllRatingsAsync fetches page 0 at start and later pages on footer clicks. Each task
 * receives the same list, adapter and footer views, so new ratings land in one list. The footer's
 * tag holds the last requested page number and starts at 1.
 */
package com.dravifen.dravifen;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.dravifen.dravifen.utils.ConstantsManager;
import com.dravifen.dravifen.web.ViewAllRatingsAsync;

import java.util.ArrayList;
import java.util.List;

public class ReviewsActivity extends Activity implements OnClickListener {
	private ListView mListView;
	private RatingAdapter adapter;
	/**
	 * Page count used by the footer check; each task receives it by value, so this activity sees a
	 * new count only when it is written to this public field.
	 */
	public int pages = 0;
	private Button footerButton;
	private View footerView;
	private String mID;
	List<RatingValues> myValuesList = new ArrayList<RatingValues>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.reviews);

		mListView = (ListView) findViewById(R.id.ratings_listview);
		LayoutInflater inflater = (LayoutInflater) getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
		footerView = inflater.inflate(R.layout.footer_view, null);
		footerButton = (Button) footerView.findViewById(R.id.footer_lv);
		footerView.setVisibility(View.GONE);
		footerButton.setOnClickListener(this);
		footerView.setTag(1);

		mID = getIntent().getExtras().getString(ConstantsManager.ID_SEARCH);
		adapter = new RatingAdapter(inflater, myValuesList, this);
		ViewAllRatingsAsync mAsync = new ViewAllRatingsAsync(this, mListView,
				pages, footerView, footerButton, adapter, myValuesList);
		mAsync.execute(mID, "0");

		ImageView menu = (ImageView) findViewById(R.id.menu);
		menu.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				startActivity(new Intent(ReviewsActivity.this, AboutUs.class));
			}
		});

		LinearLayout back = (LinearLayout) findViewById(R.id.back);
		back.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		switch (id) {
		case R.id.footer_lv:
			// Each click moves the tag one page on and fetches that page until the tag reaches
			// pages, after which a click hides the footer. With pages 3, two clicks fetch pages 2
			// and 3, and a third hides it.
			int tag = (Integer) footerView.getTag();
			if (tag < pages) {
				int whichPage = tag + 1;
				footerView.setTag(whichPage);

				footerView(whichPage);
			} else {
				footerView.setVisibility(View.GONE);
			}
			break;
		}
	}

	private void footerView(int whichPage) {
		ViewAllRatingsAsync mAsync = new ViewAllRatingsAsync(this, mListView,
				pages, footerView, footerButton, adapter, myValuesList);
		mAsync.execute(mID, whichPage + "");
	}

}
