/*
 * Plain holder for one review, filled field by field by ViewAllRatingsAsync from the server's
 * reply; every field stays null until set.
 */
package com.dravifen.dravifen;

/** One review of a listing. */
public class RatingValues {
	private String name;
	private String message;
	private String mobile;
	private String email;
	/**
	 * Text such as "3.5", not a number; Utils.getTheRatingImage can round it to whole stars.
	 */
	private String rating;
	/**
	 * Copied from created_date as the server sends it, with no parsing.
	 */
	private String createdTime;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getRating() {
		return rating;
	}

	public void setRating(String rating) {
		this.rating = rating;
	}

	public String getCreatedTime() {
		return createdTime;
	}

	public void setCreatedTime(String createdTime) {
		this.createdTime = createdTime;
	}
}
