// Stand-in for the host SDK's logo-screen activity, the base of the game's launcher activity; here a
// plain Activity.
package com.zenmelin.sdk.base.logo;

import android.app.Activity;

public class SollaFenLogoScreenActivity extends Activity {
}
