// Stand-in for Getui push's com.igexin.sdk.message.GTNotificationMessage (not served by any registry):
// a notification shown by the push service.
package com.igexin.sdk.message;

public class GTNotificationMessage {
}
