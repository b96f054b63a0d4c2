package com.google.android.gms.games.b;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.f;
import com.google.android.gms.common.api.i;

/**
 * Stand-in for Play Games' Achievements api, implemented by games.internal.a.p.
 */
public interface e {

    /** The result of loading the achievements. */
    interface a extends i {
        b c();

        void a();
    }

    f<a> a(GoogleApiClient apiClient, boolean forceReload);

    void a(GoogleApiClient apiClient, String id, int steps);
}
