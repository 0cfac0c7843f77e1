// Stand-in for the in-app billing helper: it binds the Play Store's billing service, asks whether
// in-app billing (API 3) is supported and tells the listener; dispose() unbinds.
package com.inapp.inapp;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;
import android.util.Log;

import com.android.vending.billing.IInAppBillingService;

public class IabHelper {
    public interface OnIabSetupFinishedListener {
        void onIabSetupFinished(IabResult result);
    }

    private final Context context;
    private ServiceConnection connection;

    /**
     * The key is not kept, so nothing is verified; the library helper checks purchase signatures
     * with it.
     */
    public IabHelper(Context context, String base64PublicKey) {
        this.context = context.getApplicationContext();
    }

    public void enableDebugLogging(boolean enable) {
    }

    public void startSetup(final OnIabSetupFinishedListener listener) {
        connection = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder binder) {
                IabResult result;
                try {
                    int response = IInAppBillingService.Stub.asInterface(binder)
                            .isBillingSupported(3, context.getPackageName(), "inapp");
                    result = new IabResult(response);
                } catch (RemoteException e) {
                    result = new IabResult(-1001);
                }
                Log.d("IabHelper", "setup success: " + result.isSuccess());
                listener.onIabSetupFinished(result);
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
            }
        };
        Intent intent = new Intent("com.android.vending.billing.InAppBillingService.BIND")
                .setPackage("com.android.vending");
        // If nothing answers the bind, the listener is never called; the library helper reports
        // billing unavailable.
        context.bindService(intent, connection, Context.BIND_AUTO_CREATE);
    }

    public void dispose() {
        if (connection != null) {
            context.unbindService(connection);
            connection = null;
        }
    }
}
