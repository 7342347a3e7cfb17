// Stand-in for the host SDK's AIHelp conversation settings that the game hands in.
package com.zenmelin.sdk.base.lthelp;

public class SollaFenAIHelpConversationConfig {
    private int conversationIntent;// 1 bot support, otherwise human support
    private boolean showHumanInBotPage;
    private String welcomeMessage;
    private String storyNode;

    public SollaFenAIHelpConversationConfig(int conversationIntent, boolean showHumanInBotPage, String welcomeMessage, String storyNode) {
        this.conversationIntent = conversationIntent;
        this.showHumanInBotPage = showHumanInBotPage;
        this.welcomeMessage = welcomeMessage;
        this.storyNode = storyNode;
    }

    public int getConversationIntent() { return conversationIntent; }
    public boolean isShowHumanInBotPage() { return showHumanInBotPage; }
    public String getWelcomeMessage() { return welcomeMessage; }
    public String getStoryNode() { return storyNode; }
}
