/*
 * Paints the given activity's status bar with colorPrimaryDark. The window flag lets the window
 * draw the bar background, and without it the color does not show.
 */
package com.sollador.solvenor.solvenor.Utils;

import android.app.Activity;
import android.view.Window;
import android.view.WindowManager;

import androidx.core.content.ContextCompat;

import com.solvenor.R;

public class Tools {

    public static void setSystemBarColor(Activity activity) {
        Window window = activity.getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(ContextCompat.getColor(activity, R.color.colorPrimaryDark));
    }
}
