/*
 * Has only load and increment, unlike Play Games' fuller Achievements interface.
 */
package com.google.android.gms.games.b;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Result;

/**
 * Stand-in for Play Games' Achievements api, implemented by games.internal.a.p.
 */
public interface Achievements {

    interface LoadAchievementsResult extends Result {
        AchievementBuffer getAchievements();

        void release();
    }

    PendingResult<LoadAchievementsResult> load(GoogleApiClient apiClient, boolean forceReload);

    void increment(GoogleApiClient apiClient, String id, int steps);
}
