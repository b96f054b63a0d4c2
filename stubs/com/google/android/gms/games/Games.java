package com.google.android.gms.games;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.games.internal.GamesClientImpl;
import com.google.android.gms.games.internal.a.h;
import com.google.android.gms.games.internal.a.p;

/**
 * Stand-in for the Play Games client library's entry point: its api and scope, the current player,
 * the achievements and real-time multiplayer apis, and the games client of an api client.
 */
public final class Games {
    public static final Api API = new Api() {
        @Override
        public GamesClientImpl buildClient(GoogleApiClient apiClient) {
            return new GamesClientImpl(apiClient);
        }
    };
    public static final Scope SCOPE_GAMES = new Scope("https://www.googleapis.com/auth/games");
    public static final Players Players = new Players();
    public static final com.google.android.gms.games.b.Achievements Achievements = new p();
    public static final com.google.android.gms.games.multiplayer.realtime.RealTimeMultiplayer RealTimeMultiplayer = new h();

    private Games() {
    }

    /** The games client of a connected api client. */
    public static GamesClientImpl getConnectedClient(GoogleApiClient apiClient) {
        return getConnectedClient(apiClient, true);
    }

    /** The games client while connected, else null, or an error when required. */
    public static GamesClientImpl getConnectedClient(GoogleApiClient apiClient, boolean required) {
        if (!apiClient.isConnected()) {
            if (required) {
                throw new IllegalStateException("The api client is not connected");
            }
            return null;
        }
        return (GamesClientImpl) apiClient.getClient();
    }

    /** The games client, connected or not. */
    public static GamesClientImpl getClient(GoogleApiClient apiClient, boolean required) {
        return (GamesClientImpl) apiClient.getClient();
    }

    /** The players api. */
    public static final class Players {
        public Player getCurrentPlayer(GoogleApiClient apiClient) {
            return getConnectedClient(apiClient).getCurrentPlayer();
        }
    }

    /** A call run on the games client, whose result or failure reaches whoever waits on it. */
    public abstract static class BaseGamesApiMethodImpl<R extends Result> implements PendingResult<R> {
        private R result;
        private ResultCallback<R> callback;

        public BaseGamesApiMethodImpl(GoogleApiClient apiClient) {
        }

        /** Runs the call on the client. */
        public abstract void doExecute(Api.Client client);

        /** The result of a call that failed with the status. */
        public abstract R createFailedResult(Status status);

        /** Delivers the result. */
        public void setResult(R result) {
            this.result = result;
            if (callback != null) {
                callback.onResult(result);
            }
        }

        @Override
        public void setResultCallback(ResultCallback<R> callback) {
            this.callback = callback;
            // Calls back at once on the caller's thread when the result is already set, where the
            // library posts the callback to a handler.
            if (result != null) {
                callback.onResult(result);
            }
        }
    }
}
