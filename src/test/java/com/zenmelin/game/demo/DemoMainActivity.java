package com.zenmelin.game.demo;

import android.app.Activity;

/** A game activity inside the app's own package, so its local class name is the short one. */
public class DemoMainActivity extends Activity {
}
