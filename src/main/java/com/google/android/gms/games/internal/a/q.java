/*
 * Achievement-load task that asks for a given set of ids, passing itself to the games client as
 * the receiver.
 */
package com.google.android.gms.games.internal.a;

import com.google.android.gms.games.internal.GamesClientImpl;

final class q extends t {
	private boolean forceReload;
	private String[] ids;

	protected q() {
		super(null);
	}

	@Override
	public final void doExecute(com.google.android.gms.common.api.Api.Client client) {
		((GamesClientImpl) client).loadAchievements(this, forceReload, ids);
	}
}
