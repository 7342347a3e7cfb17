// Stand-in for AIHelp's net.aihelp.config.FaqConfig and its Builder: when an FAQ screen offers the conversation, and how it opens.
package net.aihelp.config;

import net.aihelp.config.enums.ShowConversationMoment;

public class FaqConfig {
    private ShowConversationMoment showConversationMoment = ShowConversationMoment.NEVER;
    private ConversationConfig conversationConfig = new ConversationConfig.Builder().build();

    public ShowConversationMoment getShowConversationMoment() {
        return showConversationMoment;
    }

    public ConversationConfig getConversationConfig() {
        return conversationConfig;
    }

    @Override
    public String toString() {
        return "FaqConfig{moment=" + showConversationMoment + ", " + conversationConfig + "}";
    }

    public static class Builder {
        private final FaqConfig config = new FaqConfig();

        public Builder setShowConversationMoment(ShowConversationMoment moment) {
            if (moment != null) config.showConversationMoment = moment;
            return this;
        }

        public Builder setConversationConfig(ConversationConfig conversationConfig) {
            if (conversationConfig != null) config.conversationConfig = conversationConfig;
            return this;
        }

        public FaqConfig build() {
            return config;
        }
    }
}
