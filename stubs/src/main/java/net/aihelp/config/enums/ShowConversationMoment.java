// Stand-in for AIHelp's net.aihelp.config.enums.ShowConversationMoment: when FAQ screens offer the conversation.
package net.aihelp.config.enums;

public enum ShowConversationMoment {
    NEVER, ALWAYS, ONLY_IN_ANSWER_PAGE, AFTER_MARKING_UNHELPFUL
}
