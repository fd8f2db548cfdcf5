/*
 * True for a null JSONObject or one with no keys.
 */
package com.talrador.android.app.util;

import org.json.JSONObject;

public class TalradorJsonUtils {
    public static boolean isEmpty(JSONObject json) {
        return json == null || json.length() == 0;
    }
}
