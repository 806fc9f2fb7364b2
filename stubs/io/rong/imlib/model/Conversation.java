// Stand-in for RongCloud IM's io.rong.imlib.model.Conversation (not served by any registry):
// a conversation and its types. The stand-in keeps no messages, so the latest message is null.
package io.rong.imlib.model;

import java.util.Locale;

public class Conversation {

    public enum ConversationType {
        PRIVATE,
        DISCUSSION,
        GROUP,
        SYSTEM,
        PUBLIC_SERVICE,
        APP_PUBLIC_SERVICE;

        /** The name used in rong:// URIs, e.g. "private". */
        public String getName() {
            return name().toLowerCase(Locale.ROOT);
        }
    }

    private MessageContent latestMessage;

    public MessageContent getLatestMessage() {
        return latestMessage;
    }
}
