// Stand-in for RongCloud IM's io.rong.message.ContactNotificationMessage (not served by any registry):
// the content type of a contact (friend request) notification.
package io.rong.message;

import io.rong.imlib.model.MessageContent;

public class ContactNotificationMessage extends MessageContent {
}
