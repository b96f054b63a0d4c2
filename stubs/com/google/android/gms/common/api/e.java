package com.google.android.gms.common.api;

import android.content.Context;
import android.os.Bundle;

import com.google.android.gms.common.a_2;
import com.google.android.gms.games.b_2;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for Play services' GoogleApiClient: connects the client of its api (here the Play Games
 * stand-in) and runs the calls made through it.
 */
public class e {
    private b callbacks;
    private c failureListener;
    private com.google.android.gms.common.api.a api;
    private com.google.android.gms.common.api.a.c client;
    private boolean connected;
    private boolean connecting;
    private final List<b_2.b> queued = new ArrayList<>();

    /** Connection callbacks. */
    public interface b {
        void a(Bundle connectionHint);

        void a_(int cause);
    }

    /** Connection failure listener. */
    public interface c {
        void a(a_2 result);
    }

    /** Builds an api client. */
    public static final class a {
        private final e apiClient = new e();

        public a(Context context) {
        }

        public a a(b callbacks) {
            apiClient.callbacks = callbacks;
            return this;
        }

        public a a(c listener) {
            apiClient.failureListener = listener;
            return this;
        }

        public a a(com.google.android.gms.common.api.a api) {
            apiClient.api = api;
            return this;
        }

        public a a(Scope scope) {
            return this;
        }

        public e b() {
            apiClient.client = apiClient.api.a(apiClient);
            return apiClient;
        }
    }

    /** Connects; the callbacks or the failure listener hear how it went. */
    public void b() {
        connecting = true;
        int code = client.d();
        connecting = false;
        if (code != 0) {
            failureListener.a(new a_2(code));
            return;
        }
        connected = true;
        for (b_2.b call : queued) {
            call.a(client);
        }
        queued.clear();
        callbacks.a((Bundle) null);
    }

    /** Disconnects. */
    public void c() {
        connected = false;
    }

    public boolean d() {
        return connected;
    }

    public boolean e() {
        return connecting;
    }

    /** The client of the api. */
    public com.google.android.gms.common.api.a.c f() {
        return client;
    }

    public <L> com.google.android.gms.internal.qx<L> a(L listener) {
        return new com.google.android.gms.internal.qx<>(listener);
    }

    /** Runs the call now; signed out, it ends with its failure result. */
    @SuppressWarnings("unchecked")
    public <T extends b_2.b> T a(T call) {
        if (connected) {
            call.a(client);
        } else {
            call.b(call.a(new Status(a_2.SIGN_IN_REQUIRED)));
        }
        return call;
    }

    /** Runs the call now, or once connected. */
    public <T extends b_2.b> T b(T call) {
        if (connected) {
            call.a(client);
        } else {
            queued.add(call);
        }
        return call;
    }
}
