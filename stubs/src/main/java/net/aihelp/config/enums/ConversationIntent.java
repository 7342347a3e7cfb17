// Stand-in for AIHelp's net.aihelp.config.enums.ConversationIntent: whether a conversation opens with the bot or a human.
package net.aihelp.config.enums;

public enum ConversationIntent {
    BOT_SUPPORT, HUMAN_SUPPORT
}
