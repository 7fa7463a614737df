package cam.light.android.widget;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;
import android.widget.Toast;

/**
 * A short message on a coloured band at the top of the screen (e.g. R.color.errorColor or
 * R.color.successColor), shown as a toast so it outlives the screen that shows it.
 */
public final class AlertHelper {

    private AlertHelper() {
    }

    public static void showMessage(Activity activity, String text, int colorRes) {
        TextView band = new TextView(activity);
        band.setText(text);
        band.setTextColor(Color.WHITE);
        band.setBackgroundColor(activity.getResources().getColor(colorRes));
        int padding = (int) (16 * activity.getResources().getDisplayMetrics().density);
        band.setPadding(padding, padding, padding, padding);
        Toast toast = new Toast(activity.getApplicationContext());
        toast.setView(band);
        toast.setDuration(Toast.LENGTH_LONG);
        toast.setGravity(Gravity.TOP | Gravity.FILL_HORIZONTAL, 0, 0);
        toast.show();
    }
}
