/*
 * Maps named keys onto the inherited saveString/getString and saveInt/getInt helpers to store user
 * session data: account, name, id, password, tokens, VIP expiry, a user string and the device
 * UUID. Each save/get pair must use the same key constant to round-trip. Login state comes from
 * the stored id rather than a separate flag, and getPrefString reads directly from the private
 * file named by PREFERENCE_FILE_NAME through a caller-supplied context.
 */
package com.pelvalia.android.wxtlib.config.preferences;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

public class UserPreferences extends Preferences {

	private static final String USER = "user";

	private final static String KEY_TOKEN = "key_token";
	
	/**
	 * Public so code outside this class can use the key.
	 */
	public final static String KEY_VISITOR = "visitor";
	
	private final static String KEY_USER_TOKEN = "token";

	private final static String KEY_USER_NAME = "user_name";
	
	private final static String KEY_USER_ID = "user_id";
	
	private final static String KEY_PASSWORD = "password";

	private final static String KEY_USER_ACCOUNT = "account";

	private final static String KEY_VIP_EXPIRY_DATE = "vip_expiry_date";
	
	private final static String KEY_UUID = "uuid";

	private static final String PREFERENCE_FILE_NAME = "preference";


	public static void saveVipExpiryDate(String vipExpiryDate) {
		saveString(KEY_VIP_EXPIRY_DATE, vipExpiryDate);
	}

	public static String getVipExpiryDate() {
		return getString(KEY_VIP_EXPIRY_DATE);
	}


	public static void saveUserAccount(String userAccount) {
		saveString(KEY_USER_ACCOUNT, userAccount);
	}

	public static String getUserAccount() {
		return getString(KEY_USER_ACCOUNT);
	}

	public static void saveUserToken(String token){
		saveString(KEY_USER_TOKEN, token);
	}
	
	public static String getUserToken(){
		return getString(KEY_USER_TOKEN);
	}

	/**
	 * Stored as an int; checkUserLogin treats any value above zero as logged in.
	 */
	public static void saveUserId(int userId){
		saveInt(KEY_USER_ID, userId);
	}

	public static int getUserId(){
		return getInt(KEY_USER_ID);
	}

	public static void saveUserName(String userName){
		saveString(KEY_USER_NAME, userName);
	}

	public static String getUserName(){
		return getString(KEY_USER_NAME);
	}

	public static void savePassword(String password){
		saveString(KEY_PASSWORD, password);
	}

	public static String getPassword(){
		return getString(KEY_PASSWORD);
	}

	public static void saveAppToken(String token) {
		saveString(KEY_TOKEN, token);
	}

	public static void saveUserBean(String user) {
		saveString(USER, user);
	}

	public static String getUserBean() {
		return getString(USER);
	}

	public static String getAppToken(){
		// Never returns null: a missing or empty token becomes an empty string.
		return TextUtils.isEmpty(getString(KEY_TOKEN)) ? "" : getString(KEY_TOKEN);
	}

	public static String getUUID(){
		return getString(KEY_UUID);
	}

	public static void saveUUID(String uuid){
		saveString(KEY_UUID, uuid);
	}

	/**
	 * Example: a stored id of 0 or below gives false, an id of 5 gives true.
	 */
	public static boolean checkUserLogin(){
		if (getUserId() > 0){
			return true;
		}
		return false;
	}

	/**
	 * Reads the private file named by PREFERENCE_FILE_NAME, returning defaultValue when the key is
	 * absent.
	 */
	public static String getPrefString(Context context, String key, final String defaultValue) {
		final SharedPreferences settings = context.getSharedPreferences(PREFERENCE_FILE_NAME, Context.MODE_PRIVATE);
		return settings.getString(key, defaultValue);
	}

}
