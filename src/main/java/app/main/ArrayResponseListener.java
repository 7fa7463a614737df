/*
 * Parses a translation reply given as nested JSON arrays and passes the innermost first element,
 * tagged with the request id, to the translator's callback. Malformed JSON is only printed.
 */
package app.main;

import com.android.volley.Response;

import org.json.JSONArray;
import org.json.JSONException;

public final class ArrayResponseListener implements Response.Listener<String> {
    public final Translator translator;
    public final int requestId;

    public ArrayResponseListener(Translator translator, int requestId) {
        this.translator = translator;
        this.requestId = requestId;
    }

    @Override
    public final void onResponse(String obj) {
        try {
            // Reads element [0][0][0]: a body like [[["hola","hello"]]] yields "hola". A missing
            // or non-array level raises JSONException.
            String translatedText = new JSONArray(obj)
                    .getJSONArray(0)
                    .getJSONArray(0)
                    .get(0)
                    .toString();

            translator.callback.onTranslated(requestId, translatedText);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
