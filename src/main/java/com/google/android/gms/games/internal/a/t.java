/*
 * Base for achievement-load tasks. A failed call produces a u holding the given status as its
 * result.
 */
package com.google.android.gms.games.internal.a;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.games.Games;

abstract class t extends Games.BaseGamesApiMethodImpl {

	t(com.google.android.gms.common.api.GoogleApiClient apiClient) {
		super(apiClient);
	}

	@Override
	public final com.google.android.gms.common.api.Result createFailedResult(Status status) {
		return new u(this, status);
	}
}
