package com.google.android.gms.games.internal.a;

import android.annotation.SuppressLint;

import com.google.android.gms.games.b_2;
import com.google.android.gms.games.internal.a_2;

public final class p implements com.google.android.gms.games.b.e {

	@Override
	public final com.google.android.gms.common.api.f<com.google.android.gms.games.b.e.a> a(
			com.google.android.gms.common.api.GoogleApiClient apiClient, boolean forceReload) {
		// forceReload travels inside r and is passed on when the call runs.
		return apiClient.execute(new r(this, apiClient, forceReload));
	}

	@Override
	@SuppressLint("MissingRemoteException")
	public final void a(com.google.android.gms.common.api.GoogleApiClient apiClient, String id, int steps) {
		// A null client drops the call without any error.
		a_2 client = b_2.b(apiClient, false);
		if (client != null) {
			// call directly while connected, otherwise queue the call
			if (client.b()) {
				client.a(id, steps);
			} else {
				apiClient.enqueue(new s(this, apiClient, id, steps));
			}
		}
	}
}
