// Stand-in for the host SDK's extend listener: the answer of a plug-in's Channel_Extend call.
package com.zenmelin.sdk.base.Listener;

public interface SollaFenExtendListener {
    void extendListener(String funName, String... data);
}
