/*
 * Loads and increments achievements over a GoogleApiClient. load wraps the request in an r task
 * and returns the pending result from apiClient.execute. increment either calls the games client
 * at once or enqueues an s task that repeats the same call later.
 */
package com.google.android.gms.games.internal.a;

import android.annotation.SuppressLint;

import com.google.android.gms.games.Games;
import com.google.android.gms.games.internal.GamesClientImpl;

public final class p implements com.google.android.gms.games.b.Achievements {

	@Override
	public final com.google.android.gms.common.api.PendingResult<com.google.android.gms.games.b.Achievements.LoadAchievementsResult> load(
			com.google.android.gms.common.api.GoogleApiClient apiClient, boolean forceReload) {
		return apiClient.execute(new r(this, apiClient, forceReload));
	}

	@Override
	@SuppressLint("MissingRemoteException")
	public final void increment(com.google.android.gms.common.api.GoogleApiClient apiClient, String id, int steps) {
		GamesClientImpl client = Games.getClient(apiClient, false);
		// When Games.getClient(apiClient, false) returns null, the increment is dropped without
		// any error.
		if (client != null) {
			// call directly while connected, otherwise queue the call
			if (client.isConnected()) {
				client.incrementAchievement(id, steps);
			} else {
				apiClient.enqueue(new s(this, apiClient, id, steps));
			}
		}
	}
}
