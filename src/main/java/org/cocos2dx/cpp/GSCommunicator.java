/*
 * Wraps Google Play Games leaderboards and achievements for native callers, guarding each call on
 * the activity's GameHelper API client being connected. When the client is disconnected,
 * submissions and unlocks are silently skipped. The open methods return 1 after posting the intent
 * to the UI thread, or show a login toast and return 0. setActivity must run first.
 */
package org.cocos2dx.cpp;

import android.widget.Toast;

import com.google.android.gms.games.Games;

public class GSCommunicator {
	static AppActivity mActivity = null;
	
	static void setActivity(AppActivity activity){
		mActivity = activity;
	}
	
	static void reconnect(){
		mActivity.firstReconnect();
	}

	public static void submitScore(String tag, int score){
		if(mActivity.getGameHelper().getApiClient().isConnected())
			Games.Leaderboards.submitScore(mActivity.getGameHelper().getApiClient(), tag, score);		
	}
	
	/**
	 * A return of 1 means the intent was queued, not that the screen has opened. Request code 2
	 * identifies the leaderboard result in the activity.
	 */
	public static int openLeaderBoard(final String tag){
		int ret = 1;
		if(mActivity.getGameHelper().getApiClient().isConnected()){
			mActivity.runOnUiThread(new Runnable() { 
                @Override 
                public void run() { 
                	mActivity.startActivityForResult(Games.Leaderboards.getLeaderboardIntent (
                					mActivity.getGameHelper().getApiClient(),
                	                tag), 2);
                } 
			}); 
		}
		else{
			ret = 0;
			showToast("You have to login GooglePlay");
		}
		return ret;
	}
	
	public static void unLockAchievements(String tag){
		if(mActivity.getGameHelper().getApiClient().isConnected())
			Games.Achievements.unlock(mActivity.getGameHelper().getApiClient(), tag);
	}
	
	public static int openAchievements(){
		int ret = 1;
		if(mActivity.getGameHelper().getApiClient().isConnected()){
			mActivity.runOnUiThread(new Runnable() { 
                @Override 
                public void run() { 
                	// Request code 5 tells the achievements screen's result apart from the
                	// leaderboard's code 2.
                	mActivity.startActivityForResult(Games.Achievements.getAchievementsIntent(mActivity.getGameHelper().getApiClient()), 5);               
                } 
			}); 
		}
		else{
			ret = 0;
			showToast("You have to login GooglePlay");
		}
		return ret;
	}
	
	public static void showToast(final String text){
		 mActivity.runOnUiThread(new Runnable() {
		        public void run() {
		            Toast.makeText(mActivity, text, Toast.LENGTH_SHORT).show();
		        }
		    });
	}
}
