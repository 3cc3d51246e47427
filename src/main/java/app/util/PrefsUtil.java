/*
 * Writes one string preference with commit, which blocks until the value is on disk.
 */
package app.util;

import android.content.SharedPreferences;

public class PrefsUtil {

    public static void putString(SharedPreferences prefs, String key, String value) {
        prefs.edit().putString(key, value).commit();
    }
}
