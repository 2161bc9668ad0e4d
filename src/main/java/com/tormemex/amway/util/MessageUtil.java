/*
 * Shows short or long toasts from either a string resource id or a literal string, using the given
 * Context.
 */
package com.tormemex.amway.util;

import android.content.Context;
import android.widget.Toast;

public class MessageUtil {
    /**
     * Builds and shows the toast at once; each call makes a new toast.
     */
    public static void showShortToast(Context context, int resId) {
        Toast.makeText(context, resId, Toast.LENGTH_SHORT).show();
    }

    public static void showShortToast(Context context, String str) {
        Toast.makeText(context, str, Toast.LENGTH_SHORT).show();
    }

    public static void showLongToast(Context context, int resId) {
        Toast.makeText(context, resId, Toast.LENGTH_LONG).show();
    }

    public static void showLongToast(Context context, String str) {
        Toast.makeText(context, str, Toast.LENGTH_LONG).show();
    }
}
