/*
 * Starts activities so that a missing handler returns false instead of throwing, and shows short
 * toasts.
 */
package com.alnera.utils;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

public class IntentUtils {

    /**
     * False when no activity handles the intent.
     */
    public static boolean MyStartActivity(Intent intent, Context context) {
        try {
            context.startActivity(intent);
            return true;
        } catch (ActivityNotFoundException e) {
            // Only ActivityNotFoundException is caught; any other exception from startActivity
            // still propagates.
            return false;
        }
    }

    public static void msg(String text, Context context) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }
}
