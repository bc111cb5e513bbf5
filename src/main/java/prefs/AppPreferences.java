package prefs;

import android.content.SharedPreferences;

/**
 * Holds the app's one SharedPreferences instance (named after the package, private mode), opened by
 * ApplicationClass.onCreate. Keys used across the app: STUDY_CODE, bearer_token, USER_NAME,
 * USER_EMAIL, recruit_project_id, screener_responses_id, CHANNEL_ID, SAVED_URL, SAVED_SINGLE_URL.
 */
public final class AppPreferences {
    public static SharedPreferences mSharedPref;

    private AppPreferences() {
    }
}
