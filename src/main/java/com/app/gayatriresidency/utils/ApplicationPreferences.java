/*
 * Persists the app's settings, session values and per-API flags with Android SharedPreferences,
 * through static setter and getter pairs that each address one entry by a private string constant.
 * Nearly every pair uses the private file named by KEY. The Facebook token pair uses the file
 * named by DONT_DELETE_KEY, and the theme integer uses a file named "Theme", so clearing one file
 * leaves the entries in the others untouched. Each setter opens the file, edits one entry and
 * calls commit(), which writes synchronously and returns whether the write succeeded; that flag is
 * what the setter returns. Getters return a fixed default when the entry is absent, and many
 * string setters first reject null, empty or the literal text "null". The only in-class state is
 * the static password field; everything else lives in the preference files and is shared by every
 * caller in the process.
 */
package com.app.gayatriresidency.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class ApplicationPreferences {
    /**
     * Name of a second preference file, not an entry key; only setFbToken and getFbToken open it,
     * so clearing the main file alone leaves the Facebook token where it was.
     */
    private static final String DONT_DELETE_KEY = "DONT_DELETE_KEY";
    /**
     * The key text ends with a space, so any code that reads this flag from the main file directly
     * must use exactly "logger " with the trailing space.
     */
    private static final String LOG = "logger ";
    private static final String QR_CODE = "qrcode";
    private static final String MESH_QR_CODE = "mesh_qrcode";
    /**
     * Although it is declared among the entry keys, this is the file name handed to
     * getSharedPreferences in almost every method, so all of those entries share one file and one
     * key space.
     */
    private static final String KEY = "key";
    private static final String APP_OPENED = "APP_OPENED";
    private static final String CURRENT_VERSION = "CURRENT_VERSION";
    private static final String REFRRER_ID = "REFRRER_ID";
    private static final String DBPath = "DBPath";
    /**
     * The matching getter is the one string getter here whose default is null rather than a
     * string.
     */
    private static final String USER_DATA = "user_data";
    private static final String TOKEN = "apitoken";
    private static final String MOBILE_DEVICE_TOKEN = "MOBILE_DEVICE_TOKEN";
    private static final String MESH_ACC_TYPE = "acc_type";
    private static final String PROFILE_PHOTO = "profilephoto";
    private static final String USER_ID = "user_id";
    /**
     * The stored key text is "last_name", and the name pair below reads and writes under that key.
     */
    private static final String USER_NAME = "last_name";
    private static final String MOBILE_CODE = "MOBILE_CODE";
    private static final String COUNTRY_CODE = "COUNTRY_CODE";
    private static final String GUEST_SSID = "GUEST_SSID";
    private static final String PRIMARY_5GHz_SSID = "PRIMARY_5GHz_SSID";
    private static final String THINGS_5GHz_SSID = "THINGS_5GHz_SSID";
    private static final String DEVICE_ID = "deviceid";
    private static final String SOFTWARE_VERSION = "SOFTWARE_VERSION";
    private static final String LAST_APP_VISIBILITY_TIME = "LAST_APP_VISIBILITY_TIME";
    private static final String TOTAL_PAUSE = "TOTAL_PAUSE";
    private static final String TIMEZONE = "time_zone";
    private static final String FACEBOOK_SOCIAL_SYNC = "facebooksocialsync";
    private static final String DEVICE_GCM_ID = "device_gcm_id";
    private static final String ANDROID_UNIQUE_DEVICE_ID = "androiduniquedeviceid";
    private static final String USERS_LIST_LAST_UPDATED_TIME = "users_list_last_updated_time";
    private static final String CURRENT_LOCATION = "currentlocation";
    private static final String FIRST_TIME_USER_LOGIN = "FIRST_TIME_USER_LOGIN";
    private static final String PROMO_CODE = "promo_code";
    private static final String FB_TOKEN = "FB_TOKEN";
    private static final String GATEWAY_IP = "gateway_ip";
    private static final String THINGS_SSID = "THINGS_SSID";
    private static final String SET_AGE = "SET_AGE";
    private static final String PRIMARY_SSID = "PRIMARY_SSID";
    private static final String LAST_UNPAIR_TIME = "LAST_UNPAIR_TIME";
    private static final String MOBILE_NUMBER = "mobile_number";
    /**
     * Appears only in editor.remove inside setUserPassword, so any value once stored under this
     * key is deleted rather than read.
     */
    private static final String PASSWORD = "password";
    private static final String USER_EMAIL = "user_email";
    private static final String UPDATE_NOW_TIME = "UPDATE_NOW_TIME";
    private static final String CURRENT_ACTIVITY = "CURRENT_ACTIVITY";
    /**
     * Like LOG, this key ends with a space, and only that exact text finds the visibility flag.
     */
    private static final String IS_VISIBLE = "isvisible ";
    private static final String IS_OWNER = "is_owner";
    private static final String IS_PRIMARY_ADMIN = "is_primary_admin";
    private static final String DEVICE_TIME = "device_time";
    private static final String FCM_REGISTRATION_TOKEN = "FCM_REGISTRATION_TOKEN";
    private static final String STEALTH_MODE = "stealth_mode";
    private static final String APP_THEME = "app_theme";
    private static final String IS_APP_THEME = "is_app_theme";
    private static final String DEVICES_LAST_SELECTED_STATUS = "devices_last_selected_status";
    private static final String SETUP_TYPE = "setup_type";
    private static final String TWO_FACTOR_AUTHENTICATION = "two_factor_authentication";
    private static final String SCREEN_LOCK_ENABLED = "screen_lock";
    private static final String BG_TIME_SCREEN_LOCK = "bg_time_screen_lock";
    private static final String SUPPORT_INFO = "support_info";
    private static final String SECONDARY_AMDIN_INFO = "secondary_admin_info";
    private static final String PERFOMANCE_IMPROVEMENTS = "performance_improvements";
    private static final String GET_ALL_SETTINGS = "get_all_settings";
    private static final String SHOW_SWIPE_TO_REFRESH = "show_swipe_to_refresh";
    private static final String NEW_DEVICES_CONNECTION_SELECTED_STATUS = "new_devices_connection_selected_status";
    private static final String MAC_WHITE_LISTING = "mac_white_listing";
    private static final String DASHBOARD_API = "dashboard_api";
    private static final String DASHBOARD_INFOPANEL_API = "get_dashboard_infopanel_api";
    private static final String DASHBOARD_UPDATE_API = "dashboard_update_api";
    private static final String USER_RESTORE_DATA_API = "restore_user_data_api";
    private static final String NETWORK_DATA_API = "network_data_api";
    private static final String SERVICE_QUALITY_SETTINGS_API = "service-quality-settings";
    private static final String BROWSER_HISTORY_REQUEST_API = "browser-history-request-api";
    private static final String MALWARE = "malware";
    private static final String GET_DEFAULT_APP_LIST = "get_default_app_list";
    private static final String SET_ADMIN_API = "set-admin-api";
    /**
     * Lower-case constant holding the key "get-all-devices-list", shared by
     * setDevicesListDbInsertTask and getDevicesListDbInsertTask.
     */
    private static final String get_all_devices_list = "get-all-devices-list";
    private static final String FLAT_NO = "flat_no";

    /**
     * Stores the token with no guard, unlike setToken; passing null makes putString act as a
     * removal, so getFCMDeviceToken returns "" again.
     */
    public static boolean setFCMDeviceToken(Context context, String token){
        SharedPreferences preferences = context.getSharedPreferences(KEY, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(FCM_REGISTRATION_TOKEN, token);
        return editor.commit();
    }

    /**
     * Returns "" both before any token is saved and after a null was stored, so the two cases look
     * the same to callers.
     */
    public static String getFCMDeviceToken(Context context){
        SharedPreferences preferences = context.getSharedPreferences(KEY, Context.MODE_PRIVATE);
        return preferences.getString(FCM_REGISTRATION_TOKEN,"");
    }

    /**
     * Writes the boolean under the space-terminated LOG key and reports commit's result.
     */
    public static boolean setLog(Context context,boolean isLog){
        SharedPreferences preferences = context.getSharedPreferences(KEY, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean(LOG, isLog);
        return editor.commit();
    }

    /**
     * Defaults to true, so logging reads as on until false is committed. A null context throws
     * inside the try and is caught, which also yields true.
     */
    public static boolean getLog(Context context){
        try {
            SharedPreferences preferences = context.getSharedPreferences(KEY, Context.MODE_PRIVATE);
            return preferences.getBoolean(LOG,true);
        }catch (Exception e){
            return true;
        }
    }

    /**
     * No guard is needed for a primitive boolean; the value overwrites any earlier one.
     */
    public static boolean setAppVisibility(Context context,boolean isVisibility){
        SharedPreferences preferences = context.getSharedPreferences(KEY, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean(IS_VISIBLE, isVisibility);
        return editor.commit();
    }

    /**
     * Returns false until true has been committed, so a fresh install reads as not visible.
     */
    public static boolean getAppVisibility(Context context){
        SharedPreferences preferences = context.getSharedPreferences(KEY, Context.MODE_PRIVATE);
        return preferences.getBoolean(IS_VISIBLE,false);
    }

    /**
     * Stores the given activity string unchecked; null clears the entry, and the getter then falls
     * back to "".
     */
    public static boolean setCurrentActivity(Context context, String currentActivity){
        SharedPreferences preferences = context.getSharedPreferences(KEY, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(CURRENT_ACTIVITY, currentActivity);
        return editor.commit();
    }

    /**
     * Returns "" when nothing has been saved yet.
     */
    public static String getCurrentActivity(Context context){
        SharedPreferences preferences = context.getSharedPreferences(KEY, Context.MODE_PRIVATE);
        return preferences.getString(CURRENT_ACTIVITY,"");
    }

    /**
     * Null, "" and the literal text "null" return false without touching the file, so the
     * previously saved time stays in place; for example setLastAppVisibilityTime(ctx, "null")
     * returns false and leaves the old value.
     */
    public static boolean setLastAppVisibilityTime(Context context, String time){
        if(time == null || time.equals("") || time.equals("null")) return false;
        SharedPreferences preferences = context.getSharedPreferences(KEY, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(LAST_APP_VISIBILITY_TIME, time);
        return editor.commit();
    }

    /**
     * The default is the string "0", so a caller that parses this as a number gets zero before the
     * first save instead of failing on an empty string.
     */
    public static String getLastAppVisibilityTime(Context context){
        SharedPreferences preferences = context.getSharedPreferences(KEY, Context.MODE_PRIVATE);
        return preferences.getString(LAST_APP_VISIBILITY_TIME, "0");
    }

    /**
     * Rejects null, "" and the text "null" (what String.valueOf gives for a null object) and
     * returns false. Because of this guard, a saved id cannot be cleared through this method, only
     * replaced by another non-empty id.
     */
    public static boolean setUserId(Context context, String id){
        if(id == null || id.equals("") || id.equals("null")) return false;
        SharedPreferences preferences = context.getSharedPreferences(KEY, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(USER_ID, id);
        return editor.commit();
    }

    /**
     * Returns "" until a valid id has been committed.
     */
    public static String getUserId(Context context){
        SharedPreferences preferences = context.getSharedPreferences(KEY, Context.MODE_PRIVATE);
        return preferences.getString(USER_ID,"");
    }

    /**
     * Same three-way guard as setUserId; an empty or "null" name leaves the earlier name unchanged
     * and returns false.
     */
    public static boolean setUserName(Context context, String name){
        if(name == null || name.equals("") || name.equals("null")) return false;
        SharedPreferences preferences = context.getSharedPreferences(KEY, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(USER_NAME, name);
        return editor.commit();
    }

    /**
     * Reads the "last_name" entry; "" when unset.
     */
    public static String getUserName(Context context){
        SharedPreferences preferences = context.getSharedPreferences(KEY, Context.MODE_PRIVATE);
        return preferences.getString(USER_NAME,"");
    }

    /**
     * This guard checks null and "null" but not the empty string, so "" is written and replaces an
     * earlier code. For example setMobileCode(ctx, "") returns commit's result and getMobileCode
     * then returns "".
     */
    public static boolean setMobileCode(Context context, String mobileCode){
        if(mobileCode == null || mobileCode.equals("null")) return false;
        SharedPreferences preferences = context.getSharedPreferences(KEY, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(MOBILE_CODE, mobileCode);
        return editor.commit();
    }

    /**
     * Returns "" both when unset and when "" was saved.
     */
    public static String getMobileCode(Context context){
        SharedPreferences preferences = context.getSharedPreferences(KEY, Context.MODE_PRIVATE);
        return preferences.getString(MOBILE_CODE,"");
    }

    /**
     * Unlike setMobileCode, this also rejects "", so an empty country code leaves the old value
     * and returns false.
     */
    public static boolean setCountryCode(Context context, String countryCode){
        if(countryCode == null || countryCode.equals("") || countryCode.equals("null")) return false;
        SharedPreferences preferences = context.getSharedPreferences(KEY, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(COUNTRY_CODE, countryCode);
        return editor.commit();
    }

    /**
     * Defaults to "" when no valid code has been stored.
     */
    public static String getCountryCode(Context context){
        SharedPreferences preferences = context.getSharedPreferences(KEY, Context.MODE_PRIVATE);
        return preferences.getString(COUNTRY_CODE,"");
    }

    /**
     * Stores the profile photo string only when it is non-null, non-empty and not "null";
     * otherwise it returns false and writes nothing.
     */
    public static boolean setProfilePhoto(Context context,String profilePhoto){
        if(profilePhoto == null || profilePhoto.equals("") || profilePhoto.equals("null")) return false;
        SharedPreferences preferences = context.getSharedPreferences(KEY, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(PROFILE_PHOTO, profilePhoto);
        return editor.commit();
    }

    /**
     * Returns "" until a photo value has been committed.
     */
    public static String getProfilePhoto(Context context){
        SharedPreferences preferences= context.getSharedPreferences(KEY, Context.MODE_PRIVATE);
        return preferences.getString(PROFILE_PHOTO,"");
    }

    /**
     * Rejected values return false and leave the earlier token in the file, so a token cannot be
     * cleared by passing "" here.
     */
    public static boolean setToken(Context context,String token){
        if(token == null || token.equals("") || token.equals("null")) return false;
        SharedPreferences preferences = context.getSharedPreferences(KEY, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(TOKEN, token);
        return editor.commit();
    }

    /**
     * Returns "" when no token was saved, which callers can test for emptiness.
     */
    public static String getToken(Context context){
        SharedPreferences preferences = context.getSharedPreferences(KEY, Context.MODE_PRIVATE);
        return preferences.getString(TOKEN,"");
    }

    /**
     * Guarded the same way as setToken and kept under its own key, separate from the FCM
     * registration token entry.
     */
    public static boolean setMobileDeviceToken(Context context,String deviceToken){
        if(deviceToken == null || deviceToken.equals("") || deviceToken.equals("null")) return  false;
        SharedPreferences preferences = context.getSharedPreferences(KEY, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor =preferences.edit();
        editor.putString(MOBILE_DEVICE_TOKEN, deviceToken);
        return editor.commit();
    }

    /**
     * Returns "" when unset.
     */
    public static String getMobileDeviceToken(Context context){
        SharedPreferences preferences = context.getSharedPreferences(KEY, Context.MODE_PRIVATE);
        return preferences.getString(MOBILE_DEVICE_TOKEN,"");
    }

    /**
     * Writes under the "acc_type" key after the null, empty and "null" checks.
     */
    public static boolean setAccountType(Context context,String accountType){
        if(accountType == null || accountType.equals("") || accountType.equals("null")) return  false;
        SharedPreferences preferences = context.getSharedPreferences(KEY, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(MESH_ACC_TYPE, accountType);
        return editor.commit();
    }

    /**
     * Defaults to "" until an account type has been committed.
     */
    public static String getAccountType(Context context){
        SharedPreferences preferences = context.getSharedPreferences(KEY, Context.MODE_PRIVATE);
        return preferences.getString(MESH_ACC_TYPE,"");
    }

    /**
     * Stores the id under the "deviceid" key only when it passes the three-way guard.
     */
    public static boolean setDeviceID(Context context,String deviceId){
        if(deviceId == null || deviceId.equals("") || deviceId.equals("null")) return false;
        SharedPreferences preferences = context.getSharedPreferences(KEY, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(DEVICE_ID, deviceId);
        return editor.commit();
    }

    /**
     * Returns "" when no device id has been saved.
     */
    public static String getDeviceID(Context context){
        SharedPreferences preferences = context.getSharedPreferences(KEY, Context.MODE_PRIVATE);
        return preferences.getString(DEVICE_ID,"");
    }

    /**
     * Rejects null, "" and "null" and returns false for them without writing.
     */
    public static boolean setSoftwareVersion(Context context,String softwareVersion){
        if(softwareVersion == null || softwareVersion.equals("") || softwareVersion.equals("null")) return  false;
        SharedPreferences preferences =context.getSharedPreferences(KEY, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(SOFTWARE_VERSION, softwareVersion);
        return editor.commit();
    }

    /**
     * The default is "--" rather than "", so code can show it directly as a placeholder before any
     * version has been saved.
     */
    public static String getSoftwareVersion(Context context){
        SharedPreferences preferences = context.getSharedPreferences(KEY, Context.MODE_PRIVATE);
        return preferences.getString(SOFTWARE_VERSION,"--");
    }

    /**
     * Guarded string setter; an invalid code leaves the earlier one in place.
     */
    public static boolean setPromoCode(Context context,String code){
        if(code == null || code.equals("") || code.equals("null")) return  false;
        SharedPreferences preferences = context.getSharedPreferences(KEY, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor =preferences.edit();
        editor.putString(PROMO_CODE, code);
        return editor.commit();
    }
    /**
     * Defaults to "------" when no code has been saved, not to an empty string.
     */
    public static String getPromoCode(Context context){
        SharedPreferences preferences = context.getSharedPreferences(KEY, Context.MODE_PRIVATE);
        return preferences.getString(PROMO_CODE, "------");
    }

    /**
     * Unlike its neighbours, opens the DONT_DELETE_KEY file, so the token survives when only the
     * main file is cleared; null, "" and "null" are rejected first.
     */
    public static boolean setFbToken(Context context,String token){
        if(token == null || token.equals("") || token.equals("null")) return false;
        SharedPreferences preferences = context.getSharedPreferences(DONT_DELETE_KEY, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(FB_TOKEN, token);
        return editor.commit();
    }
    /**
     * Must read from the same DONT_DELETE_KEY file that setFbToken writes to; reading through KEY
     * would always give the "" default.
     */
    public static String getFbToken(Context context){
        SharedPreferences preferences = context.getSharedPreferences(DONT_DELETE_KEY, Context.MODE_PRIVATE);
        return preferences.getString(FB_TOKEN,"");
    }

    /**
     * Despite the parameter name, the value is stored under "device_gcm_id", an entry independent
     * of both the FCM token and the "deviceid" entry.
     */
    public static boolean setDeviceRegID(Context context,String deviceId){
        if(deviceId == null || deviceId.equals("") || deviceId.equals("null")) return false;
        SharedPreferences preferences = context.getSharedPreferences(KEY, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(DEVICE_GCM_ID, deviceId);
        return editor.commit();
    }

    /**
     * Returns "" until a registration id has been committed.
     */
    public static String getDeviceRegID(Context context){
        SharedPreferences preferences = context.getSharedPreferences(KEY, Context.MODE_PRIVATE);
        return preferences.getString(DEVICE_GCM_ID,"");
    }

    /**
     * Writes under "androiduniquedeviceid" after the three-way guard, so the stored value is never
     * empty.
     */
    public static boolean setUniqueID(Context context,String addressID){
        if(addressID == null || addressID.equals("") || addressID.equals("null")) return false;
        SharedPreferences preferences = context.getSharedPreferences(KEY, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(ANDROID_UNIQUE_DEVICE_ID, addressID);
        return editor.commit();
    }
    /**
     * Falls back to the literal "test" rather than "" when nothing is stored, so callers receive a
     * non-empty string even on a fresh install.
     */
    public static String getUniqueID(Context context){
        SharedPreferences preferences = context.getSharedPreferences(KEY, Context.MODE_PRIVATE);
        return preferences.getString(ANDROID_UNIQUE_DEVICE_ID,"test");
    }

    /**
     * Stores the boolean with no preconditions and returns commit's result.
     */
    public static boolean setFacebookSocialSync(Context context, boolean isSocialSync){
        SharedPreferences preferences = context.getSharedPreferences(KEY, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean(FACEBOOK_SOCIAL_SYNC, isSocialSync);
        return editor.commit();
    }

    /**
     * Returns false until true has been committed.
     */
    public static boolean getFacebookSocialSync(Context context){
        SharedPreferences preferences = context.getSharedPreferences(KEY, Context.MODE_PRIVATE);
        return preferences.getBoolean(FACEBOOK_SOCIAL_SYNC,false);
    }

    /**
     * Null, empty or "null" locations return false and keep the previous location.
     */
    public static boolean setCurrentLocation(Context context, String location){
        if(location == null || location.equals("") || location.equals("null")) return false;
        SharedPreferences preferences = context.getSharedPreferences(KEY, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(CURRENT_LOCATION, location);
        return editor.commit();
    }

    /**
     * Defaults to "" when no location is stored.
     */
    public static String getCurrentLocation(Context context){
        SharedPreferences preferences = context.getSharedPreferences(KEY, Context.MODE_PRIVATE);
        return preferences.getString(CURRENT_LOCATION,"");
    }

    /**
     * Writes the opened flag; passing false is the only way to make the getter read false, since
     * its default is true.
     */
    public static boolean setAppOpened(Context context, boolean isOpen){
        SharedPreferences preferences = context.getSharedPreferences(KEY, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean(APP_OPENED, isOpen);
        return editor.commit();
    }
    /**
     * Default true, so on a fresh install this reads as opened until false has been saved.
     */
    public static boolean getAppOpened(Context context){
        SharedPreferences preferences = context.getSharedPreferences(KEY, Context.MODE_PRIVATE);
        return preferences.getBoolean(APP_OPENED,true);
    }

    /**
     * Guarded so that only a real version string replaces the stored one.
     */
    public static boolean setCurrentVersion(Context context, String version){
        if(version == null || version.equals("") || version.equals("null")) return false;
        SharedPreferences preferences = context.getSharedPreferences(KEY, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(CURRENT_VERSION, version);
        return editor.commit();
    }

    /**
     * When nothing has been stored, returns the literal "1.4.1" written in this method instead of
     * "".
     */
    public static String getCurrentVersion(Context context){
        SharedPreferences preferences = context.getSharedPreferences(KEY, Context.MODE_PRIVATE);
        return preferences.getString(CURRENT_VERSION,"1.4.1");
    }

    /**
     * No guard, so "" is stored as given and null removes the entry; either way the getter then
     * returns "".
     */
    public static boolean setReferrerId(Context context, String id){
        SharedPreferences preferences = context.getSharedPreferences(KEY, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(REFRRER_ID, id);
        return editor.commit();
    }

    /**
     * Returns "" when unset or cleared.
     */
    public static String getReferrerId(Context context){
        SharedPreferences preferences = context.getSharedPreferences(KEY, Context.MODE_PRIVATE);
        return preferences.getString(REFRRER_ID,"");
    }

    /**
     * Rejects null, "" and "null", so the stored database path is never one of those values.
     */
    public static boolean setDBPath(Context context, String path){
        if(path == null || path.equals("") || path.equals("null")) return false;
        SharedPreferences preferences = context.getSharedPreferences(KEY, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(DBPath, path);
        return editor.commit();
    }

    /**
     * Returns "" until a path has been committed, which callers can test before opening anything.
     */
    public static String getDBPath(Context context){
        SharedPreferences preferences = context.getSharedPreferences(KEY, Context.MODE_PRIVATE);
        return preferences.getString(DBPath,"");
    }

    /**
     * Unguarded boolean write; the latest call wins.
     */
    public static boolean setFirstTimeUserLogin(Context context, boolean isFirstTime){
        SharedPreferences preferences = context.getSharedPreferences(KEY, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean(FIRST_TIME_USER_LOGIN, isFirstTime);
        return editor.commit();
    }

    /**
     * Defaults to false when the flag has never been written.
     */
    public static boolean getFirstTimeUserLogin(Context context){
        SharedPreferences preferences = context.getSharedPreferences(KEY, Context.MODE_PRIVATE);
        return preferences.getBoolean(FIRST_TIME_USER_LOGIN, false);
    }

    /**
     * The SSID setters in this group store whatever string they receive, including "" and "null";
     * a null argument removes the entry.
     */
    public static boolean setThingsSsid(Context context, String SSID){
        SharedPreferences preferences = context.getSharedPreferences(KEY, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(THINGS_SSID, SSID);
        return editor.commit();
    }

    /**
     * Returns "" when no SSID has been saved or the entry was removed.
     */
    public static String getThingsSsid(Context context){
        SharedPreferences preferences = context.getSharedPreferences(KEY, Context.MODE_PRIVATE);
        return preferences.getString(THINGS_SSID,"");
    }

    /**
     * Kept under its own 5 GHz key, so it is independent of the setThingsSsid entry.
     */
    public static boolean setThingsSsid5Ghz(Context context, String SSID){
        SharedPreferences preferences = context.getSharedPreferences(KEY, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(THINGS_5GHz_SSID, SSID);
        return editor.commit();
    }

    /**
     * Returns "" when unset.
     */
    public static String getThingsSsid5Ghz(Context context){
        SharedPreferences preferences = context.getSharedPreferences(KEY, Context.MODE_PRIVATE);
        return preferences.getString(THINGS_5GHz_SSID,"");
    }

    /**
     * Stores the guest SSID unchecked, like the other SSID setters.
     */
    public static boolean setGuestSsid(Context context, String SSID){
        SharedPreferences preferences = context.getSharedPreferences(KEY, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(GUEST_SSID, SSID);
        return editor.commit();
    }

    /**
     * Returns "" when unset.
     */
    public static String getGuestSsid(Context context){
        SharedPreferences preferences = context.getSharedPreferences(KEY, Context.MODE_PRIVATE);
        return preferences.getString(GUEST_SSID,"");
    }

    /**
     * Unguarded write of the primary SSID under "PRIMARY_SSID".
     */
    public static boolean setPrimarySsid(Context context, String SSID){
        SharedPreferences preferences = context.getSharedPreferences(KEY, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(PRIMARY_SSID, SSID);
        return editor.commit();
    }

    /**
     * Returns "" when unset.
     */
    public static String getPrimarySsid(Context context){
        SharedPreferences preferences = context.getSharedPreferences(KEY, Context.MODE_PRIVATE);
        return preferences.getString(PRIMARY_SSID,"");
    }

    /**
     * Independent of the plain primary SSID entry; each band has its own key.
     */
    public static boolean setPrimary5GHzSsid(Context context, String SSID){
        SharedPreferences preferences = context.getSharedPreferences(KEY, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(PRIMARY_5GHz_SSID, SSID);
        return editor.commit();
    }

    /**
     * Returns "" when unset.
     */
    public static String getPrimary5GHzSsid(Context context){
        SharedPreferences preferences = context.getSharedPreferences(KEY, Context.MODE_PRIVATE);
        return preferences.getString(PRIMARY_5GHz_SSID,"");
    }

    /**
     * Stores the time text as given; null removes the entry, and the getter then returns "0".
     */
    public static boolean setLasUnpairTime(Context context, String time){
        SharedPreferences preferences = context.getSharedPreferences(KEY, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(LAST_UNPAIR_TIME, time);
        return editor.commit();
    }

    /**
     * Defaults to "0" so numeric parsing by callers succeeds before the first unpair time is
     * saved.
     */
    public static String getLasUnpairTime(Context context){
        SharedPreferences preferences = context.getSharedPreferences(KEY, Context.MODE_PRIVATE);
        return preferences.getString(LAST_UNPAIR_TIME, "0");
    }

    /**
     * No guard; setGatewayIp(ctx, null) removes the entry and setGatewayIp(ctx, "") stores an
     * empty string, and the getter maps both back to the default address.
     */
    public static boolean setGatewayIp(Context context, String ip){
        SharedPreferences preferences = context.getSharedPreferences(KEY, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(GATEWAY_IP, ip);
        return editor.commit();
    }

    public static String getGatewayIp(Context context){
        SharedPreferences preferences = context.getSharedPreferences(KEY, Context.MODE_PRIVATE);
        String ip = preferences.getString(GATEWAY_IP,"192.168.1.1");
        return ip.length() != 0 ? ip : "192.168.1.1";
    }

    /**
     * Age is kept as a string and written unchecked.
     */
    public static boolean setAge(Context context, String age){
        SharedPreferences preferences = context.getSharedPreferences(KEY, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(SET_AGE, age);
        return editor.commit();
    }

    /**
     * Returns "" when no age has been stored.
     */
    public static String getAge(Context context){
        SharedPreferences preferences = context.getSharedPreferences(KEY, Context.MODE_PRIVATE);
        return preferences.getString(SET_AGE,"");
    }

    /**
     * Stores the pause value as text without validation.
     */
    public static boolean setTotalPause(Context context, String totalPause){
        SharedPreferences preferences = context.getSharedPreferences(KEY, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(TOTAL_PAUSE, totalPause);
        return editor.commit();
    }

    /**
     * Defaults to "" rather than "0", so a caller parsing this as a number must handle the empty
     * case.
     */
    public static String getTotalPause(Context context){
        SharedPreferences preferences = context.getSharedPreferences(KEY, Context.MODE_PRIVATE);
        return preferences.getString(TOTAL_PAUSE,"");
    }

    /**
     * This and the other API flag setters wrap the write in try/catch; an exception, for example
     * from a null context, is swallowed and the method returns true without writing anything.
     */
    public static boolean setDashBoardApi(Context context, boolean  api){
        try {
            SharedPreferences preferences = context.getSharedPreferences(KEY, Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = preferences.edit();
            editor.putBoolean(DASHBOARD_API, api);
            return editor.commit();
        }catch (Exception e){
            return true;
        }
    }
    /**
     * Both the absent-key default and the exception path give true, so this flag reads false only
     * after false has actually been committed.
     */
    public static boolean getDashBoardApi(Context context){
        try {
            SharedPreferences preferences = context.getSharedPreferences(KEY, Context.MODE_PRIVATE);
            return preferences.getBoolean(DASHBOARD_API,true);
        }catch (Exception e){
            return true;
        }
    }

    /**
     * Same pattern as setDashBoardApi, under the "get_dashboard_infopanel_api" key.
     */
    public static boolean setDashBoardInfoApi(Context context, boolean  api){
        try {
            SharedPreferences preferences = context.getSharedPreferences(KEY, Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = preferences.edit();
            editor.putBoolean(DASHBOARD_INFOPANEL_API, api);
            return editor.commit();
        }catch (Exception e){
            return true;
        }
    }
    /**
     * true by default and on any exception; false only when committed.
     */
    public static boolean getDashBoardInfoApi(Context context){
        try {
            SharedPreferences preferences = context.getSharedPreferences(KEY, Context.MODE_PRIVATE);
            return preferences.getBoolean(DASHBOARD_INFOPANEL_API,true);
        }catch (Exception e){
            return true;
        }
    }
    /**
     * Stores the dashboard update flag; an exception leads to a true return with nothing written.
     */
    public static boolean setDashBoardUpdateApi(Context context, boolean  api){
        try {
            SharedPreferences preferences = context.getSharedPreferences(KEY, Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = preferences.edit();
            editor.putBoolean(DASHBOARD_UPDATE_API, api);
            return editor.commit();
        }catch (Exception e){
            return true;
        }
    }
    /**
     * Reads true unless false has been committed, including when the read throws.
     */
    public static boolean getDashBoardUpdateApi(Context context){
        try {
            SharedPreferences preferences = context.getSharedPreferences(KEY, Context.MODE_PRIVATE);
            return preferences.getBoolean(DASHBOARD_UPDATE_API,true);
        }catch (Exception e){
            return true;
        }
    }
    /**
     * Flag stored under "restore_user_data_api"; exceptions are caught and reported as true.
     */
    public static boolean setRestoreUSerDataApi(Context context, boolean  api){
        try {
            SharedPreferences preferences = context.getSharedPreferences(KEY, Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = preferences.edit();
            editor.putBoolean(USER_RESTORE_DATA_API, api);
            return editor.commit();
        }catch (Exception e){
            return true;
        }
    }
    /**
     * Returns true when the key is absent or the read fails.
     */
    public static boolean getRestoreUSerDataApi(Context context){
        try {
            SharedPreferences preferences = context.getSharedPreferences(KEY, Context.MODE_PRIVATE);
            return preferences.getBoolean(USER_RESTORE_DATA_API,true);
        }catch (Exception e){
            return true;
        }
    }
    /**
     * Same try/catch write pattern under "network_data_api".
     */
    public static boolean setNetworkDataApi(Context context, boolean  api){
        try {
            SharedPreferences preferences = context.getSharedPreferences(KEY, Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = preferences.edit();
            editor.putBoolean(NETWORK_DATA_API, api);
            return editor.commit();
        }catch (Exception e){
            return true;
        }
    }
    /**
     * Defaults to true and also returns true on any exception.
     */
    public static boolean getNetworkDataApi(Context context){
        try {
            SharedPreferences preferences = context.getSharedPreferences(KEY, Context.MODE_PRIVATE);
            return preferences.getBoolean(NETWORK_DATA_API,true);
        }catch (Exception e){
            return true;
        }
    }

    /**
     * Stored under the hyphenated key "service-quality-settings"; the catch returns true.
     */
    public static boolean setServiceQualitySettingsApi(Context context, boolean  api){
        try {
            SharedPreferences preferences = context.getSharedPreferences(KEY, Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = preferences.edit();
            editor.putBoolean(SERVICE_QUALITY_SETTINGS_API, api);
            return editor.commit();
        }catch (Exception e){
            return true;
        }
    }
    /**
     * true unless false has been committed.
     */
    public static boolean getServiceQualitySettingsApi(Context context){
        try {
            SharedPreferences preferences = context.getSharedPreferences(KEY, Context.MODE_PRIVATE);
            return preferences.getBoolean(SERVICE_QUALITY_SETTINGS_API,true);
        }catch (Exception e){
            return true;
        }
    }

    /**
     * Writes under "browser-history-request-api"; a thrown exception becomes a true return.
     */
    public static boolean setBrowsingHistoryRequestApi(Context context, boolean  api){
        try {
            SharedPreferences preferences = context.getSharedPreferences(KEY, Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = preferences.edit();
            editor.putBoolean(BROWSER_HISTORY_REQUEST_API, api);
            return editor.commit();
        }catch (Exception e){
            return true;
        }
    }
    /**
     * Returns true by default and on failure.
     */
    public static boolean getBrowsingHistoryRequestApi(Context context){
        try {
            SharedPreferences preferences = context.getSharedPreferences(KEY, Context.MODE_PRIVATE);
            return preferences.getBoolean(BROWSER_HISTORY_REQUEST_API,true);
        }catch (Exception e){
            return true;
        }
    }

    /**
     * Uses the key "malware" for this flag; exceptions are caught and reported as true.
     */
    public static boolean setMalwareRequestApi(Context context, boolean  api){
        try {
            SharedPreferences preferences = context.getSharedPreferences(KEY, Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = preferences.edit();
            editor.putBoolean(MALWARE, api);
            return editor.commit();
        }catch (Exception e){
            return true;
        }
    }
    /**
     * true unless false has been committed.
     */
    public static boolean getMalwareRequestApi(Context context){
        try {
            SharedPreferences preferences = context.getSharedPreferences(KEY, Context.MODE_PRIVATE);
            return preferences.getBoolean(MALWARE,true);
        }catch (Exception e){
            return true;
        }
    }

    /**
     * Unlike the flag setters nearby, this stores a string; there is no guard, so "" is kept as ""
     * and null removes the entry.
     */
    public static boolean setDefaultAppListRequestApi(Context context, String  api){
        try {
            SharedPreferences preferences = context.getSharedPreferences(KEY, Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = preferences.edit();
            editor.putString(GET_DEFAULT_APP_LIST, api);
            return editor.commit();
        }catch (Exception e){
            return true;
        }
    }
    /**
     * Returns "" both when the entry is absent and when reading throws.
     */
    public static String getDefaultAppListRequestApi(Context context){
        try {
            SharedPreferences preferences = context.getSharedPreferences(KEY, Context.MODE_PRIVATE);
            return preferences.getString(GET_DEFAULT_APP_LIST,"");
        }catch (Exception e){
            return "";
        }
    }

    /**
     * Stores the code string unchecked; the catch returns true on an exception, so a true result
     * does not prove the code was written.
     */
    public static boolean setQrCode(Context context, String qrCode){
        try {
            SharedPreferences preferences = context.getSharedPreferences(KEY, Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = preferences.edit();
            editor.putString(QR_CODE, qrCode);
            return editor.commit();
        }catch (Exception e){
            return true;
        }
    }
    /**
     * Falls back to "" if the entry is missing or the read throws.
     */
    public static String getQrCode(Context context){
        try {
            SharedPreferences preferences = context.getSharedPreferences(KEY, Context.MODE_PRIVATE);
            return preferences.getString(QR_CODE,"");
        }catch (Exception e){
            return "";
        }
    }

    /**
     * Same as setQrCode but under its own "mesh_qrcode" key, so the two codes never overwrite each
     * other.
     */
    public static boolean setMeshQrCode(Context context, String qrCode){
        try {
            SharedPreferences preferences = context.getSharedPreferences(KEY, Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = preferences.edit();
            editor.putString(MESH_QR_CODE, qrCode);
            return editor.commit();
        }catch (Exception e){
            return true;
        }
    }
    /**
     * Returns "" when unset or when reading fails.
     */
    public static String getMeshQrCode(Context context){
        try {
            SharedPreferences preferences = context.getSharedPreferences(KEY, Context.MODE_PRIVATE);
            return preferences.getString(MESH_QR_CODE,"");
        }catch (Exception e){
            return "";
        }
    }

    /**
     * Flag under "set-admin-api"; the catch returns true without writing.
     */
    public static boolean setAdminApi(Context context, boolean  api){
        try {
            SharedPreferences preferences = context.getSharedPreferences(KEY, Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = preferences.edit();
            editor.putBoolean(SET_ADMIN_API, api);
            return editor.commit();
        }catch (Exception e){
            return true;
        }
    }
    /**
     * true by default and on exception, so only a committed false makes it read false.
     */
    public static boolean getAdminApi(Context context){
        try {
            SharedPreferences preferences = context.getSharedPreferences(KEY, Context.MODE_PRIVATE);
            return preferences.getBoolean(SET_ADMIN_API,true);
        }catch (Exception e){
            return true;
        }
    }

    /**
     * Stored under the "get-all-devices-list" key; a thrown exception yields true without a write.
     */
    public static boolean setDevicesListDbInsertTask(Context context, boolean isTask){
        try {
            SharedPreferences preferences = context.getSharedPreferences(KEY, Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = preferences.edit();
            editor.putBoolean(get_all_devices_list, isTask);
            return editor.commit();
        }catch (Exception e){
            return true;
        }
    }

    /**
     * Reads true until false has been committed, and true when the read throws.
     */
    public static boolean getDevicesListDbInsertTask(Context context){
        try {
            SharedPreferences preferences = context.getSharedPreferences(KEY, Context.MODE_PRIVATE);
            return preferences.getBoolean(get_all_devices_list, true);
        }catch (Exception e){
            return true;
        }
    }

    /**
     * Rejects null, "" and "null" and returns false, keeping any earlier email.
     */
    public static boolean setUserEmail(Context context, String userEmail){
        if(userEmail == null || userEmail.equals("") || userEmail.equals("null")) return false;
        SharedPreferences preferences = context.getSharedPreferences(KEY, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(USER_EMAIL, userEmail);
        return editor.commit();
    }

    /**
     * Returns "" until a valid email has been committed.
     */
    public static String getUserEmail(Context context){
        SharedPreferences preferences = context.getSharedPreferences(KEY, Context.MODE_PRIVATE);
        return preferences.getString(USER_EMAIL,"");
    }

    /** The password is held in memory for this process only, never in the preferences file. */
    private static String userPassword = "";

    /**
     * After the guard, the static field is assigned before the file is touched, so it holds the
     * new password even if the commit then fails. The commit only removes any entry under
     * PASSWORD, and its result is the value returned.
     */
    public static boolean setUserPassword(Context context, String userPassword){
        if(userPassword == null || userPassword.equals("") || userPassword.equals("null")) return false;
        ApplicationPreferences.userPassword = userPassword;
        SharedPreferences preferences = context.getSharedPreferences(KEY, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.remove(PASSWORD);
        return editor.commit();
    }

    /**
     * The context argument is ignored; this returns "" after every process start until
     * setUserPassword succeeds in that process.
     */
    public static String getUserPassword(Context context){
        return userPassword;
    }

    /**
     * Guarded like the other identity setters; an invalid number returns false and keeps the old
     * one.
     */
    public static boolean setUserMobileNumber(Context context, String mobileNumber){
        if(mobileNumber == null || mobileNumber.equals("") || mobileNumber.equals("null")) return false;
        SharedPreferences preferences = context.getSharedPreferences(KEY, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(MOBILE_NUMBER, mobileNumber);
        return editor.commit();
    }

    /**
     * Returns "" when no number has been stored.
     */
    public static String getUserMobileNumber(Context context){
        SharedPreferences preferences = context.getSharedPreferences(KEY, Context.MODE_PRIVATE);
        return preferences.getString(MOBILE_NUMBER,"");
    }

    /**
     * Only non-empty values other than "null" are written, so a present entry is never "" or
     * "null".
     */
    public static boolean setUserData(Context context, String value){
        if(value == null || value.equals("") || value.equals("null")) return false;
        SharedPreferences preferences = context.getSharedPreferences(KEY, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(USER_DATA, value);
        return editor.commit();
    }

    /**
     * Returns null, not "", when nothing has been stored, so callers must null-check before using
     * the result.
     */
    public static String getUserData(Context context){
        SharedPreferences preferences = context.getSharedPreferences(KEY, Context.MODE_PRIVATE);
        return preferences.getString(USER_DATA,null);
    }

    /**
     * Stores an int under "UPDATE_NOW_TIME"; reading the same key through getString elsewhere
     * would throw ClassCastException.
     */
    public static boolean setUpdateNowTime(Context context, int updateTime){
        SharedPreferences preferences = context.getSharedPreferences(KEY, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt(UPDATE_NOW_TIME, updateTime);
        return editor.commit();
    }

    /**
     * Defaults to 0 when unset. Any exception, including a type mismatch on the stored entry, is
     * logged through Utilities.logI and 0 is returned.
     */
    public static int getUpdateNowTime(Context context){
        try {
            SharedPreferences preferences = context.getSharedPreferences(KEY, Context.MODE_PRIVATE);
            return preferences.getInt(UPDATE_NOW_TIME, 0);
        }catch (Exception e){
            Utilities.logI("Firbase Payload errir : "+e.getLocalizedMessage());
            return 0;
        }
    }

    /**
     * Stores the time zone text unchecked inside try/catch; on an exception the method returns
     * true and nothing is written.
     */
    public static boolean setTimeZone(Context context, String pref){
         try {
             SharedPreferences preferences = context.getSharedPreferences(KEY, Context.MODE_PRIVATE);
             SharedPreferences.Editor editor = preferences.edit();
             editor.putString(TIMEZONE, pref);
             return editor.commit();
         }catch (Exception e){
             return true;
         }
    }

    /**
     * Returns "" when no time zone is stored or when the read throws.
     */
    public static String getTimeZone(Context context){
        try {
            SharedPreferences preferences = context.getSharedPreferences(KEY, Context.MODE_PRIVATE);
            return preferences.getString(TIMEZONE,"");
        }catch (Exception e){
            return "";
        }
    }

    /**
     * Unguarded boolean write; the latest value wins.
     */
    public static boolean setMACWhiteListing(Context context, boolean isMACWhiteListing){
        SharedPreferences preferences = context.getSharedPreferences(KEY, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean(MAC_WHITE_LISTING, isMACWhiteListing);
        return editor.commit();
    }

    /**
     * Defaults to false until true has been committed.
     */
    public static boolean getMACWhiteListing(Context context){
        SharedPreferences preferences = context.getSharedPreferences(KEY, Context.MODE_PRIVATE);
        return preferences.getBoolean(MAC_WHITE_LISTING,false);
    }

    /**
     * Stores the given text unchecked, even though the key name reads like a boolean; null removes
     * the entry.
     */
    public static boolean setIsOwner(Context context, String isOwner){
        SharedPreferences preferences = context.getSharedPreferences(KEY, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(IS_OWNER, isOwner);
        return editor.commit();
    }

    /**
     * When nothing is stored, returns the literal "Owner" instead of "".
     */
    public static String getIsOwner(Context context){
        SharedPreferences preferences = context.getSharedPreferences(KEY, Context.MODE_PRIVATE);
        return preferences.getString(IS_OWNER,"Owner");
    }

    /**
     * Boolean write with no preconditions.
     */
    public static boolean setIsPrimaryAdmin(Context context, boolean isPrimaryAdmin){
        SharedPreferences preferences = context.getSharedPreferences(KEY, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean(IS_PRIMARY_ADMIN, isPrimaryAdmin);
        return editor.commit();
    }

    /**
     * Returns false until true has been committed.
     */
    public static boolean getIsPrimaryAdmin(Context context){
        SharedPreferences preferences = context.getSharedPreferences(KEY, Context.MODE_PRIVATE);
        return preferences.getBoolean(IS_PRIMARY_ADMIN,false);
    }

    /**
     * Overwrites any earlier stealth flag.
     */
    public static boolean setStealthMode(Context context, boolean isStealthMode){
        SharedPreferences preferences = context.getSharedPreferences(KEY, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean(STEALTH_MODE, isStealthMode);
        return editor.commit();
    }

    /**
     * Defaults to false when the flag has never been saved.
     */
    public static boolean getStealthMode(Context context){
        SharedPreferences preferences = context.getSharedPreferences(KEY, Context.MODE_PRIVATE);
        return preferences.getBoolean(STEALTH_MODE,false);
    }

    /**
     * Writes into the separate "Theme" file, not the main KEY file, so clearing the main file
     * leaves the chosen theme in place.
     */
    public static boolean setAppTheme(Context context, int app_theme){
        SharedPreferences preferences = context.getSharedPreferences("Theme", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt(APP_THEME, app_theme);
        return editor.commit();
    }

    /**
     * Must read from the same "Theme" file; returns -1 when no theme has been saved, and the int
     * is boxed into an Integer.
     */
    public static Integer getAppTheme(Context context){
        SharedPreferences preferences = context.getSharedPreferences("Theme", Context.MODE_PRIVATE);
        return preferences.getInt(APP_THEME,-1);
    }

    /**
     * The flag is kept in the main KEY file while the theme value itself is in "Theme", so the two
     * can disagree after only one file is cleared.
     */
    public static boolean setThemeFlag(Context context, boolean app_theme){
        SharedPreferences preferences = context.getSharedPreferences(KEY, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean(IS_APP_THEME, app_theme);
        return editor.commit();
    }

    /**
     * Returns false until true has been committed.
     */
    public static boolean getThemeFlag(Context context){
        SharedPreferences preferences = context.getSharedPreferences(KEY, Context.MODE_PRIVATE);
        return preferences.getBoolean(IS_APP_THEME,false);
    }

    /**
     * Stores the status text unchecked; null removes the entry.
     */
    public static boolean setDevicesLastSelectedStatus(Context context, String status){
        SharedPreferences preferences = context.getSharedPreferences(KEY, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(DEVICES_LAST_SELECTED_STATUS, status);
        return editor.commit();
    }

    /**
     * Returns "" when unset.
     */
    public static String getDevicesLastSelectedStatus(Context context){
        SharedPreferences preferences = context.getSharedPreferences(KEY, Context.MODE_PRIVATE);
        return preferences.getString(DEVICES_LAST_SELECTED_STATUS,"");
    }

    /**
     * Setup type is stored as given, with no guard.
     */
    public static boolean setSetupType(Context context, String type){
        SharedPreferences preferences = context.getSharedPreferences(KEY, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(SETUP_TYPE, type);
        return editor.commit();
    }

    /**
     * Defaults to "" when no type has been stored.
     */
    public static String getSetupType(Context context){
        SharedPreferences preferences = context.getSharedPreferences(KEY, Context.MODE_PRIVATE);
        return preferences.getString(SETUP_TYPE,"");
    }

    /**
     * The two-factor setting is kept as a string, not a boolean, and is written without checks.
     */
    public static boolean setTwoFactorAuthentication(Context context, String type){
        SharedPreferences preferences = context.getSharedPreferences(KEY, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(TWO_FACTOR_AUTHENTICATION, type);
        return editor.commit();
    }

    /**
     * Returns "" when unset.
     */
    public static String getTwoFactorAuthentication(Context context){
        SharedPreferences preferences = context.getSharedPreferences(KEY, Context.MODE_PRIVATE);
        return preferences.getString(TWO_FACTOR_AUTHENTICATION,"");
    }

    /**
     * Unguarded boolean write for the screen-lock flag.
     */
    public static boolean setScreenLockEnabled(Context context, boolean enabled){
        SharedPreferences preferences = context.getSharedPreferences(KEY, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean(SCREEN_LOCK_ENABLED, enabled);
        return editor.commit();
    }

    /**
     * Returns false until true has been committed, so screen lock reads as off on a fresh install.
     */
    public static boolean getScreenLockEnabled(Context context){
        SharedPreferences preferences = context.getSharedPreferences(KEY, Context.MODE_PRIVATE);
        return preferences.getBoolean(SCREEN_LOCK_ENABLED,false);
    }

    /**
     * Stores a long; reading the same key as another type elsewhere would throw
     * ClassCastException.
     */
    public static boolean setBgTimeScreenLock(Context context, long time){
        SharedPreferences preferences = context.getSharedPreferences(KEY, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putLong(BG_TIME_SCREEN_LOCK, time);
        return editor.commit();
    }

    /**
     * Returns -1 when no time has been stored, so callers can test for a negative value before
     * treating it as a time; the long is boxed into a Long.
     */
    public static Long getBgTimeScreenLock(Context context){
        SharedPreferences preferences = context.getSharedPreferences(KEY, Context.MODE_PRIVATE);
        return preferences.getLong(BG_TIME_SCREEN_LOCK,-1);
    }

    /**
     * Support info is stored as whatever string is passed.
     */
    public static boolean setSupportInfo(Context context, String support_info){
        SharedPreferences preferences = context.getSharedPreferences(KEY, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(SUPPORT_INFO, support_info);
        return editor.commit();
    }

    /**
     * Returns "" when unset.
     */
    public static String getSupportInfo(Context context){
        SharedPreferences preferences = context.getSharedPreferences(KEY, Context.MODE_PRIVATE);
        return preferences.getString(SUPPORT_INFO, "");
    }

    /**
     * Written under the key "secondary_admin_info" without validation.
     */
    public static boolean setSecondaryAdminInfo(Context context, String secondary_admin_info){
        SharedPreferences preferences = context.getSharedPreferences(KEY, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(SECONDARY_AMDIN_INFO, secondary_admin_info);
        return editor.commit();
    }

    /**
     * Returns "" when unset.
     */
    public static String getSecondaryAdminInfo(Context context){
        SharedPreferences preferences = context.getSharedPreferences(KEY, Context.MODE_PRIVATE);
        return preferences.getString(SECONDARY_AMDIN_INFO, "");
    }

    /**
     * Boolean written under "performance_improvements".
     */
    public static boolean setPerformanceImprovements(Context context, boolean performanceImprovements){
        SharedPreferences preferences = context.getSharedPreferences(KEY, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean(PERFOMANCE_IMPROVEMENTS, performanceImprovements);
        return editor.commit();
    }

    /**
     * Defaults to false.
     */
    public static boolean getPerformanceImprovements(Context context){
        SharedPreferences preferences = context.getSharedPreferences(KEY, Context.MODE_PRIVATE);
        return preferences.getBoolean(PERFOMANCE_IMPROVEMENTS,false);
    }

    /**
     * Boolean written with no preconditions.
     */
    public static boolean setGetAllSettings(Context context, boolean getAllSettings){
        SharedPreferences preferences = context.getSharedPreferences(KEY, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean(GET_ALL_SETTINGS, getAllSettings);
        return editor.commit();
    }

    /**
     * Returns false until true has been committed.
     */
    public static boolean getGetAllSettings(Context context){
        SharedPreferences preferences = context.getSharedPreferences(KEY, Context.MODE_PRIVATE);
        return preferences.getBoolean(GET_ALL_SETTINGS,false);
    }

    /**
     * Writing false is the only way to make the getter read false, because its default is true.
     */
    public static boolean setShowSwipeToRefresh(Context context, boolean show){
        SharedPreferences preferences = context.getSharedPreferences(KEY, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean(SHOW_SWIPE_TO_REFRESH, show);
        return editor.commit();
    }

    /**
     * Defaults to true, so swipe-to-refresh reads as shown on a fresh install.
     */
    public static boolean getShowSwipeToRefresh(Context context){
        SharedPreferences preferences = context.getSharedPreferences(KEY, Context.MODE_PRIVATE);
        return preferences.getBoolean(SHOW_SWIPE_TO_REFRESH,true);
    }

    /**
     * Stores the status text unchecked.
     */
    public static boolean setNewDevicesConnectionStatus(Context context, String status){
        SharedPreferences preferences = context.getSharedPreferences(KEY, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(NEW_DEVICES_CONNECTION_SELECTED_STATUS, status);
        return editor.commit();
    }

    /**
     * Returns "" when unset.
     */
    public static String getNewDevicesConnectionStatus(Context context){
        SharedPreferences preferences = context.getSharedPreferences(KEY, Context.MODE_PRIVATE);
        return preferences.getString(NEW_DEVICES_CONNECTION_SELECTED_STATUS,"");
    }

    /**
     * The time is stored as given; null removes it and the getter then gives "".
     */
    public static boolean setUsersListLastUpdatedTime(Context context, String time){
        SharedPreferences preferences = context.getSharedPreferences(KEY, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(USERS_LIST_LAST_UPDATED_TIME, time);
        return editor.commit();
    }

    /**
     * Defaults to "" rather than "0", unlike getUserHistoryLastReceivedTime.
     */
    public static String getUsersListLastUpdatedTime(Context context){
        SharedPreferences preferences = context.getSharedPreferences(KEY, Context.MODE_PRIVATE);
        return preferences.getString(USERS_LIST_LAST_UPDATED_TIME,"");
    }

    /**
     * The user id itself is the entry key in the main file, so each user gets one entry; an id
     * whose text equals one of the constant keys above would address that entry instead.
     */
    public static boolean setUserHistoryLastReceivedTime(Context context, String userID, String time){
        SharedPreferences preferences = context.getSharedPreferences(KEY, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(userID, time);
        return editor.commit();
    }

    /**
     * Looks the time up by the same raw user id and returns "0" when that user has no entry yet.
     */
    public static String getUserHistoryLastReceivedTime(Context context, String userID){
        SharedPreferences preferences = context.getSharedPreferences(KEY, Context.MODE_PRIVATE);
        return preferences.getString(userID,"0");
    }

    /**
     * Uses the literal key "LastDate", which is not one of the declared constants, so any other
     * code reaching this entry must repeat the exact text.
     */
    public static boolean setLastDateAppSaved(Context context, String date){
        SharedPreferences preferences = context.getSharedPreferences(KEY, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("LastDate", date);
        return editor.commit();
    }

    /**
     * Reads the same literal "LastDate" key and returns "" when nothing has been saved.
     */
    public static String getLastDateAppSaved(Context context){
        SharedPreferences preferences = context.getSharedPreferences(KEY, Context.MODE_PRIVATE);
        return preferences.getString("LastDate", "");
    }

    /**
     * Stores the flat number text without a guard; null removes the entry.
     */
    public static boolean setFlatNo(Context context, String flatNo){
        SharedPreferences preferences = context.getSharedPreferences(KEY, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(FLAT_NO, flatNo);
        return editor.commit();
    }

    /**
     * Returns "" when no flat number has been stored.
     */
    public static String getFlatNo(Context context){
        SharedPreferences preferences = context.getSharedPreferences(KEY, Context.MODE_PRIVATE);
        return preferences.getString(FLAT_NO,"");
    }
}
