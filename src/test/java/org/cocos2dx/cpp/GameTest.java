/*
 * Base for the Robolectric tests. Before each test it clears the recorded calls and resets limited
 * ad tracking. It makes AsyncTask work run at once, starts AppActivity through its full start-up
 * and drains the main looper. The nested shadow classes record the name of each game callback of
 * AdmobCommunicator and InAppCommunicator in calls, in the order they happen.
 */
package org.cocos2dx.cpp;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.util.ArrayList;
import java.util.List;

/** Starts AppActivity as Android does; the C++ game's callbacks are recorded in calls. */
@RunWith(RobolectricTestRunner.class)
public abstract class GameTest {
    /**
     * Static because the shadow methods are static and have no test instance; startApp clears it
     * so nothing carries into the next test.
     */
    protected static final List<String> calls = new ArrayList<>();
    protected ActivityController<AppActivity> controller;
    protected AppActivity activity;

    @Before
    public void startApp() {
        calls.clear();
        AdvertisingIdClient.limitAdTracking = false;
        // Any AsyncTask runs its background work on the calling thread, so it has finished before
        // the test goes on.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        controller = Robolectric.buildActivity(AppActivity.class).setup();
        activity = controller.get();
        // Runs what start-up posted, such as ad loads, so each test begins with it done.
        idle();
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Implements(AdmobCommunicator.class)
    public static class Admob {
        @Implementation
        protected static void interstitialLoadComplete() {
            calls.add("interstitialLoadComplete");
        }

        @Implementation
        protected static void interstitialPlay() {
            calls.add("interstitialPlay");
        }

        @Implementation
        protected static void callVideoSuccessed() {
            calls.add("callVideoSuccessed");
        }

        @Implementation
        protected static void callVideoFailed() {
            calls.add("callVideoFailed");
        }
    }

    @Implements(InAppCommunicator.class)
    public static class InApp {
        @Implementation
        protected static void buySuccess(String pid, String dataToCrypt) {
            // The purchase data follows the product id and a space; InAppCommunicatorTest strips
            // that prefix to parse the JSON.
            calls.add("buySuccess " + pid + " " + dataToCrypt);
        }

        @Implementation
        protected static void buyFail() {
            calls.add("buyFail");
        }
    }
}
