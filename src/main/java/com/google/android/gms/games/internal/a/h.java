package com.google.android.gms.games.internal.a;

import com.google.android.gms.games.b_2;
import com.google.android.gms.games.internal.a_2;
import com.google.android.gms.internal.qx;

public final class h implements com.google.android.gms.games.multiplayer.realtime.c {
	/**
	 * A null listener stays null; only non-null listeners reach apiClient.registerListener.
	 */
	private static <L> qx<L> a(com.google.android.gms.common.api.GoogleApiClient apiClient, L listener) {
		return listener == null ? null : apiClient.registerListener(listener);
	}

	@Override
	public final int a(com.google.android.gms.common.api.GoogleApiClient apiClient,
			com.google.android.gms.games.multiplayer.realtime.c.a listener, byte[] messageData, String roomId,
			String recipientId) {
		qx listenerHolder = a(apiClient, listener);
		return b_2.a(apiClient).a(listenerHolder, messageData, roomId, recipientId);
	}

	@Override
	public final void a(com.google.android.gms.common.api.GoogleApiClient apiClient,
			com.google.android.gms.games.multiplayer.realtime.RoomConfig room) {
		// If no client comes back, the room call is skipped and no error is raised.
		a_2 client = b_2.a(apiClient, false);
		if (client != null) {
			client.a(apiClient.registerListener(room.a()), a(apiClient, room.b()), a(apiClient, room.c()), room);
		}
	}

	@Override
	public final void a(com.google.android.gms.common.api.GoogleApiClient apiClient,
			com.google.android.gms.games.multiplayer.realtime.RoomUpdateListener room, String roomId) {
		a_2 client = b_2.a(apiClient, false);
		if (client != null) {
			client.a(apiClient.registerListener(room), roomId);
		}
	}
}
