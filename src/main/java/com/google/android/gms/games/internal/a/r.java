package com.google.android.gms.games.internal.a;

import com.google.android.gms.games.internal.a_2;

final class r extends t {
	private boolean b;

	r(p owner, com.google.android.gms.common.api.GoogleApiClient apiClient, boolean value) {
		super(apiClient);
		b = value;
	}

	@Override
	public final void a(com.google.android.gms.common.api.Api.Client client) {
		((a_2) client).a(this, b);
	}
}
