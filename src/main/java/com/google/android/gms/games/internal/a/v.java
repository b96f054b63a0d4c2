/*
 * Base for tasks whose result carries only a status, such as the queued increment. A failure
 * becomes a w holding that status.
 */
package com.google.android.gms.games.internal.a;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.games.Games;

abstract class v extends Games.BaseGamesApiMethodImpl<com.google.android.gms.common.api.Result> {

	v(com.google.android.gms.common.api.GoogleApiClient apiClient) {
		super(apiClient);
	}

	@Override
	public final com.google.android.gms.common.api.Result createFailedResult(Status status) {
		return new w(this, status);
	}
}
