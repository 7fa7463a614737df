package cam.light.android.widget;

import android.app.Dialog;
import android.content.Context;

import cam.light.android.R;
import cam.light.android.data.AppPrefs;

/**
 * The "what's new" notice of this version; OK closes it and stores that it was seen.
 */
public class NoticeDialog extends Dialog {
    public NoticeDialog(Context context) {
        super(context);
        setContentView(R.layout.notice_dialog);
        findViewById(R.id.NoticeDialog_okBtn).setOnClickListener(v -> {
            AppPrefs.WhatsNewPref.set(context, true);
            dismiss();
        });
    }
}
