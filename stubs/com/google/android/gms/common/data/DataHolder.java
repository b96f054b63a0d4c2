package com.google.android.gms.common.data;

/**
 * Stand-in for Play services' DataHolder: the rows of a loaded buffer, here achievement ids with
 * their steps.
 */
public final class DataHolder {
    private final String[] ids;
    private final int[] steps;
    private final int statusCode;

    public DataHolder(String[] ids, int[] steps, int statusCode) {
        this.ids = ids;
        this.steps = steps;
        this.statusCode = statusCode;
    }

    /** An empty holder with the given status. */
    public static DataHolder empty(int statusCode) {
        return new DataHolder(new String[0], new int[0], statusCode);
    }

    public int getCount() {
        return ids.length;
    }

    /**
     * Takes only a row, unlike the library's DataHolder, which also takes a column and a window
     * index.
     */
    public String getString(int row) {
        return ids[row];
    }

    public int getInteger(int row) {
        return steps[row];
    }
}
