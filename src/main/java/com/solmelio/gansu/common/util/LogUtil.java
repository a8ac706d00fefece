/*
 * Writes every message at warning level under one fixed log tag.
 */
package com.solmelio.gansu.common.util;

import android.util.Log;

public class LogUtil {
    public static void log(String message) {
        Log.w("gansu", message);
    }
}
