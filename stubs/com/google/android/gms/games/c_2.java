package com.google.android.gms.games;

/**
 * Stand-in for a Play Games api interface that games.internal.a.x implements; it has no members.
 */
public interface c_2 {
}
