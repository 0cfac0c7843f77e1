// Stand-in for the Play Store's billing service. It answers unpaid: getBuyIntent gives no BUY_INTENT
// unless a test's own call allow()s the product; an allowed buy becomes an owned purchase, and its
// BUY_INTENT carries the purchase result that the store screen would give back.
package com.android.vending.billing;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

public class PlayStoreBillingService extends IInAppBillingService.Stub {
    private final Context context;
    private final Set<String> allowed = new HashSet<>();
    private final Map<String, String> owned = new LinkedHashMap<>(); // token -> purchase JSON

    public PlayStoreBillingService(Context context) {
        this.context = context;
    }

    public void allow(String sku) {
        allowed.add(sku);
    }

    @Override
    public int isBillingSupported(int apiVersion, String packageName, String type) {
        return apiVersion >= 3 && "inapp".equals(type) ? 0 : 3;
    }

    @Override
    public Bundle getBuyIntent(int apiVersion, String packageName, String sku, String type,
            String developerPayload) {
        Bundle bundle = new Bundle();
        if (!allowed.contains(sku)) {
            bundle.putInt("RESPONSE_CODE", 3);
            return bundle;
        }
        String token = UUID.randomUUID().toString();
        String purchase = new JSONObject(Map.of("packageName", packageName, "productId", sku,
                "purchaseToken", token)).toString();
        // The product is owned once its buy intent is asked for, even again; the Play Store owns
        // it only after payment and answers 7 for an owned product.
        owned.put(token, purchase);
        Intent result = new Intent().putExtra("RESPONSE_CODE", 0)
                .putExtra("INAPP_PURCHASE_DATA", purchase).putExtra("INAPP_DATA_SIGNATURE", "");
        bundle.putInt("RESPONSE_CODE", 0);
        bundle.putParcelable("BUY_INTENT",
                PendingIntent.getActivity(context, token.hashCode(), result, PendingIntent.FLAG_IMMUTABLE));
        return bundle;
    }

    @Override
    public Bundle getPurchases(int apiVersion, String packageName, String type, String continuationToken) {
        Bundle bundle = new Bundle();
        bundle.putInt("RESPONSE_CODE", 0);
        // No signature list is returned, unlike the Play Store.
        bundle.putStringArrayList("INAPP_PURCHASE_DATA_LIST", new ArrayList<>(owned.values()));
        return bundle;
    }

    @Override
    public int consumePurchase(int apiVersion, String packageName, String purchaseToken) {
        return owned.remove(purchaseToken) != null ? 0 : 8;
    }
}
