/*
 * Shows one listing's details on a screen built in onCreate. The JSON passed in the launching
 * intent is parsed once by parseJson, which fills the text rows, the first two reviews, either an
 * image pager or a YouTube player, the share button and, from Ice Cream Sandwich on, the map.
 * Fields carry parsed values to later callbacks: onMapReady reads latitude, longitude and name,
 * and onInitializationSuccess reads youtube_link, which parseJson has by then cut down to a video
 * id. Button clicks go through onClick, which first checks for a network and then starts one of
 * two async posts or the reviews screen. myListener runs the two collapsible sections so that
 * opening one closes the other.
 */
package com.dravifen.dravifen;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.youtube.player.YouTubePlayer;
import com.google.android.youtube.player.YouTubePlayerView;
import com.dravifen.dravifen.utils.ConstantsManager;
import com.dravifen.dravifen.utils.DepthPageTransformer;
import com.dravifen.dravifen.utils.Utils;
import com.dravifen.dravifen.web.RatingAsync;
import com.dravifen.dravifen.web.SubmitDetailViewContactAsync;
import com.dravifen.dravifen.youtubeapi.YouTubeFailureRecoveryActivity;
import com.viewpagerindicator.IconPageIndicator;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Lint checks for newer APIs, such as getFragmentManager and MapFragment, are suppressed here; the
 * code guards those calls with Build.VERSION.SDK_INT checks instead.
 */
@SuppressLint("NewApi")
public class DetailViewActivity extends YouTubeFailureRecoveryActivity implements OnClickListener,
        OnMapReadyCallback {

    private static final String TAG = "DetailViewActivity";
    private YouTubePlayer youTubePlayer;
    private String mID;
    private double latitude, longitude;
    private String name;
    private RatingBar ratingBar;
    /**
     * Starts as the full link from the JSON; parseJson replaces it with the bare video id before
     * the player is initialized.
     */
    private String youtube_link = "";

    private LinearLayout rating_content_view,submit_post_content_view;
    private TextView rating_expand,submit_post_expand;
    /**
     * The content section that was opened or toggled last, or null before the first click;
     * myListener uses it to collapse the previous section.
     */
    private View last_clicked_view;
    /**
     * The "+"/"-" label paired with last_clicked_view; both are always assigned together, so it is
     * non-null whenever last_clicked_view is.
     */
    private TextView lastExpandView;

    List<RatingValues> myValuesList = new ArrayList<RatingValues>();
    
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Log.e(TAG, "onCreate : ");
        // The map is only set up further down from ICE_CREAM_SANDWICH on, so keep that check in
        // step with this layout choice.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH)
            setContentView(R.layout.detailed_view_main_lower_version);
        else
            setContentView(R.layout.detailed_view_main);

        LinearLayout rating_layout = (LinearLayout) findViewById(R.id.rating_layout);
        // myListener is a field initializer, so it is already set when onCreate runs even though
        // it is declared at the end of the class.
        rating_layout.setOnClickListener(myListener);
        LinearLayout submit_post_layout = (LinearLayout) findViewById(R.id.submit_post_layout);
        submit_post_layout.setOnClickListener(myListener);

        rating_content_view = (LinearLayout) findViewById(R.id.rating_content_view);
        rating_expand = (TextView) findViewById(R.id.rating_expand);
        submit_post_content_view = (LinearLayout) findViewById(R.id.submit_post_content_view);
        submit_post_expand = (TextView) findViewById(R.id.submit_post_expand);

        // The extras carry the listing JSON and its id.
        Bundle b = getIntent().getExtras();
        String jsonArray = b.getString(ConstantsManager.DETAILED_VIEW_DETAILES);
        // Kept in a field because onClick sends it with the rating and contact posts and passes it
        // on to ReviewsActivity.
        mID = b.getString(ConstantsManager.ID_SEARCH);

        // Must run after setContentView, since parseJson looks up every view it fills.
        parseJson(jsonArray);

        ImageView menu = (ImageView) findViewById(R.id.menu);
        menu.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent mI = new Intent(DetailViewActivity.this, AboutUs.class);
                startActivity(mI);
            }
        });
        ImageView backImg = (ImageView) findViewById(R.id.back_img);
        backImg.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                finish();
            }
        });

        ImageView logoImg = (ImageView) findViewById(R.id.logo_img);
        logoImg.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // Closes the search screen if one is still open, so the user lands on the main
                // screen.
                if (SearchActivity.getInstance() != null)
                    SearchActivity.getInstance().finish();
                finish();
                Intent i = new Intent(DetailViewActivity.this, MainActivity.class);
                // REORDER_TO_FRONT brings an existing MainActivity instance forward instead of
                // stacking a second copy.
                i.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                startActivity(i);
            }
        });
    }

    /**
     * Only the first element of the array is used. An absent field reads as empty, and its row is
     * hidden. getJSONArray throws JSONException on an absent "reviews" (or "images", without a
     * video); the rest of the setup is then skipped: fields, listeners, map and share. The catch
     * only prints the trace.
     */
    private void parseJson(String jsonArray) {
        try {
        	Log.e(TAG, "parseJson === ");
            JSONArray array = new JSONArray(jsonArray);
            JSONObject jObject = array.getJSONObject(0);
            String lat = jObject.optString("lat");
            String lon = jObject.optString("lon");
            name = jObject.optString("name");
            String address = jObject.optString("address");
            String phone = jObject.optString("phone");
            String mobile = jObject.optString("mobile");
            String website = jObject.optString("website");
            youtube_link = jObject.optString("youtube_link");
            String email = jObject.optString("email");
            String descr = jObject.optString("descr");
            
            JSONArray reviews = jObject.getJSONArray("reviews");
            Log.e(TAG, "reviews length ========= "+reviews.length());
            
            TextView name_rating_ll1 = (TextView) findViewById(R.id.name_rating_ll1);
            TextView message_rating_ll1 = (TextView) findViewById(R.id.message_rating_ll1);
            TextView phone_rating_ll1 = (TextView) findViewById(R.id.phone_rating_ll1);
            TextView mail_rating_ll1 = (TextView) findViewById(R.id.mail_rating_ll1);
            TextView date_rating_ll1 = (TextView) findViewById(R.id.date_rating_ll1);
            ImageView rating_image_rating_ll1 = (ImageView) findViewById(R.id.rating_image_rating_ll1);

            TextView name_rating_ll2 = (TextView) findViewById(R.id.name_rating_ll2);
            TextView message_rating_ll2 = (TextView) findViewById(R.id.message_rating_ll2);
            TextView phone_rating_ll2 = (TextView) findViewById(R.id.phone_rating_ll2);
            TextView mail_rating_ll2 = (TextView) findViewById(R.id.mail_rating_ll2);
            TextView date_rating_ll2 = (TextView) findViewById(R.id.date_rating_ll2);
            ImageView rating_image_rating_ll2 = (ImageView) findViewById(R.id.rating_image_rating_ll2);
            
            View rating1 = findViewById(R.id.rating1);
            View rating2 = findViewById(R.id.rating2);
            
            // Only the first two reviews are shown on this screen
            for(int i=0;i<reviews.length();i++){
            	
            	// Each review field is read with getString, which throws on an absent key, so a
            	// review missing any field ends parseJson at that point through the outer catch.
            	JSONObject eachPost = reviews.getJSONObject(i);
            	eachPost.getString("id");
            	String ratingName = eachPost.getString("name");
            	String ratingMobile = eachPost.getString("mobile");
            	String ratingEmail = eachPost.getString("email");
            	String rating = eachPost.getString("rating");
            	String msg = eachPost.getString("msg");
            	String created_date = eachPost.getString("created_date");
            	
            	// With zero reviews the loop body never runs and neither review row is made
            	// visible; with one review only rating1 is shown.
            	if(i==0){
            		
            		rating1.setVisibility(View.VISIBLE);
            		
            		name_rating_ll1.setText(ratingName);
            		message_rating_ll1.setText(msg);
            		phone_rating_ll1.setText(ratingMobile);
            		mail_rating_ll1.setText(ratingEmail);
            		date_rating_ll1.setText(created_date);
            		// The drawable for this review's rating string is chosen by
            		// Utils.getTheRatingImage.
            		rating_image_rating_ll1.setImageResource(Utils.getTheRatingImage(rating, DetailViewActivity.this));
            		
                	Log.e(TAG, "You are at ========= "+i+"\n"+ratingName+"\n"+ratingMobile+"\n"+ratingEmail+"\n"+rating);
                	}
            	
            	if(i == 1){
            		
            		rating2.setVisibility(View.VISIBLE);
            		
            		name_rating_ll2.setText(ratingName);
            		message_rating_ll2.setText(msg);
            		phone_rating_ll2.setText(ratingMobile);
            		mail_rating_ll2.setText(ratingEmail);
            		date_rating_ll2.setText(created_date);
            		rating_image_rating_ll2.setImageResource(Utils.getTheRatingImage(rating, DetailViewActivity.this));
            		
                	Log.e(TAG, "You are at ========= "+i+"");
                	// Stops the loop after the second review, however many the array holds.
                	break;
            	}
            	
            }
            
            Log.e(TAG, "You are completed for loop ========= "+"");

            
            
            ViewPager mViewPager = (ViewPager) findViewById(R.id.simpleViewViewPager);
            final YouTubePlayerView youTubeView = (YouTubePlayerView) findViewById(R.id.youtube_view);

            Log.e(TAG, "youtube_link == "+youtube_link);
            // Keeps the full link for the share text, because youtube_link is rewritten to the
            // bare id below.
            final String shareYouTubeUrl = youtube_link;
            // An empty link shows the image pager and hides the player; any other link hides the
            // pager and loads the video instead.
            if (youtube_link.length() <= 0) {
                youTubeView.setVisibility(View.GONE);

                IconPageIndicator mIndicator = (IconPageIndicator) findViewById(R.id.indicator);
                List<String> mScrollData = new ArrayList<String>();

                JSONArray imgArray = jObject.getJSONArray("images");
                for (int j = 0; j < imgArray.length(); j++) {
                    String img = imgArray.getString(j);
                    mScrollData.add(img);
                }

                // The pager shows the image strings in array order; an empty "images" array still
                // sets up the adapter and the indicator.
                SimpleViewPagerAdapterPhone mAdapter = new SimpleViewPagerAdapterPhone(
                        mScrollData, DetailViewActivity.this);
                mViewPager.setAdapter(mAdapter);
                mIndicator.setViewPager(mViewPager);
                mViewPager.setPageTransformer(true, new DepthPageTransformer());
                mViewPager.setAnimation(Utils.inFromRightAnimationPhone());
            } else {
                mViewPager.setVisibility(View.GONE);
                // The id is the v parameter up to the next parameter, or else the link's last
                // path segment (a short youtu.be link).
                if (youtube_link.contains("v=")) {
                    String values[] = youtube_link.split(Pattern.quote("v="));
                    youtube_link = values[1].split("[&#]")[0];
                } else {
                    youtube_link = Uri.parse(youtube_link).getLastPathSegment();
                }
                Log.e(TAG, "youtube_link == "+youtube_link);
                // This activity is the initialization listener, so onInitializationSuccess
                // receives the player and cues youtube_link, which must already hold the id at
                // this point.
                youTubeView
                        .initialize("YOUR_YOUTUBE_API_KEY", this);
            }

            // An empty or non-numeric lat or lon leaves the map at 0.0, 0.0 rather than ending the
            // setup. These fields must be set before getMapAsync below, since onMapReady reads
            // them.
            try {
                latitude = Double.parseDouble(lat);
                longitude = Double.parseDouble(lon);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }

            TextView nameTV = (TextView) findViewById(R.id.name);
            TextView addressTV = (TextView) findViewById(R.id.address);
            TextView mobileTV = (TextView) findViewById(R.id.mobile);
            TextView phoneTV = (TextView) findViewById(R.id.phone);
            TextView websiteTV = (TextView) findViewById(R.id.website);
            TextView emailTV = (TextView) findViewById(R.id.email);
            TextView descrTV = (TextView) findViewById(R.id.descr);
            
            // The listeners read each view's text at click time, so they call the number set just
            // below, not a value captured now.
            setOnClickListeners(mobileTV, phoneTV);

            nameTV.setText(name);
            addressTV.setText(address);
            mobileTV.setText(mobile);
            phoneTV.setText(phone);
            websiteTV.setText(website);
            emailTV.setText(email);
            descrTV.setText(descr);

            LinearLayout emailView = (LinearLayout) findViewById(R.id.email_view_dv);
            LinearLayout phoneView = (LinearLayout) findViewById(R.id.phone_view_dv);
            LinearLayout websiteView = (LinearLayout) findViewById(R.id.website_view_dv);
            LinearLayout mobileView = (LinearLayout) findViewById(R.id.mobile_view_dv);
            LinearLayout addressView = (LinearLayout) findViewById(R.id.address_view_dv);
            TextView submitDV=(TextView)findViewById(R.id.submit_dv);
            TextView submitRatingDV=(TextView)findViewById(R.id.submit_rating);
            TextView view_all_ratings=(TextView)findViewById(R.id.view_all_ratings);
            // These three buttons are handled by this activity's onClick, which switches on the
            // view id.
            submitDV.setOnClickListener(this);
            submitRatingDV.setOnClickListener(this);
            view_all_ratings.setOnClickListener(this);
            ratingBar=(RatingBar)findViewById(R.id.ratingBar);

            
            // optString gives "" for an absent field, so each missing value hides its whole row.
            if (email.length() == 0) {
                emailView.setVisibility(View.GONE);
            }
            if (phone.length() == 0) {
                phoneView.setVisibility(View.GONE);
            }
            if (address.length() == 0) {
                addressView.setVisibility(View.GONE);
            }
            if (mobile.length() == 0) {
                mobileView.setVisibility(View.GONE);
            }
            if (website.length() == 0) {
                websiteView.setVisibility(View.GONE);
            }

            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH)
            {
            	MapFragment mapFragment = (MapFragment) getFragmentManager().findFragmentById(R.id.map);
            	// onMapReady is called later with the map, and reads the latitude, longitude and
            	// name already set above.
            	mapFragment.getMapAsync(this);
            }
            
            // The address line is always included, even when empty. The other fields are added
            // only if present; for example, with only a phone this gives "Name: A\n\nAddress:
            // B\n\nPhone: 123".
            String content = "Name: " + name + "\n\n" + "Address: " + address;
            if (phone.length() > 0)
                content += "\n\nPhone: " + phone;
            if (mobile.length() > 0)
                content += "\n\nMobile: " + mobile;
            if (email.length() > 0)
                content += "\n\nEmail: " + email;
            if (website.length() > 0)
                content += "\n\nWebsite: " + website;
            if (shareYouTubeUrl.length() > 0)
                content += "\n\nYoutube: " + shareYouTubeUrl;
            // Copied to a final local so the click listener below can capture it.
            final String shareContent = content;

            ImageView shareMore = (ImageView) findViewById(R.id.share_dv);
            shareMore.setVisibility(View.VISIBLE);
            shareMore.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    Intent sendIntent = new Intent();
                    sendIntent.setAction(Intent.ACTION_SEND);
                    // Appends an invitation line to the listing text and hands it to any app that
                    // accepts plain-text ACTION_SEND.
                    sendIntent
                            .putExtra(
                                    Intent.EXTRA_TEXT,
                                    shareContent
                                            + "\n\nPlease check out the app Tele Dial "
                                            + "https://play.google.com/store/apps/details?id=com.dravifen.dravifen");
                    sendIntent.setType("text/plain");
                    startActivity(sendIntent);
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void setOnClickListeners(final TextView mobile, final TextView phone) {
        mobile.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                makeCall(mobile.getText().toString().trim());
            }
        });

        phone.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                makeCall(phone.getText().toString().trim());
            }
        });
    }
    
    protected void makeCall(String number) {
        // An empty number does nothing. The callers pass trimmed view text, so a row with only
        // spaces never starts a call.
        if (number.length() > 0) {
            String uri = "tel:" + number.trim();
            // ACTION_CALL places the call directly instead of opening the dialer, which requires
            // the CALL_PHONE permission.
            Intent intent = new Intent(Intent.ACTION_CALL);
            intent.setData(Uri.parse(uri));
            startActivity(intent);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Without a connected Wi-Fi or mobile network, none of the three buttons acts;
        // Utils.enableWifiSettings is called instead.
        if(!haveNetworkConnection()){
          Utils.enableWifiSettings(DetailViewActivity.this);
          Log.i(TAG, "We do not have the network connection");
        }else{
        // The device's ANDROID_ID is sent with both posts, alongside the listing id.
        String deviceID = Settings.Secure.getString(getContentResolver(),Settings.Secure.ANDROID_ID);

        switch (id) {
        
        case R.id.view_all_ratings:
        	Intent mI = new Intent(DetailViewActivity.this, ReviewsActivity.class);
            mI.putExtra(ConstantsManager.ID_SEARCH, mID);
            startActivity(mI);
        	break;
        				
        case R.id.submit_rating:
            // getRating returns a float, so 3.5 stars becomes "3.5" and 4 stars becomes "4.0";
            // this same string is shown in the toast and posted.
            String rating=String.valueOf(ratingBar.getRating());
            Toast.makeText(getApplicationContext(), rating, Toast.LENGTH_LONG).show();
            EditText nameRatingEt=(EditText)findViewById(R.id.name_rating_et);
            EditText mobileRatingEt=(EditText)findViewById(R.id.mobile_rating_et);
            EditText emailRatingEt=(EditText)findViewById(R.id.email_rating_et);
            EditText subjectRatingEt=(EditText)findViewById(R.id.subject_rating_et);
            String nameRating=nameRatingEt.getText().toString().trim();
            String mobileRating=mobileRatingEt.getText().toString().trim();
            String emailRating=emailRatingEt.getText().toString().trim();
            String subjectRating=subjectRatingEt.getText().toString().trim();
            RatingAsync ratingAsync=new RatingAsync(this);
            // The values are passed to RatingAsync by position: listing id, device id, name,
            // mobile, email, message, rating.
            ratingAsync.execute(mID,deviceID,nameRating,mobileRating,emailRating,subjectRating,rating);
            break;
        case R.id.submit_dv:
            EditText nameEt=(EditText)findViewById(R.id.name_dv_et);
            EditText mobileEt=(EditText)findViewById(R.id.mobile_dv_et);
            EditText emailEt=(EditText)findViewById(R.id.email_dv_et);
            EditText subjectEt=(EditText)findViewById(R.id.subject_dv_et);
            String nameDv=nameEt.getText().toString().trim();
            String mobileDv=mobileEt.getText().toString().trim();
            String emailDv=emailEt.getText().toString().trim();
            String subjectDv=subjectEt.getText().toString().trim();
            SubmitDetailViewContactAsync async=new SubmitDetailViewContactAsync(DetailViewActivity.this);
            // Same order as the rating post but without a rating: listing id, device id, name,
            // mobile, email, message.
            async.execute(mID,deviceID,nameDv, mobileDv, emailDv, subjectDv);
            break;
        }
    }
    }
    
    /**
     * Returns true when at least one network reported as WIFI or MOBILE is connected; for example,
     * Wi-Fi off and mobile data on gives true. An empty list gives false.
     */
    public boolean haveNetworkConnection() {
   	 boolean haveConnectedWifi = false;
   	 boolean haveConnectedMobile = false;

   	 ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
   	 NetworkInfo[] netInfo = cm.getAllNetworkInfo();
   	 for (NetworkInfo ni : netInfo) {
   		 // Type names are compared case-insensitively, and networks of any other type never count
   		 // as a connection.
   		 if (ni.getTypeName().equalsIgnoreCase("WIFI"))
   			 if (ni.isConnected())
   				 haveConnectedWifi = true;
   		 if (ni.getTypeName().equalsIgnoreCase("MOBILE"))
   			 if (ni.isConnected())
   				 haveConnectedMobile = true;
   	 }
   	 return haveConnectedWifi || haveConnectedMobile;
   }

    @Override
    public void onInitializationSuccess(YouTubePlayer.Provider provider,
            YouTubePlayer player, boolean wasRestored) {
        // Kept so the fullscreen listener and later code can reach the player after
        // initialization.
        youTubePlayer = player;
        youTubePlayer.setOnFullscreenListener(new YouTubePlayer.OnFullscreenListener() {
            @Override
            public void onFullscreen(boolean onFullscreen) {
                if (onFullscreen) {
                		Log.i(TAG, "onFullscreen ========== ");
                } else {
                		Log.e(TAG, "on no Fullscreen ========== ");
                }
            }
        });

        // A restored player keeps its own video and position, so the video is cued only on a fresh
        // start. cueVideo loads it without starting playback.
        if (!wasRestored) {
            player.cueVideo(youtube_link);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    protected YouTubePlayer.Provider getYouTubePlayerProvider() {
        // Returns the same view that parseJson called initialize on.
        return (YouTubePlayerView) findViewById(R.id.youtube_view);
    }

    @Override
    public void onMapReady(GoogleMap map) {
        // If lat or lon failed to parse in parseJson, this is 0.0, 0.0.
        LatLng location = new LatLng(latitude, longitude);

        map.setMyLocationEnabled(true);
        // Moves the camera straight to the listing at zoom level 13, without animation, and marks
        // it with a pin titled with the listing name.
        map.moveCamera(CameraUpdateFactory.newLatLngZoom(location, 13));
        map.addMarker(new MarkerOptions().title(name).position(location));

    }
    
    
    /**
     * Makes the rating and submit-post sections collapsible, with at most one of them left open at
     * a time by a click.
     */
    View.OnClickListener myListener  = new OnClickListener() {
        @Override
        public void onClick(View v) {

            int id = v.getId();
            switch(id){
                case R.id.rating_layout:
                    // Clicking the section that was clicked last toggles it. Clicking the other
                    // section opens it and collapses the previous one, so rating, then submit,
                    // leaves only submit open with rating showing "+".
                    if(last_clicked_view == rating_content_view){

                        if (rating_content_view.getVisibility() == View.GONE){
                        	rating_content_view.setVisibility(View.VISIBLE);
                        	rating_expand.setText("-");

                        }else {
                        	rating_content_view.setVisibility(View.GONE);
                            rating_expand.setText("+");
                    	}
                    }
                    else{
                        rating_content_view.setVisibility(View.VISIBLE);
                        rating_expand.setText("-");
                        // On the very first click there is no previous section to close.
                        if(last_clicked_view != null){
                            last_clicked_view.setVisibility(View.GONE);
                            lastExpandView.setText("+");
                        }
                    }
                    last_clicked_view = rating_content_view;
                    lastExpandView = rating_expand;

                    break;
                case R.id.submit_post_layout:
                    
                	// Same toggle-or-switch logic as the rating case, mirrored for the submit-post
                	// section.
                	if(last_clicked_view == submit_post_content_view){

                        if (submit_post_content_view.getVisibility() == View.GONE){
                        	submit_post_content_view.setVisibility(View.VISIBLE);
                            submit_post_expand.setText("-");

                        }else {
                        	submit_post_content_view.setVisibility(View.GONE);
                            submit_post_expand.setText("+");
                        }
                    }
                    else{
                        submit_post_content_view.setVisibility(View.VISIBLE);
                        submit_post_expand.setText("-");
                        if(last_clicked_view != null){
                            last_clicked_view.setVisibility(View.GONE);
                            lastExpandView.setText("+");
                        }
                    }
                    last_clicked_view = submit_post_content_view;
                    lastExpandView = submit_post_expand;
                    break;
            }


        }
    };
}
