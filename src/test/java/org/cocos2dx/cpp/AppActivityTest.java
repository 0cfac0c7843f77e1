/*
 * Drives AppActivity as GameTest starts it and checks the ad, attribution and Play Games
 * communicators. Callbacks to the game show up in calls, toasts are read through ShadowToast, and
 * opened screens are read through the activity's shadow. Ads load on the main looper, so a test
 * calls idle before it expects a loaded ad. Play Games starts signed out until reconnect signs in.
 */
package org.cocos2dx.cpp;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.view.ViewGroup;

import com.appsflyer.AppsFlyerLib;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.games.Games;
import com.quabemex.crossmarketing.CrossMarketing;
import com.quabemex.userprivacy.UserPrivacy;
import com.renvetra.bbtan.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

/** The start, then the ads, attribution and Play Games that it sets up. */
public class AppActivityTest extends GameTest {
    @Test
    public void startHandsTheActivityToEveryCommunicator() {
        // assertSame wants the very instance that was started, not just any activity.
        for (Object set : new Object[] {AdmobCommunicator.mActivity, AppsFlyerCommunicator.mActivity,
                GSCommunicator.mActivity, InAppCommunicator.mActivity, CrossMarketing.mActivity,
                UserPrivacy.mActivity}) {
            assertSame(activity, set);
        }
        // The rewarded video finished loading in GameTest's idle after setup, while no
        // interstitial is loaded yet.
        assertTrue(AdmobCommunicator.mAd.isLoaded());
        assertFalse(AdmobCommunicator.mInterstitialAd.isLoaded());
        assertEquals("YOUR_APPSFLYER_DEV_KEY", AppsFlyerLib.getInstance().devKey);
        assertFalse(activity.getGameHelper().getApiClient().isConnected());
    }

    @Test
    public void bannerShowsOnceUntilTakenAway() {
        AdmobCommunicator.onBanner();
        AdView banner = AdmobCommunicator.adView;
        AdmobCommunicator.onBanner();
        assertSame(banner, AdmobCommunicator.adView);
        // The banner plus one other child means the second onBanner added nothing.
        assertEquals(2, ((ViewGroup) activity.findViewById(android.R.id.content)).getChildCount());
        assertEquals(activity.getString(R.string.banner_ad_unit_id), banner.getAdUnitId());

        AdmobCommunicator.offBanner();
        // offBanner takes the view out of its parent, and the next onBanner has to build a new
        // AdView.
        assertNull(banner.getParent());
        AdmobCommunicator.onBanner();
        assertNotSame(banner, AdmobCommunicator.adView);
    }

    @Test
    public void interstitialLoadsThenPlays() {
        AdmobCommunicator.loadInterstitial();
        // The load only completes when the main looper runs; without idle, onInterstitial would
        // find nothing loaded.
        idle();
        AdmobCommunicator.onInterstitial();
        assertEquals(List.of("interstitialLoadComplete", "interstitialPlay"), calls);
    }

    @Test
    public void rewardedVideoRewardsThenLoadsTheNext() {
        AdmobCommunicator.onRewardVideo();
        // The video rewards and closes at once, so only success is reported; the close asks for
        // the next video, which loads on idle.
        assertEquals(List.of("callVideoSuccessed"), calls);
        idle();
        assertTrue(AdmobCommunicator.mAd.isLoaded());
    }

    @Test
    public void videoClosedWithoutRewardFails() {
        activity.onRewardedVideoAdClosed();
        assertEquals(List.of("callVideoFailed"), calls);
    }

    @Test
    public void nothingLoadedShowsNothing() {
        // The first video show uses the video loaded at start; the second finds none loaded yet
        // and shows the toast.
        AdmobCommunicator.onInterstitial();
        AdmobCommunicator.onRewardVideo();
        AdmobCommunicator.onRewardVideo();
        assertEquals(List.of("callVideoSuccessed"), calls);
        assertEquals("No Ads. Try again after few hours", ShadowToast.getTextOfLatestToast());
        idle();
        assertTrue(AdmobCommunicator.mAd.isLoaded());
    }

    @Test
    public void purchaseEventReachesAttribution() {
        AppsFlyerCommunicator.callPurchaseEvent("gem_100", "inapp", "0.99", "USD");
        // The event list lives in one static instance for the whole run, so only its last entry
        // belongs to this test.
        List<Map.Entry<String, Map<String, Object>>> events = AppsFlyerLib.getInstance().events;
        assertEquals(Map.entry("af_purchase", Map.of("af_revenue", "0.99", "af_content_type", "inapp",
                "af_content_id", "gem_100", "af_currency", "USD")), events.get(events.size() - 1));
    }

    // Play Games sign-in, leaderboard and achievements.

    @Test
    public void signedOutReachesNothingAndAsksToLogIn() {
        GSCommunicator.submitScore("signed-out", 5);
        GSCommunicator.unLockAchievements("signed-out");
        assertEquals(0, GSCommunicator.openLeaderBoard("signed-out") + GSCommunicator.openAchievements());
        // Four signed-out calls give only two toasts, so not every call shows one.
        assertEquals(2, ShadowToast.shownToastCount());
        assertEquals("You have to login GooglePlay", ShadowToast.getTextOfLatestToast());
        // Scores and achievements are static and last across tests, hence ids used by this test
        // alone.
        assertFalse(Games.Leaderboards.scores.containsKey("signed-out"));
        assertFalse(Games.Achievements.unlocked.contains("signed-out"));
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void reconnectSignsThePlayerIn() {
        GSCommunicator.reconnect();
        assertTrue(activity.getGameHelper().getApiClient().isConnected());
    }

    @Test
    public void leaderboardTakesScoresAndOpens() {
        GSCommunicator.reconnect();
        GSCommunicator.submitScore("board", 120);
        GSCommunicator.submitScore("board", 150);
        // Only the better score is kept: 120 then 150 leaves 150.
        assertEquals(Long.valueOf(150), Games.Leaderboards.scores.get("board"));
        assertEquals(1, GSCommunicator.openLeaderBoard("board"));
        IntentForResult screen = shadowOf(activity).getNextStartedActivityForResult();
        // The leaderboard screen is started for a result with request code 2; the achievements
        // screen below uses 5.
        assertEquals(2, screen.requestCode);
        assertEquals("board", screen.intent.getStringExtra("leaderboardId"));
    }

    @Test
    public void achievementsUnlockAndOpen() {
        GSCommunicator.reconnect();
        GSCommunicator.unLockAchievements("a1");
        assertTrue(Games.Achievements.unlocked.contains("a1"));
        assertEquals(1, GSCommunicator.openAchievements());
        assertEquals(5, shadowOf(activity).getNextStartedActivityForResult().requestCode);
    }
}
