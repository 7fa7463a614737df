package cam.light.android.widget;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import cam.light.android.App;
import cam.light.android.R;

/**
 * Plays a gift over the chat screen, in the screen's gift container, for three seconds: the gift's
 * picture, the other user's picture and a line naming the gift. A gift the user has just sent is
 * also handed to the listener, which adds it to the chat.
 */
public class GiftDialog {
    private final Activity activity;
    private final ViewGroup container;
    private final GiftDialogListener listener;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public GiftDialog(Activity activity, int containerViewId, GiftDialogListener listener) {
        this.activity = activity;
        this.container = activity.findViewById(containerViewId);
        this.listener = listener;
    }

    /**
     * name is the other user's; sent: the user has just sent it; received: the other user sent it.
     * Neither is a replay of a gift in the chat. The gift's name is the string resource named by
     * its code.
     */
    public void show(String name, String giftCode, boolean sent, boolean received, String profileUrl) {
        View view = LayoutInflater.from(activity).inflate(R.layout.gift_show, container, false);
        ImageView giftImage = view.findViewById(R.id.giftShow_image);
        ImageView userImage = view.findViewById(R.id.giftShow_user);
        TextView text = view.findViewById(R.id.giftShow_text);
        Glide.with(activity).load(App.giftImagesUrl + giftCode + ".png").apply(new RequestOptions().placeholder(R.drawable.ic_gift_icon_dialog)).into(giftImage);
        if (profileUrl != null) {
            Glide.with(activity).load(profileUrl).apply(new RequestOptions().placeholder(R.drawable.ic_user)).into(userImage);
        } else {
            userImage.setVisibility(View.GONE);
        }
        int resId = activity.getResources().getIdentifier(giftCode, "string", activity.getPackageName());
        String giftName = resId != 0 ? activity.getString(resId) : "";
        if (received) {
            text.setText(String.format(activity.getString(R.string.giftHasRecive), name, giftName));
        } else if (sent) {
            text.setText(String.format(activity.getString(R.string.giftHasSent), name, giftName));
        } else {
            text.setText(giftName);
        }
        container.removeAllViews();
        container.addView(view);
        container.setVisibility(View.VISIBLE);
        handler.removeCallbacksAndMessages(null);
        handler.postDelayed(() -> {
            container.removeAllViews();
            container.setVisibility(View.GONE);
        }, 3000);
        if (sent) listener.onGiftSent(giftCode);
    }

    public interface GiftDialogListener {
        void onGiftSent(String giftCode);
    }
}
