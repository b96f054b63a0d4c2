/*
 * Serves as the load-achievements result when a task fails. It keeps only the status handed in,
 * reports an empty achievement buffer and has nothing to release, so callers can handle a failure
 * like any other result.
 */
package com.google.android.gms.games.internal.a;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.data.DataHolder;

final class u implements com.google.android.gms.games.b.Achievements.LoadAchievementsResult {
	private Status status;

	u(t task, Status status) {
		this.status = status;
	}

	@Override
	public final Status getStatus() {
		return status;
	}

	/**
	 * Each call builds a new buffer, whatever the status holds.
	 */
	@Override
	public final com.google.android.gms.games.b.AchievementBuffer getAchievements() {
		return new com.google.android.gms.games.b.AchievementBuffer(DataHolder.empty(14));
	}

	@Override
	public final void release() {
	}
}
