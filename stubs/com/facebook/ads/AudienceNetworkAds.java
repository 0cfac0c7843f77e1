// Stand-in for the Audience Network SDK: initialising only logs.
package com.facebook.ads;

import android.content.Context;
import android.util.Log;

public class AudienceNetworkAds {
    public static void initialize(Context context) {
        Log.v("AudienceNetworkAds", "initialized");
    }
}
