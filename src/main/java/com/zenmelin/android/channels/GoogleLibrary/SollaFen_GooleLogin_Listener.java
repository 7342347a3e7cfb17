package com.zenmelin.android.channels.GoogleLibrary;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;

/**
 * Receives the outcome of a Google sign-in and of the sign-out and revoke-access commands.
 */
public interface SollaFen_GooleLogin_Listener {

    void onLoginSuccess(GoogleSignInAccount googleSignInAccount);

    /**
     * Called for a failed or cancelled sign-in. No reason is passed.
     */
    void onLoginFaile();

    void onLogoutSuccess();

    void onRevokeAccessSuccess();
}
