// Stand-in for Play Games' AchievementsClient: achievements kept in memory by id (unlocked ones, steps done).
package com.google.android.gms.games;

import android.content.Intent;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class AchievementsClient {
    private static final String ACTION_SHOW_ACHIEVEMENTS = "com.google.android.gms.games.SHOW_ACHIEVEMENTS";

    private static final Set<String> unlocked = new HashSet<>();
    private static final Map<String, Integer> steps = new HashMap<>();

    AchievementsClient() {
    }

    public void unlock(String id) {
        synchronized (AchievementsClient.class) {
            unlocked.add(id);
        }
    }

    /**
     * Steps only add up here, unlike Play Games, which unlocks the achievement once its total
     * steps are reached.
     */
    public void increment(String id, int numSteps) {
        synchronized (AchievementsClient.class) {
            Integer done = steps.get(id);
            steps.put(id, (done == null ? 0 : done) + numSteps);
        }
    }

    public Task<Intent> getAchievementsIntent() {
        return Tasks.forResult(new Intent(ACTION_SHOW_ACHIEVEMENTS));
    }
}
