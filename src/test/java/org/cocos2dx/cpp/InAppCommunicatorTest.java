/*
 * Runs InAppCommunicator against PlayStoreBillingService, bound as the Play Store's billing
 * service, so setup, restore, buy and destroy go through a real service binding. Each test gets a
 * new store that owns nothing and allows no product. buyItems is reset and no_ads is registered as
 * not consumable. idle lets the service connection and setup finish.
 */
package org.cocos2dx.cpp;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;

import com.android.vending.billing.PlayStoreBillingService;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboIntentSender;
import org.robolectric.shadows.ShadowActivity.IntentSenderRequest;

import java.util.List;

/** Billing setup, restore and buy, against the Play Store stand-in. */
public class InAppCommunicatorTest extends GameTest {
    private PlayStoreBillingService store;

    @Before
    public void bindPlayStore() {
        store = new PlayStoreBillingService(activity);
        // Robolectric hands this binder to a bindService call with exactly this action and
        // package.
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindServiceForIntent(
                new Intent("com.android.vending.billing.InAppBillingService.BIND").setPackage("com.android.vending"),
                new ComponentName("com.android.vending", "Billing"), store);
        // buyItems is static, so it is set to a junk value to prove that setup rewrites it.
        InAppCommunicator.buyItems = "stale";
        InAppCommunicator.addNoConsume("no_ads");
    }

    private List<String> owned() {
        // The purchase JSON strings the store still owns, that is, the ones not consumed.
        return store.getPurchases(3, "", "inapp", null).getStringArrayList("INAPP_PURCHASE_DATA_LIST");
    }

    private static void bind() {
        InAppCommunicator.bindInApp("key");
        idle();
    }

    @Test
    public void setupRestoresNonConsumablesAndConsumesTheRest() {
        for (String id : new String[] {"no_ads", "gem_100"}) {
            store.allow(id);
            // Asking for a buy intent of an allowed product makes the store own it at once, so
            // both start owned without any buy flow.
            store.getBuyIntent(3, activity.getPackageName(), id, "inapp", "");
        }
        bind();
        assertEquals("no_ads;", InAppCommunicator.getBuyKeyArray());
        // gem_100 was consumed during setup, so only no_ads is left owned.
        assertEquals(1, owned().size());
        assertTrue(owned().get(0).contains("\"no_ads\""));
    }

    @Test
    public void setupWithNothingOwnedRestoresNothing() {
        bind();
        assertEquals("", InAppCommunicator.getBuyKeyArray());
    }

    @Test
    public void unpaidBuyFails() {
        bind();
        // gem_100 was never allowed, so no buy intent comes back and the game hears buyFail.
        InAppCommunicator.Buy("gem_100");
        assertEquals(List.of("buyFail"), calls);
        assertTrue(owned().isEmpty());
    }

    @Test
    public void buyResultReachesTheGame() throws Exception {
        bind();
        store.allow("no_ads");
        InAppCommunicator.Buy("no_ads");
        IntentSenderRequest buy = shadowOf(activity).getLastIntentSenderRequest();
        assertEquals(1001, buy.requestCode);
        // The pending intent holds the result the store screen would return; passing it back as
        // that result drives AppActivity.onActivityResult.
        Intent result = shadowOf(((RoboIntentSender) buy.intentSender).getPendingIntent()).getSavedIntent();
        shadowOf(activity).callOnActivityResult(1001, Activity.RESULT_OK, result);

        JSONObject sent = new JSONObject(calls.get(0).replace("buySuccess no_ads ", ""));
        assertEquals(activity.getPackageName(), sent.getString("packageName"));
        assertEquals("no_ads", sent.getString("productId"));
        // The purchase token reaches the game as token, and no_ads stays owned since it is not
        // consumed.
        assertEquals(new JSONObject(owned().get(0)).getString("purchaseToken"), sent.getString("token"));
        assertEquals("no_ads;", InAppCommunicator.getBuyKeyArray());
    }

    @Test
    public void cancelledBuyFails() {
        // No bind is needed here: AppActivity rejects a cancelled result before it reaches the buy
        // callback.
        shadowOf(activity).callOnActivityResult(1001, Activity.RESULT_CANCELED, null);
        assertEquals(List.of("buyFail"), calls);
    }

    @Test
    public void destroyDisposesTheHelperAndUnbinds() {
        bind();
        controller.destroy();
        assertNull(InAppCommunicator.getHelper());
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getUnboundServiceConnections()
                .contains(InAppCommunicator.mServiceConn));
    }
}
