package cam.light.android.widget;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import cam.light.android.App;
import cam.light.android.CallManager;
import cam.light.android.R;
import cam.light.android.data.AppPrefs;

/**
 * The gift picker. Picking a gift sends it (mode 3: into the random-chat room; mode 1: to the
 * friend of a private chat), then plays it through the GiftDialog as sent.
 */
public class GiftSender extends Dialog {
    /** The gifts on offer; each code is also the name of the gift's string resource. */
    public static final String[] GIFTS = {"gift_rose", "gift_heart", "gift_teddy", "gift_crown"};

    private final Activity activity;
    private final GiftDialog giftDialog;
    private final int mode;
    private int roomId, peerId;
    private String name, profile;

    public GiftSender(Activity activity, GiftDialog giftDialog, int mode) {
        super(activity);
        this.activity = activity;
        this.giftDialog = giftDialog;
        this.mode = mode;
        LinearLayout list = new LinearLayout(activity);
        list.setOrientation(LinearLayout.VERTICAL);
        list.setPadding(24, 24, 24, 24);
        TextView title = new TextView(activity);
        title.setText(R.string.sendGift);
        title.setTextSize(18);
        list.addView(title);
        for (final String code : GIFTS) {
            LinearLayout item = new LinearLayout(activity);
            item.setGravity(Gravity.CENTER_VERTICAL);
            item.setPadding(0, 16, 0, 16);
            ImageView image = new ImageView(activity);
            item.addView(image, new LinearLayout.LayoutParams(96, 96));
            Glide.with(activity).load(App.giftImagesUrl + code + ".png").apply(new RequestOptions().placeholder(R.drawable.ic_gift_icon_dialog)).into(image);
            TextView label = new TextView(activity);
            label.setText(activity.getResources().getIdentifier(code, "string", activity.getPackageName()));
            label.setPadding(24, 0, 0, 0);
            item.addView(label);
            item.setTag(code);
            item.setOnClickListener(v -> pick(code));
            list.addView(item, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        setContentView(list);
    }

    /** Opens the picker for a gift to peerId (in roomId for the random chat); name and profile are the peer's. */
    public void send(int roomId, int peerId, String name, String profile) {
        this.roomId = roomId;
        this.peerId = peerId;
        this.name = name;
        this.profile = profile;
        show();
    }

    private void pick(String code) {
        dismiss();
        if (mode == 3) {
            CallManager.getInstance().sendRoomGift(roomId, code);
        } else {
            CallManager.getInstance().sendPrivateGift(peerId, AppPrefs.TokenPref.get(activity), code);
        }
        giftDialog.show(name, code, true, false, profile);
    }
}
