package cam.light.android.widget;

import android.app.Dialog;
import android.content.Context;

import cam.light.android.R;

/**
 * The "what's new" notice of this version; OK closes it.
 */
public class NoticeDialog extends Dialog {
    public NoticeDialog(Context context) {
        super(context);
        setContentView(R.layout.notice_dialog);
        findViewById(R.id.NoticeDialog_okBtn).setOnClickListener(v -> dismiss());
    }
}
