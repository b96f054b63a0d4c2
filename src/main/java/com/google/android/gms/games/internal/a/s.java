package com.google.android.gms.games.internal.a;

import com.google.android.gms.games.internal.GamesClientImpl;

final class s extends v {
	private String b;
	private int c;

	/**
	 * Stores id and steps for the queued call; owner is not kept.
	 */
	s(p owner, com.google.android.gms.common.api.GoogleApiClient apiClient, String id, int steps) {
		super(apiClient);
		b = id;
		c = steps;
	}

	@Override
	public final void doExecute(com.google.android.gms.common.api.Api.Client client) {
		((GamesClientImpl) client).incrementAchievement(b, c);
	}
}
