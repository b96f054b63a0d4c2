package com.google.android.gms.games;

import com.google.android.gms.common.api.Scope;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.f;
import com.google.android.gms.common.api.i;
import com.google.android.gms.games.internal.a.h;
import com.google.android.gms.games.internal.a.p;
import com.google.android.gms.games.internal.a_2;

/**
 * Stand-in for the Play Games client library's entry point (Games): its api and scope, the current
 * player, the achievements and real-time multiplayer apis, and the games client of an api client.
 */
public final class b_2 {
    public static final Api c = new Api() {
        @Override
        public a_2 buildClient(GoogleApiClient apiClient) {
            return new a_2(apiClient);
        }
    };
    public static final Scope b = new Scope("https://www.googleapis.com/auth/games");
    public static final Players l = new Players();
    public static final com.google.android.gms.games.b.e Achievements = new p();
    public static final com.google.android.gms.games.multiplayer.realtime.c RealTimeMultiplayer = new h();

    private b_2() {
    }

    /** The games client of a connected api client. */
    public static a_2 a(GoogleApiClient apiClient) {
        return a(apiClient, true);
    }

    /** The games client while connected, else null, or an error when required. */
    public static a_2 a(GoogleApiClient apiClient, boolean required) {
        if (!apiClient.isConnected()) {
            if (required) {
                throw new IllegalStateException("The api client is not connected");
            }
            return null;
        }
        return (a_2) apiClient.getClient();
    }

    /** The games client, connected or not. */
    public static a_2 b(GoogleApiClient apiClient, boolean required) {
        return (a_2) apiClient.getClient();
    }

    /** The players api. */
    public static final class Players {
        public Player a(GoogleApiClient apiClient) {
            return b_2.a(apiClient).c();
        }
    }

    /** A call run on the games client, whose result or failure reaches whoever waits on it. */
    public abstract static class b<R extends i> implements f<R> {
        private R result;
        private f.a<R> callback;

        public b(GoogleApiClient apiClient) {
        }

        /** Runs the call on the client. */
        public abstract void a(Api.Client client);

        /** The result of a call that failed with the status. */
        public abstract R a(Status status);

        /** Delivers the result. */
        public void b(R result) {
            this.result = result;
            if (callback != null) {
                callback.a(result);
            }
        }

        @Override
        public void a(f.a<R> callback) {
            this.callback = callback;
            if (result != null) {
                callback.a(result);
            }
        }
    }
}
