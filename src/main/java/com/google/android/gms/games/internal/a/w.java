package com.google.android.gms.games.internal.a;

import com.google.android.gms.common.api.Status;

/**
 * Result holding only a status, fixed at construction.
 */
final class w implements com.google.android.gms.common.api.i {
	private Status a;

	w(v task, Status status) {
		a = status;
	}

	@Override
	public final Status b() {
		return a;
	}
}
