// Stand-in for the host SDK's customer-support entry: loads the AIHelp plug-in by its class name
// and hands it what the host learns (the user's locale).
package com.zenmelin.sdk.base.lthelp;

import com.zenmelin.sdk.utils.Log.Logs;

import java.util.Locale;

public class SollaFenAIHelp {
    private static final String AIHelp_ClassName = "com.zenmelin.android.LTAIHelp.SollaFen_AIHelp";

    private static SollaFenAIHelp instance;
    private SollaFenAIHelpInterface mAIHelp;

    public static synchronized SollaFenAIHelp getInstance() {
        if (instance == null) {
            instance = new SollaFenAIHelp();
        }
        return instance;
    }

    /** The AIHelp plug-in, loaded by name on first use; null when it is not packaged. */
    public synchronized SollaFenAIHelpInterface getAIHelp() {
        if (mAIHelp == null) {
            try {
                mAIHelp = (SollaFenAIHelpInterface) Class.forName(AIHelp_ClassName).getDeclaredConstructor().newInstance();
            } catch (Exception e) {
                Logs.i("SollaFenSDKLog", " SollaFenAIHelp load " + AIHelp_ClassName + " failed: " + e);
            }
        }
        return mAIHelp;
    }

    /** Hands the locale to the plug-in as its language, e.g. zh_CN. */
    public void LTAIHelpUpdateLocale(Locale locale) {
        SollaFenAIHelpInterface aiHelp = getAIHelp();
        if (aiHelp == null || locale == null) {
            return;
        }
        String lang = locale.getLanguage();
        if (locale.getCountry().length() > 0) {
            lang = lang + "_" + locale.getCountry();
        }
        aiHelp.LTAIHelpUpdateSDKLanguage(lang);
    }
}
