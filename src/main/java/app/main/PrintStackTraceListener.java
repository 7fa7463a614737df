/*
 * Volley error listener that only prints the error's stack trace, with no retry or user feedback.
 */
package app.main;

import com.android.volley.VolleyError;

import com.android.volley.Response;

public final class PrintStackTraceListener implements Response.ErrorListener {
    @Override // Response.ErrorListener
    public final void onErrorResponse(VolleyError error) {
        error.printStackTrace();
    }
}
