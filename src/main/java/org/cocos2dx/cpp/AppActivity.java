/*
 * Starts the Cocos2d-x game activity, hands it to the ad, attribution, Play Games, billing,
 * cross-marketing and privacy code, and relays rewarded-video events and billing results to
 * AdmobCommunicator and InAppCommunicator. The mRewarded flag carries the outcome from onRewarded
 * to onRewardedVideoAdClosed. A close without a reward therefore reports failure, and either way
 * the next video is loaded.
 */
package org.cocos2dx.cpp;

import android.content.Intent;
import android.os.Bundle;

import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;
import com.google.example.games.basegameutils.GameHelper;
import com.quabemex.crossmarketing.CrossMarketing;
import com.quabemex.userprivacy.UserPrivacy;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.json.JSONException;

public class AppActivity extends Cocos2dxActivity implements RewardedVideoAdListener {
	private GameHelper mGameHelper;
	private boolean mRewarded = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mGameHelper = new GameHelper(this, GameHelper.CLIENT_GAMES);

		AdmobCommunicator.setActivity(this);
		AppsFlyerCommunicator.setActivity(this);
		GSCommunicator.setActivity(this);
		InAppCommunicator.setActivity(this);
		// CrossMarketing.initialize takes no activity, so setActivity has to come first.
		CrossMarketing.setActivity(this);
		CrossMarketing.initialize();
		UserPrivacy.initialize(this);
	}

	GameHelper getGameHelper() {
		return mGameHelper;
	}

	void firstReconnect() {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				mGameHelper.beginUserInitiatedSignIn();
			}
		});
	}

	/*
	 *  RewardedVideoAdListener
	 */

	@Override
	public void onRewardedVideoAdLoaded() {
	}

	@Override
	public void onRewarded(RewardItem reward) {
		mRewarded = true;
		AdmobCommunicator.callVideoSuccessed();
	}

	@Override
	public void onRewardedVideoAdClosed() {
		if (!mRewarded) {
			AdmobCommunicator.callVideoFailed();
		}
		// Cleared so the next video starts unrewarded.
		mRewarded = false;
		AdmobCommunicator.loadRewardVideo();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only the buy flow's request code 1001 is handled; any other result goes no further than
		// the superclass.
		if (requestCode != 1001) {
			return;
		}
		if (resultCode == RESULT_OK && data != null) {
			try {
				// A JSON error while reading the purchase counts as a failed buy, so the game
				// always hears one outcome.
				InAppCommunicator.buyCallBack(requestCode, resultCode, data);
			} catch (JSONException e) {
				InAppCommunicator.buyFail();
			}
		} else {
			InAppCommunicator.buyFail();
		}
	}

	@Override
	protected void onDestroy() {
		// Billing is shut down before the superclass tears the activity down;
		// InAppCommunicatorTest shows this unbinds the service.
		InAppCommunicator.onDestroy();
		super.onDestroy();
	}
}
