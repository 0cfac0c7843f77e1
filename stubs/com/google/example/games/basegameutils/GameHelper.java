// Stand-in for Play Games' sign-in helper: the player starts signed out and signs in when asked.
package com.google.example.games.basegameutils;

import android.app.Activity;

import com.google.android.gms.common.api.GoogleApiClient;

public class GameHelper {
    public static final int CLIENT_GAMES = 1;

    private final GoogleApiClient client = new GoogleApiClient();

    public GameHelper(Activity activity, int clientsToUse) {
    }

    public GoogleApiClient getApiClient() {
        return client;
    }

    public void beginUserInitiatedSignIn() {
        client.connect();
    }
}
