/*
 * Plain holder for one search result, every field kept as a string exactly as set, with no checks;
 * each stays null until its setter is called.
 */
package com.dravifen.dravifen;

/** One search result row. */
public class SearchValues {
	/**
	 * Kept as text like every other field here, so an id is used as given, with no numeric
	 * parsing.
	 */
	private String id;
	private String name;
	private String address;
	private String phone;
	private String mobile;
	private String website;
	private String email;
	private String image;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public String getWebsite() {
		return website;
	}

	public void setWebsite(String website) {
		this.website = website;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getImage() {
		return image;
	}

	public void setImage(String image) {
		this.image = image;
	}
}
