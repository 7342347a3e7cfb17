// Stand-in for the host SDK's share parameters: what the game asks a share channel to share.
package com.zenmelin.sdk.base.share;

import org.json.JSONException;
import org.json.JSONObject;

public class LTShareParams {
    private String shareFlag;// text, textimage or link
    private String shareTitle;
    private String shareText;
    private String shareUrl;
    private String shareImagepath;
    private String shareThumbImage; // none of the game's calls sets it

    public String getShareFlag() { return shareFlag; }
    public void setShareFlag(String shareFlag) { this.shareFlag = shareFlag; }
    public String getShareTitle() { return shareTitle; }
    public void setShareTitle(String shareTitle) { this.shareTitle = shareTitle; }
    public String getShareText() { return shareText; }
    public void setShareText(String shareText) { this.shareText = shareText; }
    public String getShareUrl() { return shareUrl; }
    public void setShareUrl(String shareUrl) { this.shareUrl = shareUrl; }
    public String getShareImagepath() { return shareImagepath; }
    public void setShareImagepath(String shareImagepath) { this.shareImagepath = shareImagepath; }
    public String getShareThumbImage() { return shareThumbImage; }

    @Override
    public String toString() {
        JSONObject json = new JSONObject();
        try {
            json.put("shareFlag", shareFlag).put("shareTitle", shareTitle).put("shareText", shareText)
                    .put("shareUrl", shareUrl).put("shareImagepath", shareImagepath).put("shareThumbImage", shareThumbImage);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json.toString();
    }
}
