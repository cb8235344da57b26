/*
 * Stand-in for Google Play services' connection result (Play services can't be had here). The
 * stand-in client never fails, so nothing creates one.
 */
package com.google.android.gms.common;

public final class ConnectionResult {
}
