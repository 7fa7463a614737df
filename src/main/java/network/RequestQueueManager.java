package network;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.Volley;

/**
 * Holds the app's one Volley request queue, built on first use from the application context.
 * When the system property {@code translate.url} is set, requests to the public translation host
 * are sent to that address instead.
 */
public final class RequestQueueManager {

    private static final String TRANSLATE_HOST = "https://translate.googleapis.com/";

    private static RequestQueueManager instance;

    public final RequestQueue queue;

    private RequestQueueManager(Context context) {
        String translateUrl = System.getProperty("translate.url");
        if (translateUrl == null) {
            queue = Volley.newRequestQueue(context.getApplicationContext());
        } else {
            HurlStack stack = new HurlStack(url -> url.startsWith(TRANSLATE_HOST)
                    ? translateUrl + url.substring(TRANSLATE_HOST.length()) : url);
            queue = Volley.newRequestQueue(context.getApplicationContext(), stack);
        }
    }

    public static synchronized RequestQueueManager getInstance(Context context) {
        if (instance == null) {
            instance = new RequestQueueManager(context);
        }
        return instance;
    }

    public <T> Request<T> add(Request<T> request) {
        return queue.add(request);
    }
}
