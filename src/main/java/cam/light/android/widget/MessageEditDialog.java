package cam.light.android.widget;

import android.content.Context;

import app.main.Translator;

/**
 * Translates a received chat line into the device's language; the translation comes back to the
 * listener with the id the caller gave (a list position or a stored row id). Nothing is shown: the
 * work is app.main.Translator's.
 */
public class MessageEditDialog {

    public MessageEditDialog(Context context, String text, int id, final MessageEditListener listener) {
        new Translator(context, (translatedId, translation) -> listener.onSave(translation, translatedId)).translate(id, text);
    }

    public interface MessageEditListener {
        void onSave(String text, int id);
    }
}
