// Stand-in for the Facebook SDK's com.facebook.FacebookActivity: the login screen that
// LoginManager starts for result. There is no Facebook service here, so it shows nothing and
// offers no sign-in; back closes it with RESULT_CANCELED. The host hands the result Intent to
// onActivityResult; its extras carry the login under the keys below.
package com.facebook;

import android.app.Activity;

public class FacebookActivity extends Activity {

    /** Extras of the result Intent; a RESULT_OK with EXTRA_TOKEN is a login, without it an error. */
    public static final String EXTRA_TOKEN = "com.facebook.login.token";
    public static final String EXTRA_USER_ID = "com.facebook.login.user_id";
    public static final String EXTRA_APPLICATION_ID = "com.facebook.login.application_id";
    /** Optional: the user's name; when given the login carries a profile (id and name). */
    public static final String EXTRA_NAME = "com.facebook.login.name";
    /** Optional: expiry in epoch milliseconds; absent means the token does not expire. */
    public static final String EXTRA_EXPIRES = "com.facebook.login.expires";
    /** Extra of the request Intent: the permissions asked for (String array). */
    public static final String EXTRA_PERMISSIONS = "com.facebook.login.permissions";
}
