package com.sollador.solvenor.solvenor.Utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The session values ("id", "token", "name", "email", ...) kept between starts of the app.
 */
public class SaveSharedPreference {

    private static final String PREF_NAME = "solvenor_session";
    private SharedPreferences preferences;

    public SaveSharedPreference(Context context) {
        preferences = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Returns "" for a key never saved, so callers can test isEmpty().
     */
    public String getString(String key) {
        return preferences.getString(key, "");
    }

    public void saveString(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }

    public static void removeAll(Context context) {
        context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE).edit().clear().apply();
    }
}
