package com.google.android.gms.games.internal.a;

import com.google.android.gms.games.internal.a_2;

final class q extends t {
	private boolean b;
	private String[] c;

	/**
	 * Passes a null client to t's constructor.
	 */
	protected q() {
		super(null);
	}

	@Override
	public final void a(com.google.android.gms.common.api.Api.Client client) {
		((a_2) client).a(this, b, c);
	}
}
