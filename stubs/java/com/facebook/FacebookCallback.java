// Stand-in for the Facebook SDK's FacebookCallback (Facebook login cannot be had here).
package com.facebook;

/** Receives the outcome of a Facebook login. */
public interface FacebookCallback<RESULT> {

    void onSuccess(RESULT result);

    void onCancel();

    void onError(FacebookException error);
}
