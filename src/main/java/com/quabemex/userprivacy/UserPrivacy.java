/*
 * Checks on a background task whether an advertising ID is available with ad tracking allowed, and
 * records the answer in stateAdid. It also reports the locale country and opens the Google ads
 * privacy settings screen. initialize stores the Activity, resets the flag to false and starts the
 * check. isAdid therefore reads false until the task finishes, and after that it reads the latest
 * result.
 */
package com.quabemex.userprivacy;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.util.Log;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;

import java.io.IOException;
import java.util.Locale;

public class UserPrivacy {
    public static Activity mActivity = null;

    /**
     * Written from the background task and read by isAdid on the caller's thread.
     */
    static boolean stateAdid;

    public static void initialize(Activity activity){
        mActivity = activity;
        stateAdid = false;
        getAdid();
    }

    public static boolean isAdid(){
        return stateAdid;
    }


    public static void getAdid()
    {
        /* AsyncTaskの宣言 */
        class GoogleAdIdTask extends AsyncTask<Void, Void, String> {

            @Override
            protected String doInBackground(Void... arg0) {
                /* GooglePlayのADIDを取得する */
                AdvertisingIdClient.Info adInfo = null;
                try {
                    adInfo = AdvertisingIdClient.getAdvertisingIdInfo(mActivity);
                } catch (IOException | GooglePlayServicesNotAvailableException e) {

                } catch (IllegalStateException e) {
                    e.printStackTrace();

                } catch (GooglePlayServicesRepairableException e) {

                    e.printStackTrace();
                }

                // A failed lookup leaves adInfo null, so errors and limited tracking both clear
                // the flag.
                if (adInfo != null && !adInfo.isLimitAdTrackingEnabled()) {
                    /* IDがある時 */
                    Log.v("ad", adInfo.getId());
                    stateAdid = true;
                } else {
                    Log.v("ad", "f");
                    stateAdid = false;
                }
                // The task result is ignored, and the outcome travels only through stateAdid.
                return "";
            }

        }
        GoogleAdIdTask task = new GoogleAdIdTask();
        task.execute();
    }


    public static String getCountryCode() {
        // 地域設定を取得
        Locale locale = mActivity.getResources().getConfiguration().locale;

        Log.d("country",locale.getCountry() );
        return locale.getCountry();
    }

    public static void openSettingView(){
        // 画面遷移
        try {
            // Any exception from starting the settings intent, such as no activity handling that
            // action, is logged and swallowed.
            mActivity.startActivityForResult(new Intent("com.google.android.gms.settings.ADS_PRIVACY"), 0);
        }catch (Exception e){
            Log.v("UserPrivacy", "Error occurred at openSettingView: ");
            e.printStackTrace();
        }
    }
}
