package com.google.android.gms.games.internal.a;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.games.b_2;

abstract class v extends b_2.b<com.google.android.gms.common.api.i> {

	v(com.google.android.gms.common.api.GoogleApiClient apiClient) {
		super(apiClient);
	}

	/**
	 * Unlike t, a failure here yields a plain w holding just the status.
	 */
	@Override
	public final com.google.android.gms.common.api.i a(Status status) {
		return new w(this, status);
	}
}
