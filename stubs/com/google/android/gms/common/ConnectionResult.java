/*
 * Stand-in for Play services (a sign-in service, not rebuilt here): a failed connection.
 */
package com.google.android.gms.common;

public class ConnectionResult {
}
