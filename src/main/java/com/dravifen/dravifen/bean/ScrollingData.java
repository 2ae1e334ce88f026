/*
 * Holds one item for a scrolling list, filled by one of four constructors that each set a separate
 * group of fields. The groups are: image and name; the CL title, text, image URL and short
 * description; the simple text, title, image URL and short description; or a group id, title,
 * image URL and JSON content array. Getters for fields the chosen constructor did not set return
 * null, or 0 for groupId. Callers should read only the group that matches how the item was built.
 */
package com.dravifen.dravifen.bean;

import org.json.JSONArray;

public class ScrollingData {
	String imageUrl;
	String title;
	int groupId;
	private JSONArray contentAsJsonArray;
	private String CLtext;
	private String CLimageUrl;

	private String CLcontentTitle;
	private String simpleText;
	private String simpleImageUrl;
	private String simpleTitle;
	
	private String cShortDesc;
	private String sShortDesc;
	
	private String image;
	private String name;
	
	
	/**
	 * @param image 
	 * @param name 
	 */
	public ScrollingData(String image, String name) {
		this.image = image;
		this.name = name;
	}
	
	/**
	 * @param title
	 * @param text
	 * @param imageUrl
	 * @param shortDesc
	 */
	public ScrollingData(String title,String text,String imageUrl,String shortDesc) {
		this.CLcontentTitle = title;
		this.CLtext = text;
		this.CLimageUrl = imageUrl;
		this.cShortDesc = shortDesc;
	}
	
	/**
	 * Takes one more String than the four-string CL constructor, which is how the overloads are
	 * told apart; its values go into the simple fields and sShortDesc.
	 */
	public ScrollingData(String simpleContent,String textSimple, String titleSimple,String imageUrlSimple,String shortDesc) {
		this.simpleText = textSimple;
		this.simpleTitle = titleSimple;
		this.simpleImageUrl = imageUrlSimple;
		this.sShortDesc = shortDesc;
	}
	/**
	 * constructor which takes group id,title, imageurl and complex text array
	 * @param groupId
	 * @param name
	 * @param imageUrl
	 * @param contentAsJsonArray
	 */
	public ScrollingData(int groupId,String name, String imageUrl,JSONArray contentAsJsonArray) {
		// The name argument is stored as title, so getTitle returns it, while getName stays null
		// for an item built this way.
		this.groupId = groupId;
		this.title = name;
		this.imageUrl = imageUrl;
		this.contentAsJsonArray = contentAsJsonArray;
	}

	public String getImage(){
		return image;
	}
	public String getName(){
		return name;
	}
	
	
	/**
	 * @return the groupId
	 */
	public int getGroupId() {
		return groupId;
	}
	/**
	 * @return the title
	 */
	public String getTitle() {
		return title;
	}
	/**
	 * @return the imageUrl
	 */
	public String getImageUrl() {
		return imageUrl;
	}
	/**
	 * @return the contentAsJsonArray
	 */
	public JSONArray getContentAsJsonArray() {
		return contentAsJsonArray;
	}

	public String getCLcontentTitle() {
		return this.CLcontentTitle;
	}
	
	public String getCLcontentimageUrl() {
		return this.CLimageUrl;
	}
	
	public String getCLcontenttext() {
		return this.CLtext;
	}
	
	public String getSimpleImageUrl() {
		return this.simpleImageUrl;
	}
	
	public String getSimpleText() {
		return this.simpleText;
	}
	
	public String getSimpleTitle(){
		return this.simpleTitle;
	}

	public String getcShortDesc(){
		return this.cShortDesc;
	}
	
	public String getsShortDesc(){
		return this.sShortDesc;
	}
}
