/*
 * Shared constants with no behaviour of their own: int codes, string keys and JSON node names used
 * across the app. The int codes from 1 to 14 are distinct from each other, and PICK_IMAGE,
 * PICK_FROM_FILE, PICK_VIDEO and RESULT_SPEECH take the values 15 to 18. Changing a string value
 * breaks any reader that still expects the old key, so writers and readers should both refer to
 * these fields instead of repeating the literals.
 */
package com.dravifen.dravifen.utils;

public class ConstantsManager {
	public static final int LOCATION_CODE = 3;
	public static final int PLACE_CODE = 2;
	public static final int YEAR_CODE = 5;
	public static final int MONTH_CODE = 4;
	public static final int DATE_CODE = 6;
	public static final int CITY_CODE = 1;
	public static final int LANGUAGE_CODE = 8;
	public static final int NAMAM_4_SAVE = 9;

	public static final int NAMAS_PRINT_DELIVERY_CODE = 10;
	public static final int HAND_WRITTEN_CODE = 11;
	public static final int COUNTS_CODE = 13;
	public static final int PRINT_TYPE_CODE = 14;
	public static final String FROM_REGISTER = "FROM_REGISTER";
	public static final String SPLIT_KEY = "-:-";

	public static final String CITIES = "CITIES";
	public static final String CITY = "CITY";
	public static final String TEMPLES_JSON = "TEMPLES_JSON";
	public static final String DETAILED_VIEW_DETAILES = "DETAILED_VIEW_DETAILES";

	public static final String NAMAS_JSON = "NAMAS_JSON";
	public static final String COUNT_JSON = "COUNT_JSON";

	public static final String LANGUAGES = "LANGUAGES";

	public static final String PLACE = "PLACE";

	public static final String PAYMENT_JSON = "PAYMENT_JSON";
	public static final String PRINT_TYPE_JSON = "PRINT_TYPE_JSON";
	
	/**
	 * WEBVIEW_SUCCES_URL and WEBVIEW_SUCCES_URL_4_UPGRADE hold different strings, so the two are
	 * not interchangeable.
	 */
	public static final String WEBVIEW_SUCCES_URL = "pay_mobileprintsuccess";
	public static final String WEBVIEW_FAILURE_URL = "pay_failure";
	
	public static final String WEBVIEW_SUCCES_URL_4_UPGRADE = "pay_success";

	public static final String NAMAM_4_SAVE_RES = "NAMAM_4_SAVE_RES";
	public static final String PRINT_SUCCESFUL = "PRINT_SUCCESFUL";
	public static final String FILE_PATH = "FILE_PATH";
	public static final String USERNAMAS_AVAILBLE = "USERNAMAS_AVAILBLE";
	public static final String UPGRADED_SUCCESFUL = "UPGRADED_SUCCESFUL";
	public static final String IS_IT_FROM_POP_UP = "IS_IT_FROM_POP_UP";
	
	//DatePicker jsons
	public static final String MONTH_JSON_4_ADAPTER = "MONTH_JSON_4_ADAPTER";
	public static final String DATE_JSON_4_ADAPTER = "DATE_JSON_4_ADAPTER";
	public static final String YEAR_JSON_4_ADAPTER = "YEAR_JSON_4_ADAPTER";
	public static final String SALUTION_JSON_4_ADAPTER = "SALUTION_JSON_4_ADAPTER";
	public static final String COUNTRY_JSON_4_ADAPTER = "COUNTRY_JSON_4_ADAPTER";
	public static final String SALUTION_JSON = "SALUTION_JSON";
	
	public static final String COUNTRY_JSON = "COUNTRY_JSON";

	public static final String GOD_KEY = "god_key";
	//search parameters
	public static final String ID_SEARCH = "ID_SEARCH";
	public static final String SEARCH = "SEARCH";
	//webview url
	public static final String WEBVIEW_URL = "WEBVIEW_URL";
	public static final int USER_DEFAULT_NAMA_SIZE = 10000;
	
	public static final String WEBVIEW_HDR_IMG = "WEBVIEW_HDR_IMG";
	public static final String SELECTED_IMAGE_PATH = "SELECTED_IMAGE_PATH";
	
	//image dir name
	public static final String IMAGE_DIRECTORY_NAME = "Android File Upload";

	/**
	 * Has the same value, 15, as PICK_IMAGE, so code that switches on an int cannot tell these two
	 * apart.
	 */
	public static final int ICE_CREAM_SANDWICH_MR1 = 15;

	//JSON Node names
	public static final String NAME = "name";
	/**
	 * These node names are spelled like the part names that UploadFileToServer sends. CITY_KEY is
	 * the lowercase "city" and CITY is the uppercase "CITY", so the two are not interchangeable.
	 */
	public static final String ADDRESS = "address";
	public static final String CITYNAME = "cityname";
	public static final String AREA = "area";
	public static final String AREANAME = "areaname";
	public static final String KEYWORDS = "keywords";
	public static final String DESC = "desc";
	public static final String PHONE = "phone";
	public static final String MOBILE = "mobile";
	public static final String WEBSITE = "website";
	public static final String EMAIL = "email";
	public static final String CITY_KEY = "city";


	/**
	 * IMAGE has the same name as the upload's file part.
	 */
	public static final String IMAGE = "image";
	public static final String VIDEO = "video";

	public static final int PICK_IMAGE = 15;
	public static final int PICK_FROM_FILE = 16;
	public static final int PICK_VIDEO = 17;
	
	public static final int RESULT_SPEECH = 18;
	
}
