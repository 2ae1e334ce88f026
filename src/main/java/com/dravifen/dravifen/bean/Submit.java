/*
 * Plain holder for the fields of one ad to upload, each kept as text: only getters and setters,
 * with no validation and no link between one field and another. Every field stays null until set,
 * except video, which starts empty.
 */
package com.dravifen.dravifen.bean;

/** The fields of an ad to upload. */
public class Submit {
	private String name;
	private String address;
	/**
	 * city, area, cityname and areaname are four independent fields; setting one changes none of
	 * the others.
	 */
	private String city;
	private String area;
	private String phone;
	private String mobile;
	private String website;
	private String email;
	private String cityname;
	private String areaname;
	private String keywords;
	private String desc;
	private String image;
	/** No screen picks a video; the upload reads it all the same. */
	private String video = "";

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

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public String getArea() {
		return area;
	}

	public void setArea(String area) {
		this.area = area;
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

	public String getCityname() {
		return cityname;
	}

	public void setCityname(String cityname) {
		this.cityname = cityname;
	}

	public String getAreaname() {
		return areaname;
	}

	public void setAreaname(String areaname) {
		this.areaname = areaname;
	}

	public String getKeywords() {
		return keywords;
	}

	public void setKeywords(String keywords) {
		this.keywords = keywords;
	}

	public String getDesc() {
		return desc;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	public String getImage() {
		return image;
	}

	public void setImage(String image) {
		this.image = image;
	}

	/**
	 * There is no setter for video, so this returns "" for every instance.
	 */
	public String getVideo() {
		return video;
	}
}
