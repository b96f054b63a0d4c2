package com.google.android.gms.games.internal.a;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.data.DataHolder;

final class u implements com.google.android.gms.games.b.e.a {
	private Status a;

	/**
	 * Only the status is kept; the task argument is dropped.
	 */
	u(t task, Status status) {
		a = status;
	}

	@Override
	public final Status b() {
		return a;
	}

	/**
	 * Each call builds a new b, whatever the status holds.
	 */
	@Override
	public final com.google.android.gms.games.b.b c() {
		return new com.google.android.gms.games.b.b(DataHolder.b(14));
	}

	@Override
	public final void a() {
	}
}
