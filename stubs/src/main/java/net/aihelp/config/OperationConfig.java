// Stand-in for AIHelp's net.aihelp.config.OperationConfig and its Builder: the operation screen's selected tab, its conversation tab's title and config.
package net.aihelp.config;

public class OperationConfig {
    private int selectIndex = Integer.MAX_VALUE; // none chosen: the screen's own default tab
    private String conversationTitle = "";
    private ConversationConfig conversationConfig = new ConversationConfig.Builder().build();

    public int getSelectIndex() {
        return selectIndex;
    }

    public String getConversationTitle() {
        return conversationTitle;
    }

    public ConversationConfig getConversationConfig() {
        return conversationConfig;
    }

    @Override
    public String toString() {
        return "OperationConfig{selectIndex=" + selectIndex + ", conversationTitle='" + conversationTitle + "', " + conversationConfig + "}";
    }

    public static class Builder {
        private final OperationConfig config = new OperationConfig();

        public Builder setSelectIndex(int selectIndex) {
            config.selectIndex = selectIndex;
            return this;
        }

        public Builder setConversationTitle(String title) {
            config.conversationTitle = title == null ? "" : title;
            return this;
        }

        public Builder setConversationConfig(ConversationConfig conversationConfig) {
            if (conversationConfig != null) config.conversationConfig = conversationConfig;
            return this;
        }

        public OperationConfig build() {
            return config;
        }
    }
}
