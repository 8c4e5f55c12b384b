/*
 * Stand-in for Google Play services' connection result; the stand-in client never fails to
 * connect, so none is ever made by it.
 */
package com.google.android.gms.common;

public class ConnectionResult {
}
