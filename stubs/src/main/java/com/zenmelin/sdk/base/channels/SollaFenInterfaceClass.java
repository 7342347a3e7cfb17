// Stand-in for the host SDK's base of optional side modules (such as Tapjoy) that a channel loads by
// name and forwards the activity's lifecycle to; none is packaged here.
package com.zenmelin.sdk.base.channels;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;

public abstract class SollaFenInterfaceClass {
    public abstract void Init(Activity activity);

    public abstract void onStart();

    public abstract void onResume();

    public abstract void onPause();

    public abstract void onStop();

    public abstract void onRestart();

    public abstract void onConfigurationChanged(Configuration newConfig);

    public abstract void onActivityResult(int requestCode, int resultCode, Intent data);
}
