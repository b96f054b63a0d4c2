/*
 * Implements the c_2 interface without declaring any members.
 */
package com.google.android.gms.games.internal.a;

import com.google.android.gms.games.c_2;

public final class x implements c_2 {

}
