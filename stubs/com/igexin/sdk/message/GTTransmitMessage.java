// Stand-in for Getui push's com.igexin.sdk.message.GTTransmitMessage (not served by any registry):
// a pass-through message; its payload is the bytes the sender pushed.
package com.igexin.sdk.message;

public class GTTransmitMessage {
    private byte[] payload;

    public byte[] getPayload() {
        return payload;
    }

    public void setPayload(byte[] payload) {
        this.payload = payload;
    }
}
