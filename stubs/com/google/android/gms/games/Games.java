// Stand-in for the Play Games service: best scores and unlocked achievements are kept in memory;
// its screens are intents that name what they show.
package com.google.android.gms.games;

import android.content.Intent;

import com.google.android.gms.common.api.GoogleApiClient;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class Games {
    public static class Leaderboards {
        public static final Map<String, Long> scores = new HashMap<>();

        public static void submitScore(GoogleApiClient client, String leaderboardId, long score) {
            scores.merge(leaderboardId, score, Math::max);
        }

        public static Intent getLeaderboardIntent(GoogleApiClient client, String leaderboardId) {
            return new Intent("com.google.android.gms.games.SHOW_LEADERBOARD")
                    .putExtra("leaderboardId", leaderboardId);
        }
    }

    public static class Achievements {
        public static final Set<String> unlocked = new HashSet<>();

        public static void unlock(GoogleApiClient client, String id) {
            unlocked.add(id);
        }

        public static Intent getAchievementsIntent(GoogleApiClient client) {
            return new Intent("com.google.android.gms.games.SHOW_ACHIEVEMENTS");
        }
    }
}
