/*
 * Queued form of an achievement increment: it stores the id and step count and calls
 * incrementAchievement on the games client when run.
 */
package com.google.android.gms.games.internal.a;

import com.google.android.gms.games.internal.GamesClientImpl;

final class s extends v {
	private String id;
	private int steps;

	s(p owner, com.google.android.gms.common.api.GoogleApiClient apiClient, String id, int steps) {
		super(apiClient);
		this.id = id;
		this.steps = steps;
	}

	@Override
	public final void doExecute(com.google.android.gms.common.api.Api.Client client) {
		((GamesClientImpl) client).incrementAchievement(id, steps);
	}
}
