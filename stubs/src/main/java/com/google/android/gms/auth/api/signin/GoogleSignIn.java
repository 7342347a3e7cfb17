// Stand-in for Google Sign-In's com.google.android.gms.auth.api.signin.GoogleSignIn: the client, and
// the sign-in result read from the Intent that the host hands back to onActivityResult. An Intent
// with EXTRA_ID gives the account (EXTRA_ID_TOKEN, EXTRA_EMAIL, EXTRA_DISPLAY_NAME); one without
// (a cancel) fails with SIGN_IN_CANCELLED; no Intent fails with INTERNAL_ERROR. The failure's
// message starts with the status code, as ApiException's does.
package com.google.android.gms.auth.api.signin;

import android.app.Activity;
import android.content.Intent;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public final class GoogleSignIn {

    public static final String EXTRA_ID = "googleSignIn.id";
    public static final String EXTRA_ID_TOKEN = "googleSignIn.idToken";
    public static final String EXTRA_EMAIL = "googleSignIn.email";
    public static final String EXTRA_DISPLAY_NAME = "googleSignIn.displayName";

    private GoogleSignIn() {
    }

    public static GoogleSignInClient getClient(Activity activity, GoogleSignInOptions options) {
        return new GoogleSignInClient(options);
    }

    public static Task<GoogleSignInAccount> getSignedInAccountFromIntent(Intent data) {
        if (data == null) {
            // Google Sign-In fails with an ApiException that carries the status; this stub gives a
            // plain Exception.
            return Tasks.forException(new Exception(GoogleSignInStatusCodes.INTERNAL_ERROR + ": no result"));
        }
        String id = data.getStringExtra(EXTRA_ID);
        if (id == null || id.isEmpty()) {
            return Tasks.forException(new Exception(GoogleSignInStatusCodes.SIGN_IN_CANCELLED + ": no account"));
        }
        return Tasks.forResult(new GoogleSignInAccount(id, data.getStringExtra(EXTRA_ID_TOKEN),
                data.getStringExtra(EXTRA_EMAIL), data.getStringExtra(EXTRA_DISPLAY_NAME)));
    }
}
