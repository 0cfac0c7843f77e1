/*
 * Bridges native game code to Google Mobile Ads through static methods that post their work to the
 * UI thread. It manages a banner laid over the activity content, one interstitial and one rewarded
 * video. setActivity must run first: it initialises the Mobile Ads and Audience Network SDKs, then
 * creates the interstitial and the rewarded-video object and starts the first rewarded load.
 * Interstitial load and open events go back to native code, while rewarded-video events go to the
 * activity, which is registered as the listener.
 */
package org.cocos2dx.cpp;

import android.graphics.Color;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.Toast;

import com.renvetra.bbtan.R;
import com.facebook.ads.AudienceNetworkAds;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardedVideoAd;

public class AdmobCommunicator {
	/**
	 * Shared by every method and null until setActivity runs.
	 */
	static AppActivity mActivity = null;
	

	public static AdView adView = null;
	public static LinearLayout adLayout = null;

	public static InterstitialAd  mInterstitialAd = null;

	public static RewardedVideoAd   	mAd;

	
	static void setActivity(AppActivity activity){
		mActivity = activity;
		
		mActivity.runOnUiThread(new Runnable() {
	        @Override
	        public void run()
	        {
		        MobileAds.initialize(mActivity.getApplicationContext(),mActivity.getString(R.string.admob_app_id));


				// Initialize the Audience Network SDK
				AudienceNetworkAds.initialize( mActivity.getApplicationContext() );

				createInterstitial();
				createRewardVideo();
	        }
	    });
	}
	
	static void onBanner(){
		mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run()
            {

		        // The null check means repeated calls add only one banner, until offBanner clears
		        // the fields.
		        if (adView == null) {
					AdRequest adRequest = new AdRequest.Builder().build();
					adView = new AdView(mActivity);
					adView.setAdUnitId(mActivity.getString(R.string.banner_ad_unit_id));
					adView.setAdSize(AdSize.BANNER);
					adView.loadAd(adRequest);
					
					adLayout = new LinearLayout(mActivity);
					
					// A full-screen layout is added over the game content so the banner can be
					// placed inside it without changing the game view.
					mActivity.addContentView(adLayout, new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
					
					adLayout.setGravity(Gravity.CENTER);
					LayoutParams rlp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
					// Child gravity TOP combined with the layout's CENTER gravity keeps the banner
					// at the top, centred horizontally.
					rlp.gravity = Gravity.TOP;
					adLayout.setBackgroundColor(Color.BLACK);
					adLayout.addView(adView, rlp);
					adLayout.setBackgroundColor(Color.TRANSPARENT);
				}
            }
        });
	}
	
	static void offBanner()
	{
		mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run()
            {

				// Destroys the banner and detaches the overlay layout from its parent. The fields
				// are reset either way so that a later onBanner builds a fresh banner.
				if (adView != null) {
					adView.setVisibility(View.VISIBLE);
					adView.destroy();
					adLayout.removeAllViews();
					((ViewGroup) adLayout.getParent()).removeView(adLayout);
				}
				adView = null;
				adLayout = null;
            }
        });
	}

	/*
	 *  interstitial section
	 */

	static void createInterstitial(){
		// Only configures the ad unit and listener; no ad is requested until loadInterstitial
		// runs.
		mInterstitialAd = new InterstitialAd(mActivity);
		mInterstitialAd.setAdUnitId(mActivity.getString(R.string.interstitial_ad_unit_id));
		
		mInterstitialAd.setAdListener(new AdListener() {
			//広告のロードを完了した
			public void onAdLoaded() {
				Log.v("Interstitial", "LoadComplete");
				// Tells native code an ad is ready. onInterstitial still checks isLoaded before
				// showing.
				interstitialLoadComplete();
			}
			//広告を開いた
			public void onAdOpened() {
				interstitialPlay();
			}
			//ユーザが広告を終了した
			public void onAdClosed() {
			}
			//広告のロードが失敗した
			public void onAdFailedToLoad(int errorCode) {
				// A failure is only logged, and no retry is scheduled here.
				Log.v("Interstitial", "LoadFail" + String.valueOf(errorCode));
			}
			
			public void onAdLeftApplication() {
			}
		});


	}

	static void loadInterstitial(){
		mActivity.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				Log.v("Interstitial", "onLoad");
				AdRequest adRequest = new AdRequest.Builder().build();
		    	mInterstitialAd.loadAd(adRequest);
			}
		});
	}
	
	static void onInterstitial(){
		mActivity.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				// With no loaded ad the call does nothing and no native callback fires.
				if (mInterstitialAd.isLoaded()){
		          mInterstitialAd.show();
		       }
			}
		});
	}


	public static native void interstitialLoadComplete();
	public static native void interstitialPlay();

	/*
        Reward Video Area
     */

	static void createRewardVideo(){

		mAd = MobileAds.getRewardedVideoAdInstance(mActivity);
		// The activity implements the rewarded-video listener, so reward and failure handling live
		// there.
		mAd.setRewardedVideoAdListener(mActivity);
		// This runs inside the UI runnable posted by setActivity, and loadRewardVideo posts again,
		// so the first request runs on a later UI pass.
		loadRewardVideo();
	}

	static void loadRewardVideo(){
		Log.v("Admob communicator", "try loading Reward Video");
		mActivity.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				mAd.loadAd(mActivity.getString(R.string.mediation_ad_unit_id), new AdRequest.Builder().build());
			}
		});
	}

	static void onRewardVideo(){

		mActivity.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				if (mAd.isLoaded()) {
					mAd.show();
				}
				else
				{
					CharSequence text = "No Ads. Try again after few hours";
					int duration = Toast.LENGTH_SHORT;

					Toast toast = Toast.makeText(mActivity, text, duration);
					toast.show();

					// With no ad ready, the player sees a toast and a new load is requested for
					// the next attempt.
					loadRewardVideo();

				}
			}
		});
	}

	public static native void callVideoFailed();
	public static native void callVideoSuccessed();
}
