/*
 * Bare Result for v tasks that returns only the status given at construction.
 */
package com.google.android.gms.games.internal.a;

import com.google.android.gms.common.api.Status;

final class w implements com.google.android.gms.common.api.Result {
	private Status status;

	w(v task, Status status) {
		this.status = status;
	}

	@Override
	public final Status getStatus() {
		return status;
	}
}
