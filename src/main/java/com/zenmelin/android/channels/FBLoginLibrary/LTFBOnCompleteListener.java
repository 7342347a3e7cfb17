/*
 * Callback contract for one Facebook login attempt, reporting a granted access token, a
 * cancellation or an error.
 */
package com.zenmelin.android.channels.FBLoginLibrary;

import com.facebook.AccessToken;
import com.facebook.FacebookException;

public interface LTFBOnCompleteListener {
        void onCompleted(AccessToken accessToken);

        void onCancel();

        void onError(FacebookException exception);
    }
