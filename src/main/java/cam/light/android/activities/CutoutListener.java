/*
 * Records in MainActivity.hasDisplayCutout whether the window insets carry a display cutout, on
 * API 28 and later, and returns the insets unchanged on every path so normal inset handling goes
 * on.
 */
package cam.light.android.activities;

import android.os.Build;
import android.view.DisplayCutout;
import android.view.View;
import android.view.WindowInsets;

public final class CutoutListener implements View.OnApplyWindowInsetsListener {
    @Override
    public final WindowInsets onApplyWindowInsets(View view, WindowInsets windowInsets) {
        if (Build.VERSION.SDK_INT < 28) {
            return windowInsets;
        }

        DisplayCutout cutout = windowInsets.getDisplayCutout();
        MainActivity.hasDisplayCutout = cutout != null;


        return windowInsets;
    }
}
