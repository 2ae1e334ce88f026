package com.dravifen.dravifen.web;

import com.dravifen.dravifen.DetailViewActivity;

/**
 * Posts a rating of a listing, given id, device id, name, mobile, email, subject and rating; the
 * server keeps it as a review.
 */
public class RatingAsync extends SubmitDetailViewContactAsync {

	public RatingAsync(DetailViewActivity activity) {
		super(activity);
		url = "http://directory.example/rating.php";
		thanks = "Thank you for your rating!";
	}
}
