// Stand-in for Getui push's com.igexin.sdk.message.GTCmdMessage (not served by any registry):
// the result of a command such as binding an alias.
package com.igexin.sdk.message;

public class GTCmdMessage {
}
