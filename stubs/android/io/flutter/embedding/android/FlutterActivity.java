/*
 * Stand-in for the Flutter engine's host activity, which is not rebuilt here: a plain activity
 * that runs no Flutter code.
 */
package io.flutter.embedding.android;

import android.app.Activity;

public class FlutterActivity extends Activity {
}
