package app.ui.listeners;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import b5.v_2;

import cam.light.android.activities.LoginActivity;

import cb.s_2;

import com.facebook.FacebookActivity;
import com.facebook.FacebookException;
import com.facebook.f0_2;
import com.facebook.k0_2;
import com.facebook.k_2;

import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

import o5.g0_2;

import org.json.JSONException;
import org.json.JSONObject;

import w5.q_2;
import w5.r;
import w5.t_2;
import w5.u_2;

/**
 * Handles Facebook login button clicks by starting a login with the email permission.
 */
public final class FacebookLoginClickListener implements View.OnClickListener {

    public final LoginActivity activity;

    public FacebookLoginClickListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {

        LoginActivity a = activity;
        int i = LoginActivity.defaultCode;
        View btnGoogle = a.binding.btnGoogle;
        View btnFacebook = a.binding.btnFacebook;
        btnGoogle.setEnabled(false);
        // Both login buttons are disabled before the attempt starts, so a second tap cannot begin
        // another login.
        btnFacebook.setEnabled(false);

        // Log out of any previous Facebook session
        u_2 previousManager = u_2.a();
        com.facebook.g_2.a().d(null, true);
        f0_2.a().d(null, true);
        // apply() writes asynchronously, so the flag may not be on disk yet when the login starts.
        SharedPreferences.Editor editor = previousManager.c.edit();
        editor.putBoolean("express_login_allowed", false);
        editor.apply();

        // Each click replaces the activity's callback registry, so holders registered by earlier
        // clicks are no longer reachable through it.
        a.callbackRegistry = new o5.d_2();

        u_2 manager = u_2.a();
        o5.d_2 callbackManager = a.callbackRegistry;
        FacebookLoginCallback callback = new FacebookLoginCallback(a);

        if (!(callbackManager instanceof o5.d_2)) {
             throw new FacebookException("Unexpected CallbackManager, please use the provided Factory.");
        }
        g0_2.e();
        int callbackRequestCode = k_2.j + 0;
        r resultHolder = new r(manager, callback);
        // The holder is keyed by k_2.j + 0, the same value later passed to startActivityForResult.
        callbackManager.a.put(callbackRequestCode, resultHolder);

        u_2 instance = u_2.a();
        // Only email is requested, so the list is never null and the check below runs once.
        Collection<String> permissions = Collections.singletonList("email");

        // Read requests must not carry publish or manage permissions
        if (permissions != null) {
            for (String permission : permissions) {
                 if (u_2.b(permission)) {
                     throw new FacebookException(String.format("Cannot pass a publish or manage permission (%s) to a request for read authorization", permission));
                 }
            }
        }

        int loginBehavior = instance.a;
        // The permissions are copied into an unmodifiable set, so the request does not change if
        // the source collection does.
        Set<String> privateCopy = Collections.unmodifiableSet(permissions != null ? new HashSet<>(permissions) : new HashSet<>());
        int defaultAudience = instance.b;
        String authType = instance.d;
        g0_2.e();
        String facebookClientToken = k_2.c;
        // A random UUID gives every login attempt its own logger id.
        String generatedLoggerID = UUID.randomUUID().toString();
        w5.n_2.d_2 request = new w5.n_2.d_2(
                loginBehavior, privateCopy, defaultAudience, authType, facebookClientToken, generatedLoggerID
        );

        request.v = com.facebook.a_2.c();

        // Log the login start event
        q_2 callFragment = u_2.a_2.a(a);
        // Logging runs only with a non-null fragment for which r5.a_2.b returns false.
        if (callFragment != null && !r5.a_2.b(callFragment)) {
            try {
                Bundle parameters = q_2.b(request.u);
                try {
                    JSONObject extrasJson = new JSONObject();
                    extrasJson.put("login_behavior", s_2.m(loginBehavior));
                    g0_2.e();
                    extrasJson.put("request_code", k_2.j + 0);
                    extrasJson.put("permissions", TextUtils.join(",", request.r));
                    extrasJson.put("default_audience", androidx.recyclerview.widget.n_2.f(request.s));
                    extrasJson.put("isReauthorize", request.v);
                    String facebookVersion = callFragment.c;
                    if (facebookVersion != null) {
                        extrasJson.put("facebookVersion", facebookVersion);
                    }
                    // A JSONException leaves the bundle without 6_extras, but the start event is
                    // still logged.
                    parameters.putString("6_extras", extrasJson.toString());
                } catch (JSONException ignored) {
                }
                v_2 appEventsLogger = callFragment.a;
                if (k0_2.c()) {
                    appEventsLogger.a.g("fb_mobile_login_start", parameters);
                }
            } catch (Throwable throwable) {
                // Any other failure while logging goes to r5.a_2.a and does not stop the login.
                r5.a_2.a(callFragment, throwable);
            }
        }

        // Register the static result handler for the login request code if none is present
        g0_2.e();
        int loginRequestCode = k_2.j + 0;
        t_2 listener = new t_2(instance);

        // The class lock guards the shared static map; an existing handler for this code is kept,
        // not replaced.
        synchronized (o5.d_2.class) {
            HashMap callbacks = o5.d_2.b;
            if (!callbacks.containsKey(loginRequestCode)) {
                 callbacks.put(loginRequestCode, listener);
            }
        }

        Intent intent = new Intent();
        g0_2.e();
        intent.setClass(k_2.i, FacebookActivity.class);
        intent.setAction(s_2.m(request.q));

        Bundle extras = new Bundle();
        extras.putParcelable("request", request);
        intent.putExtra("com.facebook.LoginFragment:Request", extras);

        g0_2.e();
        // resolveActivity checks for a matching activity before starting, so a missing
        // FacebookActivity goes straight to the failure path.
        boolean resolveActivity = k_2.i.getPackageManager().resolveActivity(intent, 0) != null;

        if (resolveActivity) {
            try {
                g0_2.e();
                int finalReqCode = k_2.j + 0;
                a.startActivityForResult(intent, finalReqCode);
                // Returning here skips the failure report; an ActivityNotFoundException falls
                // through to it.
                return;
            } catch (ActivityNotFoundException ignored) {
            }
        }

        FacebookException facebookException = new FacebookException("Log in attempt failed: FacebookActivity could not be started. Please make sure you added FacebookActivity to the AndroidManifest.");
        // The failure is reported first, then the unchecked FacebookException ends the click.
        u_2.c(a, 3, null, facebookException, false, request);
        throw facebookException;
    }
}
