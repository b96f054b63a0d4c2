package com.google.android.gms.games.b;

import com.google.android.gms.common.data.DataHolder;

/**
 * Stand-in for Play Games' AchievementBuffer: the achievements of a load result.
 */
public final class b {
    private final DataHolder holder;

    public b(DataHolder holder) {
        this.holder = holder;
    }

    public int a() {
        return holder.a();
    }

    /** The id of achievement i. */
    public String a(int i) {
        return holder.a(i);
    }

    /** The steps achievement i has reached. */
    public int b(int i) {
        return holder.c(i);
    }
}
