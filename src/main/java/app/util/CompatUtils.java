/*
 * Small wrappers around newer Android framework calls.
 */
package app.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Path;

public final class CompatUtils {

	public static void registerReceiverCompat(Context context, BroadcastReceiver actionReceiver, IntentFilter intentFilter) {
		// RECEIVER_NOT_EXPORTED stops the receiver from getting broadcasts sent by other apps.
		context.registerReceiver(actionReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
	}

	public static void disableColorSpace(BitmapFactory.Options options) {
		options.outColorSpace = null;
	}

	public static void clipPath(Canvas canvas, Path path) {
		// clipOutPath excludes the path's area from later drawing, which is the inverse of
		// clipPath.
		canvas.clipOutPath(path);
	}
}
