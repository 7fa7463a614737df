/*
 * Sends text to a remote translation endpoint through a shared Volley queue. translate URL-encodes
 * the text and targets the device's default language. The response goes to an
 * ArrayResponseListener given this instance and the caller's id, and errors only print a stack
 * trace. The id lets the receiver match each result to the text it was sent for.
 */
package app.main;

import android.content.Context;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Locale;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.StringRequest;

import network.RequestQueueManager;

public final class Translator {
    public final RequestQueue queue;
    public final TranslationCallback callback;
    public final String tag = Translator.class.getSimpleName();

    public Translator(Context context, TranslationCallback callback) {
        this.callback = callback;
        // All Translator instances share the queue owned by RequestQueueManager rather than
        // creating their own.
        this.queue = RequestQueueManager.getInstance(context).queue;
    }

    public final void translate(int id, String text) {
        // Empty text is ignored silently: no request is made and the callback receives nothing for
        // this id.
        if (text.isEmpty()) return;
        try {
            // Encoding is needed because the text is appended as a query parameter; spaces and
            // symbols would otherwise break the URL.
            text = URLEncoder.encode(text, "UTF-8");

            Request<String> request = new StringRequest("https://translate.googleapis.com/translate_a/single?client=gtx&sl=auto&tl=" + Locale.getDefault().getLanguage() + "&dt=t&ie=UTF-8&oe=UTF-8&q=" + text,
                    new ArrayResponseListener(this, id),
                    new PrintStackTraceListener());

            // Each attempt times out after 10 seconds, with one retry and a backoff multiplier of
            // 1, so the retry also waits up to 10 seconds.
            request.setRetryPolicy(new DefaultRetryPolicy(10 * 1000, 1, 1f));
            // Tagging lets every pending translation be cancelled together with the queue's
            // cancelAll(tag).
            request.setTag(tag);
            queue.add(request);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    public interface TranslationCallback {
        void onTranslated(int id, String translation);
    }
}
