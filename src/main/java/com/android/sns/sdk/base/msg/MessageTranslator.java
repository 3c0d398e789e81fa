/*
 * Maps the game's numeric message id strings to the DefiniteMsg constants by a linear scan over
 * values().
 */
package com.android.sns.sdk.base.msg;

/**
 * The game's message ids; ids compare ignoring case.
 */
public class MessageTranslator {

    public enum DefiniteMsg {
        CHANNEL_LOGIN("500"),
        MORE_RECOMMEND_GAME("501"),
        NOT_GAME_CENTER_START("502"),
        LINK_STORE_COMMENT("503"),
        TOAST_FULL_STAR_COMMENT("504"),
        EXIT_GAME("505"),
        APP_RECOMMEND_BTN_ID("506"),
        VISIBLE_GAME_AGE_GRADE_ICON("507"),
        RETURN_FORM_FIRST_SCENE("1007"),
        RETURN_FORM_NORMAL_SCENE("1008");

        private final String messageID;

        DefiniteMsg(String messageID) {
            this.messageID = messageID;
        }

        public String getMessageID() {
            return messageID;
        }
    }

    /**
     * True for any of the ten listed ids.
     */
    public static boolean isDefiniteMsg(String msg) {
        return getDefiniteMsg(msg) != null;
    }

    /**
     * Null when the id is unknown.
     */
    public static DefiniteMsg getDefiniteMsg(String msg) {
        for (DefiniteMsg definiteMsg : DefiniteMsg.values()) {
            // equalsIgnoreCase returns false for null, so a null msg falls through to null; e.g.
            // "505" gives EXIT_GAME.
            if (definiteMsg.messageID.equalsIgnoreCase(msg)) {
                return definiteMsg;
            }
        }
        return null;
    }
}
