// Stand-in for the host SDK's share-channel login callback; the share base only hands it on to a
// login channel (QQ, WeChat, Weibo), none of which is packaged here.
package com.zenmelin.sdk.base.share;

public interface LTLoginCallback {
}
