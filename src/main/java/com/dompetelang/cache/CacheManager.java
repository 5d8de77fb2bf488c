/*
 * Reads strings from the private preferences file "cache"; each with() call wraps that same file
 * anew, and a missing key reads as null.
 */
package com.dompetelang.cache;

import android.content.Context;
import android.content.SharedPreferences;

/** Key-value cache kept in the shared preferences file "cache". */
public class CacheManager {
    private final SharedPreferences preferences;

    private CacheManager(Context context) {
        preferences = context.getSharedPreferences("cache", Context.MODE_PRIVATE);
    }

    public static CacheManager with(Context context) {
        return new CacheManager(context);
    }

    public String getString(String key) {
        return preferences.getString(key, null);
    }
}
