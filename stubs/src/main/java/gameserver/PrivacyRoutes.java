// Stand-in for the game's user-centre privacy page (the net-init data's privacy URL): a small HTML
// page whose two switches read and store the SDK's privacy settings through the JS bridge.
package gameserver;

public final class PrivacyRoutes {

    static final String PAGE = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>Privacy</title></head><body>"
            + "<h1>User agreement and privacy</h1><p>We use your data to run the game and your account.</p>"
            + "<label><input type=\"checkbox\" id=\"personalizedDiscounts\"> Personalized offers</label><br>"
            + "<label><input type=\"checkbox\" id=\"marketingPurposes\"> Marketing</label>"
            + "<script>var ids=['personalizedDiscounts','marketingPurposes'],n=0,cbs={};"
            + "function call(name,data,cb){var id='cb'+(n++);cbs[id]=cb;window.SollaFenBridge.callHandler(name,btoa(data),id);}"
            + "window.SollaFenBridgeCallback=function(id,answer){cbs[id](atob(answer));};"
            + "call('invokeSdkUbiPrivacySettingGet','',function(s){var p=JSON.parse(s);"
            + "ids.forEach(function(k){document.getElementById(k).checked=p[k]=='1';});});"
            + "ids.forEach(function(k){document.getElementById(k).onchange=function(){var p={};"
            + "ids.forEach(function(j){p[j]=document.getElementById(j).checked?'1':'0';});"
            + "call('invokeSdkUbiPrivacySettingSet',JSON.stringify(p),function(){});};});</script></body></html>";

    private PrivacyRoutes() {
    }

    public static void register() {
        GameServerStandIn.route("/privacy.html", params -> PAGE);
    }
}
