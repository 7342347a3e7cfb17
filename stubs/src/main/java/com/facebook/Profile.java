// Stand-in for the Facebook SDK's com.facebook.Profile: the user's public profile and the current
// profile of the process.
package com.facebook;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.facebook.internal.Utility;

import org.json.JSONObject;

public class Profile {

    private static Profile current;

    private final String id;
    private final String name;

    /** Only the id and name are kept: the plug-ins read no other part of a profile. */
    public Profile(String id, String firstName, String middleName, String lastName, String name, Uri linkUri) {
        this.id = id;
        this.name = name;
    }

    public static Profile getCurrentProfile() {
        return current;
    }

    public static void setCurrentProfile(Profile profile) {
        // The profile is only kept in memory here; the Facebook SDK also caches it and broadcasts
        // the change.
        current = profile;
    }

    /** Asks "me" for the current token on the main looper, as the real fetch answers later. */
    public static void fetchProfileForCurrentAccessToken() {
        final AccessToken token = AccessToken.getCurrentAccessToken();
        if (token == null) {
            setCurrentProfile(null);
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Utility.getGraphMeRequestWithCacheAsync(token.getToken(), new Utility.GraphMeRequestWithCacheCallback() {
                    @Override
                    public void onSuccess(JSONObject me) {
                        if (token == AccessToken.getCurrentAccessToken()) {
                            setCurrentProfile(new Profile(me.optString("id"), me.optString("first_name"), me.optString("middle_name"),
                                    me.optString("last_name"), me.optString("name"), null));
                        }
                    }

                    @Override
                    public void onFailure(FacebookException error) {
                    }
                });
            }
        });
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
