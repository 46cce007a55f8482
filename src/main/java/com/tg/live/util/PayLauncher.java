package com.tg.live.util;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.tg.live.AppHolder;
import com.tg.live.ui.activity.WebActivity;

/**
 * Pays an order that a web page created: the pay host's room payment page is opened for the
 * order, with the user and the amount due, in the app's web screen.
 */
public class PayLauncher {

    public static void launchPay(Activity activity, int amount, String orderId) {
        if (activity == null) {
            return;
        }
        // The order id is url-encoded because it comes from a web page and could hold '&' or '='.
        // The amount is an int.
        String url = DomainConfig.buildPayUrl("/V/9158H5PayRoom/roomPay.aspx")
                + "?useridx=" + AppHolder.getInstance().getUserIdx()
                + "&needmoney=" + amount
                + "&orderid=" + Uri.encode(orderId);
        Intent intent = new Intent(activity, WebActivity.class);
        intent.putExtra("web_url", url);
        activity.startActivity(intent);
    }
}
