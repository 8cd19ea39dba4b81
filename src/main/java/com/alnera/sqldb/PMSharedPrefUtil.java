/*
 * Reads a boolean from the app's default shared preferences, giving defaultValue when the key is
 * absent.
 */
package com.alnera.sqldb;

import android.content.Context;
import android.preference.PreferenceManager;

public class PMSharedPrefUtil {

    public static boolean getBooleanSetting(Context context, String key, boolean defaultValue) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(key, defaultValue);
    }
}
