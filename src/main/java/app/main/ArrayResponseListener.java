package app.main;

import org.json.JSONArray;
import org.json.JSONException;

public final class ArrayResponseListener implements a4.m_2.b_2 {
    public final Translator callback;
    public final int requestId;

    public ArrayResponseListener(Translator translator, int i) {
        this.callback = translator;
        this.requestId = i;
    }

    @Override
    public final void a(Object obj) {
        // Takes the first element of the first inner array of the first array. Any other shape is
        // logged and dropped, so no callback fires.
        try {
            String translatedText = new JSONArray((String) obj)
                    .getJSONArray(0)
                    .getJSONArray(0)
                    .get(0)
                    .toString();

            Translator translator = this.callback;
            int i = this.requestId;
            translator.listener.onTranslated(i, translatedText);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
