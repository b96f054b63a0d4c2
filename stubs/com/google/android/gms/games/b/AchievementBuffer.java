package com.google.android.gms.games.b;

import com.google.android.gms.common.data.DataHolder;

/**
 * Stand-in for Play Games' AchievementBuffer: the achievements of a load result.
 */
public final class AchievementBuffer {
    private final DataHolder holder;

    public AchievementBuffer(DataHolder holder) {
        this.holder = holder;
    }

    public int getCount() {
        return holder.getCount();
    }

    /**
     * Gives the id directly, where the library's buffer gives an Achievement through get(i).
     */
    public String getAchievementId(int i) {
        return holder.getString(i);
    }

    /** The steps achievement i has reached. */
    public int getCurrentSteps(int i) {
        return holder.getInteger(i);
    }
}
