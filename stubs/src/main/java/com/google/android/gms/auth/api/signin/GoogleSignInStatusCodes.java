// Stand-in for Google Sign-In's com.google.android.gms.auth.api.signin.GoogleSignInStatusCodes:
// the status codes of a sign-in that gives no account.
package com.google.android.gms.auth.api.signin;

public class GoogleSignInStatusCodes {

    public static final int INTERNAL_ERROR = 8;
    public static final int SIGN_IN_CANCELLED = 12501;
}
