/*
 * Implements the real-time multiplayer calls by forwarding each one to the games client. Listeners
 * are first turned into holders registered on the API client. sendReliableMessage gets the client
 * with Games.getConnectedClient(apiClient) and returns its int result. create and leave ask for
 * the client with a false flag and do nothing when that returns null.
 */
package com.google.android.gms.games.internal.a;

import com.google.android.gms.games.Games;
import com.google.android.gms.games.internal.GamesClientImpl;
import com.google.android.gms.internal.ListenerHolder;

public final class h implements com.google.android.gms.games.multiplayer.realtime.RealTimeMultiplayer {
	/**
	 * A null listener stays null; only non-null listeners reach apiClient.registerListener.
	 */
	private static <L> ListenerHolder<L> registerListener(com.google.android.gms.common.api.GoogleApiClient apiClient,
			L listener) {
		return listener == null ? null : apiClient.registerListener(listener);
	}

	@Override
	public final int sendReliableMessage(com.google.android.gms.common.api.GoogleApiClient apiClient,
			com.google.android.gms.games.multiplayer.realtime.RealTimeMultiplayer.ReliableMessageSentCallback listener,
			byte[] messageData, String roomId, String recipientId) {
		ListenerHolder listenerHolder = registerListener(apiClient, listener);
		return Games.getConnectedClient(apiClient).sendReliableMessage(listenerHolder, messageData, roomId, recipientId);
	}

	@Override
	public final void create(com.google.android.gms.common.api.GoogleApiClient apiClient,
			com.google.android.gms.games.multiplayer.realtime.RoomConfig config) {
		GamesClientImpl client = Games.getConnectedClient(apiClient, false);
		if (client != null) {
			// Only the room update listener is registered directly. The status and message
			// listeners go through the helper, so either may reach createRoom as a null holder.
			client.createRoom(apiClient.registerListener(config.getRoomUpdateListener()),
					registerListener(apiClient, config.getRoomStatusUpdateListener()),
					registerListener(apiClient, config.getMessageReceivedListener()), config);
		}
	}

	@Override
	public final void leave(com.google.android.gms.common.api.GoogleApiClient apiClient,
			com.google.android.gms.games.multiplayer.realtime.RoomUpdateListener listener, String roomId) {
		GamesClientImpl client = Games.getConnectedClient(apiClient, false);
		if (client != null) {
			// The listener is registered directly here, without the helper's null pass-through
			// that create uses for its optional listeners.
			client.leaveRoom(apiClient.registerListener(listener), roomId);
		}
	}
}
