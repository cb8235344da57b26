/*
 * Stand-in for a Google Play services API token (Play services can't be had here): it only names
 * what a client is built for, as Wearable.API does.
 */
package com.google.android.gms.common.api;

public final class Api {
}
