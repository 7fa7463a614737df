package app.ui.listeners;

import android.accounts.Account;
import android.content.Intent;
import android.view.View;

import cam.light.android.Utiles.SecureData;
import cam.light.android.activities.LoginActivity;

import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.Scope;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

/**
 * Handles Google Sign-In clicks by building sign-in options and launching the auth intent.
 */
public final class GoogleSignInClickListener implements View.OnClickListener {

    public final LoginActivity activity;

    public GoogleSignInClickListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        int i = LoginActivity.defaultCode;
        LoginActivity a = activity;
        View btnGoogle = a.binding.btnGoogle;
        View btnFacebook = a.binding.btnFacebook;
        // Both sign-in buttons are disabled before the intent starts, so a second tap cannot begin
        // a parallel login; this listener never re-enables them.
        btnGoogle.setEnabled(false);
        btnFacebook.setEnabled(false);

        GoogleSignInOptions options = getOptions();

        m7.a_2 client = new m7.a_2(a, options);
        int state = client.d();
        Intent signInIntent;
        // The switch is on state - 1, so case 2 handles a state of 3 and case 3 a state of 4; any
        // other value takes the no-implementation intent.
        switch (state - 1) {
            case 2:
                GoogleSignInOptions fallbackOptions = (GoogleSignInOptions) client.d;
                n7.m_2.a.a("getFallbackSignInIntent()", new Object[0]);
                signInIntent = n7.m_2.a(client.a, fallbackOptions);
                signInIntent.setAction("com.google.android.gms.auth.APPAUTH_SIGN_IN");
                break;
            case 3:
                signInIntent = n7.m_2.a(client.a, (GoogleSignInOptions) client.d);
                break;
            default:
                GoogleSignInOptions noImplOptions = (GoogleSignInOptions) client.d;
                n7.m_2.a.a("getNoImplementationSignInIntent()", new Object[0]);
                signInIntent = n7.m_2.a(client.a, noImplOptions);
                signInIntent.setAction("com.google.android.gms.auth.NO_IMPL");
                break;
        }
        // Request code 10 is the code under which this sign-in result comes back to the activity.
        a.startActivityForResult(signInIntent, 10);
    }

    /**
     * Keeps the default account, flags, domain, extensions and session id, but sets the server
     * client id and scopes anew.
     */
    private static GoogleSignInOptions getOptions() {
        GoogleSignInOptions defaults = GoogleSignInOptions.A;
        new HashSet<>();
        new HashMap<>();
        s7.n_2.i(defaults);
        HashSet<Scope> scopes = new HashSet<>(defaults.r);
        boolean serverAuthCodeRequested = defaults.u;
        boolean forceCodeForRefreshToken = defaults.v;
        Account account = defaults.s;
        String hostedDomain = defaults.x;
        HashMap extensions = GoogleSignInOptions.G(defaults.y);
        String logSessionId = defaults.z;

        // The server client id is used to request an ID token
        SecureData.ensureLoaded();
        String clientId = SecureData.appToken;
        s7.n_2.f(clientId);
        String existingClientId = defaults.w;
        // The condition holds only when the defaults carry no server client id or the same one as
        // clientId.
        s7.n_2.a("two different server client ids provided",
                existingClientId == null || existingClientId.equals(clientId));

        scopes.add(GoogleSignInOptions.B);

        // When both scopes are present, D is dropped and E is kept.
        if (scopes.contains(GoogleSignInOptions.E) && scopes.contains(GoogleSignInOptions.D)) {
             scopes.remove(GoogleSignInOptions.D);
        }

        if (account == null || !scopes.isEmpty()) {
            scopes.add(GoogleSignInOptions.C);
        }

        // The leading 3 and the true flag are fixed here; every other value comes from the
        // defaults or the loaded client id.
        return new GoogleSignInOptions(3, new ArrayList<Scope>(scopes), account, true, serverAuthCodeRequested,
                forceCodeForRefreshToken, clientId, hostedDomain, extensions, logSessionId);
    }
}
