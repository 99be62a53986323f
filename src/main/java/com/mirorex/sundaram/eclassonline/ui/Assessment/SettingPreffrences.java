/*
 * Reads and writes named values in one private SharedPreferences file named by PREF_NAME. Each
 * setter stores one key and saves it with apply(), so the new value is visible to the getters at
 * once while the disk write happens in the background and reports no success or failure. Each
 * getter returns a fixed default when the key is absent: an empty string, false or 0. Every call
 * looks up the preferences again through getPref, so no state is held in this class.
 */
package com.mirorex.sundaram.eclassonline.ui.Assessment;

import android.content.Context;
import android.content.SharedPreferences;

public class SettingPreffrences {
    private static final String PREF_NAME = "Sundaram Edzam";

    /**
     * Shared entry point for every accessor below; MODE_PRIVATE limits the file to this app.
     */
    public static SharedPreferences getPref(Context context) {
        return context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    private static final String MOBILE = "pref_mobile";
    private static final String PHOTO = "pref_pic";
    private static final String USERID = "pref_userid";
    private static final String SUBJECT_TITLR = "pref_sub_title";
    private static final String EMAIL = "pref_email";
    private static final String TOKEN = "pref_token";
    private static final String SIGNUP_DONE = "pref_sign_up_done";
    private static final String LOGIN_DONE = "pref_logindone";
    private static final String ORIGINALPATH = "pref_originalPath";
    private static final String PROFILE_EDITED = "pref_profilredited";
    private static final String IS_RATED = "pref_israted";
    private static final String RATE_COUNTER="pref_rateCounter";
    /**
     * The public keys can be used with getPref directly; APP_LAUNCHED and IS_MCQ_DB_COPIED have no
     * accessor in this class, so that is the only way to reach them.
     */
    public static final String APP_LAUNCHED="appLaunched";
    private static final String ACTIVATION_CODE_COUNT = "pref_activation_code_count_nV";
    private static final String ACTIVATION_CODE = "pref_activation_code_nV";
    public static final String NAME = "Pref_name";
    public static final String FB_ID = "Pref_fb_id";
    public static final String MAC_ID = "MAC_ID";
    public static final String PASSWORD = "Pref_password";
    public static final String FROM_FB = "Pref_from_fb";
    public static final String IS_PARSE_PUSH_DONE = "Pref_parse_done";
    private static final String DISCLAIMER = "Pref_disclaimer";
    private static final String STANDARD = "Pref_dtandard";
    private static final String CHAPTER = "Pref_chapter";
    private static final String SUBJECT = "Pref_subject";
    private static final String LANGUAGE = "Pref_language";
    public static final String Standard_ID ="Standard_ID";
    public static final String IS_MCQ_DB_COPIED ="isMcqDbCopied";


    /**
     * Like every setter here, this edits a single key and calls apply(), so a call does not return
     * whether the write reached disk.
     */
    public static void setLanguage(Context context, String val) {
        getPref(context).edit().putString(LANGUAGE, val).apply();
    }

    /**
     * Returns an empty string when no language was stored, so callers can't tell an unset value
     * from one saved as empty.
     */
    public static String getLanguage(Context context) {
        return getPref(context).getString(LANGUAGE, "");
    }

    public static void setSubject(Context context, String val) {
        getPref(context).edit().putString(SUBJECT, val).apply();
    }

    public static String getSubject(Context context) {
        return getPref(context).getString(SUBJECT, "");
    }

    public static void setChapter(Context context, String val) {
        getPref(context).edit().putString(CHAPTER, val).apply();
    }

    public static String getChapter(Context context) {
        return getPref(context).getString(CHAPTER, "");
    }

    /**
     * Writes the STANDARD key, which is separate from Standard_ID, so setStandard and
     * setStandard_ID never overwrite each other.
     */
    public static void setStandard(Context context, String value) {
        getPref(context).edit().putString(STANDARD, value).apply();
    }

    public static String getStandard(Context context) {
        return getPref(context).getString(STANDARD, "");
    }

    public static void setDisclaimer(Context context, boolean value) {
        getPref(context).edit().putBoolean(DISCLAIMER, value).apply();
    }

    /**
     * Defaults to false, so the flag reads as unset until setDisclaimer(context, true) has been
     * called.
     */
    public static boolean getDisclaimer(Context context) {
        return getPref(context).getBoolean(DISCLAIMER, false);
    }

    /**
     * Stored under IS_PARSE_PUSH_DONE and read back by getParsePush with a default of false.
     */
    public static void setParsePush(Context context, boolean value) {
        getPref(context).edit().putBoolean(IS_PARSE_PUSH_DONE, value).apply();
    }

    public static boolean getParsePush(Context context) {
        return getPref(context).getBoolean(IS_PARSE_PUSH_DONE, false);
    }

    /**
     * Stored under FROM_FB; getLoginViaFB returns false until this has been called with true.
     */
    public static void setLoginViaFB(Context context, boolean value) {
        getPref(context).edit().putBoolean(FROM_FB, value).apply();
    }

    public static boolean getLoginViaFB(Context context) {
        return getPref(context).getBoolean(FROM_FB, false);
    }

    public static void setFBId(Context context, String value){
        getPref(context).edit().putString(FB_ID, value).apply();
    }
    public static String getFBId( Context context) {
        return getPref(context).getString(FB_ID, "");
    }

    public static void setName(Context context, String value){
        getPref(context).edit().putString(NAME, value).apply();
    }
    public static String getName( Context context) {
        return getPref(context).getString(NAME, "");
    }

    public static void setMacId(Context context, String value) {
        getPref(context).edit().putString(MAC_ID, value).apply();
    }

    public static String getMacId( Context context) {
        return getPref(context).getString(MAC_ID, "");
    }

    /**
     * Uses the public Standard_ID key, whose stored text is the same as the constant's name.
     */
    public static void setStandard_ID(Context context, String value){
        getPref(context).edit().putString(Standard_ID, value).apply();
    }
    public static String getStandard_ID( Context context) {
        return getPref(context).getString(Standard_ID, "");
    }

    public static void setEmail(Context context, String value) {
        getPref(context).edit().putString(EMAIL, value).apply();
    }
    public static String getEmail(Context context) {
        return getPref(context).getString(EMAIL, "");
    }

    public static void setOriginalPath(Context context, String value) {
        getPref(context).edit().putString(ORIGINALPATH, value).apply();
    }
    /**
     * Reads the value written by setOriginalPath, despite the different capitalisation of the
     * method name.
     */
    public static String getOriginalpath(Context context) {
        return getPref(context).getString(ORIGINALPATH, "");
    }

    public static void setMobile(Context context, String value) {
        getPref(context).edit().putString(MOBILE, value).apply();
    }
    public static String getMobile(Context context) {
        return getPref(context).getString(MOBILE, "");
    }

    public static void setPhoto(Context context, String value) {
        getPref(context).edit().putString(PHOTO, value).apply();
    }
    public static String getPhoto(Context context) {
        return getPref(context).getString(PHOTO, "");
    }

    public static void setUserid(Context context, String value) {
        getPref(context).edit().putString(USERID, value).apply();
    }
    public static String getUserid(Context context) {
        return getPref(context).getString(USERID, "");
    }

    public static void setSubjectTitle(Context context, String value) {
        getPref(context).edit().putString(SUBJECT_TITLR, value).apply();
    }
    public static String getSubjectTitle(Context context) {
        return getPref(context).getString(SUBJECT_TITLR, "");
    }

    public static void setPassword(Context context, String value){
        getPref(context).edit().putString(PASSWORD, value).apply();
    }
    public static String getPassword( Context context) {
        return getPref(context).getString(PASSWORD, "");
    }

    public static void setToken(Context context, String value){
        getPref(context).edit().putString(TOKEN, value).apply();
    }
    public static String getToken( Context context) {
        return getPref(context).getString(TOKEN, "");
    }

    /**
     * Boolean state flags like this one default to false, so a fresh install reads as not done.
     */
    public static void setSignupDone(Context context, boolean value) {
        getPref(context).edit().putBoolean(SIGNUP_DONE, value).apply();
    }
    public static boolean getSignupDone(Context context) {return getPref(context).getBoolean(SIGNUP_DONE, false);}

    public static void setLoginDone( Context context, boolean value) {getPref(context).edit().putBoolean(LOGIN_DONE, value).apply();}
    public static boolean getLoginDone(Context context) {return getPref(context).getBoolean(LOGIN_DONE, false);}

    /**
     * The key is a literal here rather than a named constant, so setContinueAsGuest and
     * getContinueAsGuest must keep using the same string to see each other's value.
     */
    public static void setContinueAsGuest( Context context, boolean value) {getPref(context).edit().putBoolean("cag", value).apply();}
    public static boolean getContinueAsGuest(Context context) {return getPref(context).getBoolean("cag", false);}

    public static void setProfileEdited( Context context, boolean value) {getPref(context).edit().putBoolean(PROFILE_EDITED, value).apply();}
    public static boolean getProfileEdited(Context context) {return getPref(context).getBoolean(PROFILE_EDITED, false);}

    public static void setIsRated(Context context, boolean isRated) {getPref(context).edit().putBoolean(IS_RATED, isRated).apply();}
    public static boolean getIsRated(Context context) {return getPref(context).getBoolean(IS_RATED, false);}

    /**
     * Stores the counter as an int; getRateCounter returns 0 until a value has been saved.
     */
    public static void setRateCounter(Context context, int counter) {getPref(context).edit().putInt(RATE_COUNTER, counter).apply();}
    public static int getRateCounter(Context context) {
        return getPref(context).getInt(RATE_COUNTER, 0);
    }
}
