/*
 * Starts a phone call or opens an SMS composer for a given number.
 */
package com.tormemex.amway.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * 功能描述：拨打电话、发送短信
 */
public class IntentUtil {

    public static void CallPhone(Context context, String mobile) {
        // ACTION_CALL dials at once and needs the CALL_PHONE permission. Without it, startActivity
        // throws SecurityException.
        context.startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + mobile)));
    }

    public static void SendSms(Context context, String mobile, String text) {
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + mobile));
        // The sms_body extra prefills the message text.
        intent.putExtra("sms_body", text);
        context.startActivity(intent);
    }
}
