// Stand-in for AIHelp's net.aihelp.config.ConversationConfig and its Builder: how a conversation screen opens.
package net.aihelp.config;

import net.aihelp.config.enums.ConversationIntent;

public class ConversationConfig {
    private ConversationIntent conversationIntent = ConversationIntent.BOT_SUPPORT;
    private boolean alwaysShowHumanSupportButtonInBotPage;
    private String welcomeMessage = "";
    private String storyNode = "";

    public ConversationIntent getConversationIntent() {
        return conversationIntent;
    }

    public boolean isAlwaysShowHumanSupportButtonInBotPage() {
        return alwaysShowHumanSupportButtonInBotPage;
    }

    public String getWelcomeMessage() {
        return welcomeMessage;
    }

    public String getStoryNode() {
        return storyNode;
    }

    @Override
    public String toString() {
        return "ConversationConfig{intent=" + conversationIntent + ", alwaysShowHumanSupportButtonInBotPage="
                + alwaysShowHumanSupportButtonInBotPage + ", welcomeMessage='" + welcomeMessage + "', storyNode='" + storyNode + "'}";
    }

    public static class Builder {
        private final ConversationConfig config = new ConversationConfig();

        public Builder setConversationIntent(ConversationIntent intent) {
            if (intent != null) config.conversationIntent = intent;
            return this;
        }

        public Builder setAlwaysShowHumanSupportButtonInBotPage(boolean show) {
            config.alwaysShowHumanSupportButtonInBotPage = show;
            return this;
        }

        public Builder setWelcomeMessage(String welcomeMessage) {
            config.welcomeMessage = welcomeMessage == null ? "" : welcomeMessage;
            return this;
        }

        public Builder setStoryNode(String storyNode) {
            config.storyNode = storyNode == null ? "" : storyNode;
            return this;
        }

        public ConversationConfig build() {
            return config;
        }
    }
}
