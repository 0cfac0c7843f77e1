/*
 * Runs on each referrer broadcast and writes its referrer extra to private preferences, so a later
 * broadcast replaces the stored value.
 */
package com.quabemex.crossmarketing;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/* Play Storeのインストールリファラーを保存し、CrossMarketing.getReferrerDataで渡す */
public class CrossReferrerReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        String referrer = intent.getStringExtra("referrer");
        // A broadcast without the extra leaves any stored referrer as it was.
        if (referrer != null) {
            context.getSharedPreferences("CocosCrossSaveName", Context.MODE_PRIVATE).edit()
                    .putString("CrossReferrer", referrer).apply();
        }
    }
}
