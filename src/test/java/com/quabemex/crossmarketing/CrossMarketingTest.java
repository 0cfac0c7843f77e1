/*
 * Checks, on a started AppActivity, what CrossMarketing and UserPrivacy report about the device
 * and what they open, plus the id PercentUUID stores. GameTest clears limitAdTracking before each
 * test. A test that sets it must initialise both classes again for them to see the new value.
 */
package com.quabemex.crossmarketing;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.quabemex.userprivacy.UserPrivacy;
import com.quabemex.uuid.PercentUUID;

import org.cocos2dx.cpp.GameTest;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.UUID;

/** Cross-marketing, install referrer, user privacy and the stored UUID. */
public class CrossMarketingTest extends GameTest {
    @Test
    public void startFetchesTheAdvertisingId() {
        assertEquals(AdvertisingIdClient.ID, CrossMarketing.getDeviceUniqueID());
        assertTrue(UserPrivacy.isAdid());
    }

    @Test
    public void limitedTrackingHidesTheId() {
        // The flag is copied when an Info is created, so only the initialize calls after this line
        // see limited tracking.
        AdvertisingIdClient.limitAdTracking = true;
        CrossMarketing.initialize();
        UserPrivacy.initialize(activity);
        assertEquals("00000000-0000-0000-0000-000000000000", CrossMarketing.getDeviceUniqueID());
        assertFalse(UserPrivacy.isAdid());
    }

    @Test
    @Config(qualifiers = "ja-rJP")
    public void countryCodeIsTheLocales() {
        assertEquals("JP", CrossMarketing.getCountryCode());
        assertEquals("JP", UserPrivacy.getCountryCode());
    }

    @Test
    public void callUrlOpensIt() {
        CrossMarketing.callUrl("https://example.com/app");
        Intent view = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(Uri.parse("https://example.com/app"), view.getData());
    }

    @Test
    public void installReferrerIsGivenOnce() {
        // setPackage limits the broadcast to this app's receivers.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent("com.android.vending.INSTALL_REFERRER")
                .setPackage(activity.getPackageName()).putExtra("referrer", "utm_source=cross"));
        idle();
        assertEquals("utm_source=cross", CrossMarketing.getReferrerData());
        // A second read comes back empty, so the referrer is handed out once only.
        assertEquals("", CrossMarketing.getReferrerData());
    }

    @Test
    public void openSettingViewOpensAdsPrivacyOrOnlyLogs() {
        UserPrivacy.openSettingView();
        assertEquals("com.google.android.gms.settings.ADS_PRIVACY",
                shadowOf(activity).getNextStartedActivity().getAction());
        // With checkActivities(true), starting an activity that nothing handles fails, so the
        // second call must start nothing and only log.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        UserPrivacy.openSettingView();
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void uuidIsStoredAndReused() {
        String uuid = new PercentUUID().getUUID(activity);
        // UUID.fromString followed by toString gives the canonical lower-case form, so equality
        // proves the stored string is already a well-formed UUID.
        assertEquals(uuid, UUID.fromString(uuid).toString());
        assertEquals(uuid, new PercentUUID().getUUID(activity));
    }
}
