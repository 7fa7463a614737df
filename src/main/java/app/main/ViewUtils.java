/*
 * Static helpers for Android UI work: layout direction, status bar styling, keyboard control,
 * clickable text spans, Base64 conversion of bitmaps and strings, screen width and dp-to-pixel
 * conversion. No method keeps state; each one acts only on the Context, Activity or view it is
 * given.
 */
package app.main;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Point;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import java.io.ByteArrayOutputStream;

public final class ViewUtils {
    public static boolean isRtl(Context context) {
        int direction = context.getResources().getConfiguration().getLayoutDirection();
        return direction == View.LAYOUT_DIRECTION_RTL;
    }

    /**
     * Despite the name, the bar ends up opaque white, and the light status bar flag asks for dark
     * icons so they stay visible on white.
     */
    public static void setTransparentStatusBar(Activity activity) {
        final Window w = activity.getWindow();
        View decorView = w.getDecorView();
        // setSystemUiVisibility replaces the whole flag set, so any other system UI flags set
        // earlier on this decor view are cleared.
        decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        w.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        // setStatusBarColor only takes effect when the window draws system bar backgrounds and is
        // not translucent, hence this clear and add before it.
        w.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        w.setStatusBarColor(Color.WHITE);
    }

    /**
     * Uses the view's window token, so the view must be attached to a window for this to close the
     * keyboard.
     */
    public static void hideKeyboard(Context context, View view) {
        ((InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * The two arrays are paired by index, so clickableSpan must be at least as long as textToSpan.
     * Only the first occurrence of each string is linked, and strings not found are skipped.
     */
    public static void linkSpans(TextView text1, String[] textToSpan, ClickableSpan[] clickableSpan) {
        SpannableString spannableString = new SpannableString(text1.getText());
        for (int i = 0; i < textToSpan.length; i++) {
            ClickableSpan clickedSpan = clickableSpan[i];
            String textSpan = textToSpan[i];
            int startIndexOfLink = text1.getText().toString().indexOf(textSpan);
            if (startIndexOfLink >= 0) {
                spannableString.setSpan(clickedSpan, startIndexOfLink, startIndexOfLink + textSpan.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        // Without LinkMovementMethod, taps on the ClickableSpans would not be delivered.
        text1.setMovementMethod(LinkMovementMethod.getInstance());
        text1.setText(spannableString, TextView.BufferType.SPANNABLE);
    }

    public static String encodeBitmapBase64(Bitmap bm, int quality) {
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        // Quality is the JPEG setting from 0 to 100; any alpha channel is lost in JPEG.
        bm.compress(Bitmap.CompressFormat.JPEG, quality, byteArrayOutputStream);
        byte[] byteArray = byteArrayOutputStream.toByteArray();
        // Base64.DEFAULT wraps the output with line breaks, so the result may contain newlines.
        return Base64.encodeToString(byteArray, Base64.DEFAULT);
    }

    public static String base64Decode(String string) {
        byte[] data = Base64.decode(string, Base64.DEFAULT);
        // Bytes are turned into text with the platform's default charset.
        return new String(data);
    }

    public static int getScreenWidth(Activity activity) {
        Point size = new Point();
        activity.getWindowManager().getDefaultDisplay().getSize(size);
        // Returns the display width in pixels as reported by getSize.
        return size.x;
    }

    public static void toggleKeyboard(Context context) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Toggles the soft keyboard: it is shown forcibly if hidden and hidden if it was showing.
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_NOT_ALWAYS);
    }

    public static float dpToPx(float dp, Context context) {
        // Scales dp by densityDpi over the 160 dpi baseline; for example 10 dp at 480 dpi gives 10
        // × 3 = 30 px.
        return dp * ((float) context.getResources().getDisplayMetrics().densityDpi / DisplayMetrics.DENSITY_DEFAULT);
    }
}
