// Stand-in for RongCloud IM's io.rong.imlib.model.MessageContent (not served by any registry):
// the base type of a message's content.
package io.rong.imlib.model;

public abstract class MessageContent {
}
