// Stand-in for Google Play services' advertising id: one random id per run, not limited unless a
// test sets limitAdTracking.
package com.google.android.gms.ads.identifier;

import android.content.Context;

import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;

import java.io.IOException;
import java.util.UUID;

public class AdvertisingIdClient {
    public static final String ID = UUID.randomUUID().toString();
    public static volatile boolean limitAdTracking;

    public static Info getAdvertisingIdInfo(Context context) throws IOException,
            GooglePlayServicesNotAvailableException, GooglePlayServicesRepairableException {
        return new Info();
    }

    public static class Info {
        private final boolean limited = limitAdTracking;

        public String getId() {
            return ID;
        }

        public boolean isLimitAdTrackingEnabled() {
            return limited;
        }
    }
}
