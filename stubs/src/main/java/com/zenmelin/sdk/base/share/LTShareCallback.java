// Stand-in for the host SDK's share callback: success with the share type, failure with type and flag.
package com.zenmelin.sdk.base.share;

public interface LTShareCallback {
    void SollaFenShareSuccess(int type);

    void SollaFenShareFail(int type, int flag);
}
