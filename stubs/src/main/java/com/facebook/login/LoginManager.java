// Stand-in for the Facebook SDK's com.facebook.login.LoginManager: starts the login activity for
// result (request 64206) and turns the Intent handed back into the login's outcome.
package com.facebook.login;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookActivity;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.Profile;
import com.facebook.internal.Utility;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Collection;

public class LoginManager {

    private static final int LOGIN_REQUEST_CODE = 64206;

    private static final LoginManager instance = new LoginManager();

    public static LoginManager getInstance() {
        return instance;
    }

    public void registerCallback(CallbackManager callbackManager, final FacebookCallback<LoginResult> callback) {
        callbackManager.registerCallback(LOGIN_REQUEST_CODE, new CallbackManager.Callback() {
            @Override
            public boolean onActivityResult(int resultCode, Intent data) {
                return LoginManager.this.onActivityResult(resultCode, data, callback);
            }
        });
    }

    public void logInWithReadPermissions(Activity activity, Collection<String> permissions) {
        Intent intent = new Intent(activity, FacebookActivity.class);
        intent.putExtra(FacebookActivity.EXTRA_PERMISSIONS, permissions.toArray(new String[0]));
        // Unlike the Facebook SDK, which throws FacebookException when a publish or manage
        // permission is passed here, this stub starts the login with any permissions.
        activity.startActivityForResult(intent, LOGIN_REQUEST_CODE);
    }

    public void logOut() {
        AccessToken.setCurrentAccessToken(null);
        Profile.setCurrentProfile(null);
    }

    boolean onActivityResult(int resultCode, Intent data, FacebookCallback<LoginResult> callback) {
        String token = data == null ? null : data.getStringExtra(FacebookActivity.EXTRA_TOKEN);
        Log.i("FacebookStandIn", "login result " + resultCode + " token " + (token != null));
        if (resultCode == Activity.RESULT_CANCELED) {
            callback.onCancel();
        } else if (resultCode != Activity.RESULT_OK || token == null) {
            callback.onError(new FacebookException("Login failed: result " + resultCode + (token == null ? ", no access token" : "")));
        } else {
            String userId = data.getStringExtra(FacebookActivity.EXTRA_USER_ID);
            AccessToken accessToken = new AccessToken(token, data.getStringExtra(FacebookActivity.EXTRA_APPLICATION_ID),
                    userId, data.getLongExtra(FacebookActivity.EXTRA_EXPIRES, 0));
            String name = data.getStringExtra(FacebookActivity.EXTRA_NAME);
            if (name != null) {
                try {
                    Utility.putProfileInformation(token, new JSONObject().put("id", userId).put("name", name));
                } catch (JSONException e) {
                    throw new IllegalStateException(e);
                }
            }
            AccessToken.setCurrentAccessToken(accessToken);
            callback.onSuccess(new LoginResult(accessToken));
        }
        return true;
    }
}
