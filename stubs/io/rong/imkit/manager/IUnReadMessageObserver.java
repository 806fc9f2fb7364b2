// Stand-in for RongCloud IM's io.rong.imkit.manager.IUnReadMessageObserver (not served by any registry):
// told the number of unread chat messages.
package io.rong.imkit.manager;

public interface IUnReadMessageObserver {
    void onCountChanged(int count);
}
