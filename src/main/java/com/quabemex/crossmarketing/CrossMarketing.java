/*
 * Holds a shared Activity and exposes static helpers that read the advertising ID, read the
 * locale's country, read a one-shot referrer string from shared preferences, and open a URL with a
 * view intent. setActivity must run before any other method, because every helper dereferences
 * mActivity. initialize starts a background task that fills strAdid. Until that task finishes,
 * getDeviceUniqueID returns the empty initial value.
 */
package com.quabemex.crossmarketing;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.AsyncTask;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;

import java.io.IOException;
import java.util.Locale;

public class CrossMarketing {
    public static Activity mActivity = null;

    public static void setActivity(Activity activity){
        mActivity = activity;
    }


    public static void initialize(){
        /* AsyncTaskの宣言 */
        class GoogleAdIdTask extends AsyncTask<Void, Void, String> {

            @Override
            protected String doInBackground( Void... arg0 ) {
                /* GooglePlayのADIDを取得する */
                AdvertisingIdClient.Info adInfo = null;
                try{
                    adInfo = AdvertisingIdClient.getAdvertisingIdInfo( mActivity );
                }catch ( IOException | GooglePlayServicesNotAvailableException e ){

                }catch ( IllegalStateException e ){
                    e.printStackTrace();

                }catch ( GooglePlayServicesRepairableException e ) {

                    e.printStackTrace();
                }

                // The fixed default is kept when the lookup threw or limit-ad-tracking is on. Only
                // an Info with tracking allowed replaces it.
                strAdid = "00000000-0000-0000-0000-000000000000";
                if(adInfo != null){
                    if (!adInfo.isLimitAdTrackingEnabled()) {
                        /* IDがある時 */
                        strAdid = adInfo.getId();
                    } else {
                        /* IDが存在しない時 */
                    }
                }
                return strAdid;
            }

        }
        GoogleAdIdTask task = new GoogleAdIdTask();
        // execute returns at once, and the ID is written to strAdid later from the background
        // thread.
        task.execute();
    }

    static String strAdid = "";

    static String getCountryCode(){
        // 地域設定を取得
        Locale locale = mActivity.getResources().getConfiguration().locale;

        return locale.getCountry();
    }

    static String getDeviceUniqueID(){
        return strAdid;
    }

    static void callUrl(final String url){
        // The intent is started on the UI thread, so callers on other threads, such as native game
        // code, can open a URL.
        mActivity.runOnUiThread(new Runnable()
        {
            @Override
            public void run()
            {

                Uri marketUri = Uri.parse(url);
                Intent intent = new Intent(Intent.ACTION_VIEW, marketUri);
                mActivity.startActivity(intent);
            }
        });
    }

    static String getReferrerData(){
        SharedPreferences setting = mActivity.getSharedPreferences("CocosCrossSaveName",
                mActivity.MODE_PRIVATE );

        String str = setting.getString("CrossReferrer", "");
        // getString already returns the empty default for a missing key, so this check only
        // normalises a stored empty or null value.
        if(str == null || str.length() == 0){
            str = "";
        }
        SharedPreferences.Editor editor = setting.edit();

        // Clearing after the read means each stored referrer is returned once, and a second call
        // yields an empty string. commit writes synchronously before the method returns.
        editor.putString("CrossReferrer", "");//参照が終わったのでデータをリセット
        editor.commit();

        return str;
    }

}
