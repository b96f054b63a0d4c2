package com.google.android.gms.games.internal.a;

import com.google.android.gms.games.internal.GamesClientImpl;

final class r extends t {
	private boolean forceReload;

	r(p owner, com.google.android.gms.common.api.GoogleApiClient apiClient, boolean forceReload) {
		super(apiClient);
		this.forceReload = forceReload;
	}

	@Override
	public final void doExecute(com.google.android.gms.common.api.Api.Client client) {
		((GamesClientImpl) client).loadAchievements(this, forceReload);
	}
}
