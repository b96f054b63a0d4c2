package com.google.android.gms.common.api;

import android.content.Context;
import android.os.Bundle;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.games.Games;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for Play services' GoogleApiClient: connects the client of its api (here the Play Games
 * stand-in) and runs the calls made through it.
 */
public class GoogleApiClient {
    private ConnectionCallbacks callbacks;
    private OnConnectionFailedListener failureListener;
    private Api api;
    private Api.Client client;
    private boolean connected;
    private boolean connecting;
    private final List<Games.BaseGamesApiMethodImpl> queued = new ArrayList<>();

    public interface ConnectionCallbacks {
        void onConnected(Bundle connectionHint);

        void onConnectionSuspended(int cause);
    }

    public interface OnConnectionFailedListener {
        void onConnectionFailed(ConnectionResult result);
    }

    public static final class Builder {
        private final GoogleApiClient apiClient = new GoogleApiClient();

        public Builder(Context context) {
        }

        public Builder addConnectionCallbacks(ConnectionCallbacks callbacks) {
            apiClient.callbacks = callbacks;
            return this;
        }

        public Builder addOnConnectionFailedListener(OnConnectionFailedListener listener) {
            apiClient.failureListener = listener;
            return this;
        }

        public Builder addApi(Api api) {
            apiClient.api = api;
            return this;
        }

        /**
         * Ignores the scope, which the real builder adds to the sign-in request.
         */
        public Builder addScope(Scope scope) {
            return this;
        }

        public GoogleApiClient build() {
            apiClient.client = apiClient.api.buildClient(apiClient);
            return apiClient;
        }
    }

    /** Connects; the callbacks or the failure listener hear how it went. */
    public void connect() {
        connecting = true;
        // Connects synchronously on the caller's thread, so the callbacks run before connect()
        // returns, unlike the library's asynchronous connect.
        int code = client.connect();
        connecting = false;
        if (code != 0) {
            failureListener.onConnectionFailed(new ConnectionResult(code));
            return;
        }
        connected = true;
        for (Games.BaseGamesApiMethodImpl call : queued) {
            call.doExecute(client);
        }
        queued.clear();
        callbacks.onConnected((Bundle) null);
    }

    public void disconnect() {
        connected = false;
    }

    public boolean isConnected() {
        return connected;
    }

    public boolean isConnecting() {
        return connecting;
    }

    /** The client of the api. */
    public Api.Client getClient() {
        return client;
    }

    public <L> com.google.android.gms.internal.ListenerHolder<L> registerListener(L listener) {
        return new com.google.android.gms.internal.ListenerHolder<>(listener);
    }

    /** Runs the call now; signed out, it ends with its failure result. */
    @SuppressWarnings("unchecked")
    public <T extends Games.BaseGamesApiMethodImpl> T execute(T call) {
        if (connected) {
            call.doExecute(client);
        } else {
            call.setResult(call.createFailedResult(new Status(ConnectionResult.SIGN_IN_REQUIRED)));
        }
        return call;
    }

    /** Runs the call now, or once connected. */
    public <T extends Games.BaseGamesApiMethodImpl> T enqueue(T call) {
        if (connected) {
            call.doExecute(client);
        } else {
            queued.add(call);
        }
        return call;
    }
}
