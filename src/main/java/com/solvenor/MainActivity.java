/*
 * Hosts Flutter content in an Android activity, inheriting all behavior from FlutterActivity
 * unchanged.
 */
package com.solvenor;

import io.flutter.embedding.android.FlutterActivity;

public final class MainActivity extends FlutterActivity {
}
