/*
 * Starts AppsFlyer tracking on the UI thread once an activity is set, and reports purchases as
 * af_purchase events. setActivity must run before callPurchaseEvent, which reads the application
 * context from mActivity.
 */
package org.cocos2dx.cpp;

import android.util.Log;

import com.appsflyer.AppsFlyerLib;

import java.util.HashMap;
import java.util.Map;

public class AppsFlyerCommunicator {
    static AppActivity mActivity = null;

    static void setActivity(AppActivity activity) {
        mActivity = activity;

        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AppsFlyerLib.getInstance().startTracking(mActivity.getApplication(), "YOUR_APPSFLYER_DEV_KEY");
            }
        });
    }

    public static void callPurchaseEvent(String purchaseId, String type, String revenue, String currency){
        Log.v("appsflyer", "call purchase");
        // Values are sent as given, with revenue as a string. Nothing is parsed or validated here.
        Map<String, Object> eventValue = new HashMap<String, Object>();
        eventValue.put("af_revenue", revenue);
        eventValue.put("af_content_type", type);
        eventValue.put("af_content_id", purchaseId);
        eventValue.put("af_currency", currency);
        AppsFlyerLib.getInstance().trackEvent(mActivity.getApplicationContext(), "af_purchase", eventValue);
    }
}
