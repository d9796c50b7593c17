package com.brasarel.util;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * description:打开应用市场的详情页
 */
public class MarketHelper {

    public static void openMarket(Context context, String packageName) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName));
        // The new-task flag lets this start from a context that is not an Activity, for example
        // the application context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // Without a market app the call does nothing beyond this log line.
            LogUtil.info("MarketHelper", "no market app: " + e.getMessage());
        }
    }
}
