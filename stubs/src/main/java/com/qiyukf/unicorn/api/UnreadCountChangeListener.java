/*
 * Stand-in for the Qiyu customer-service SDK (Unicorn): told when the unread-message count changes.
 */
package com.qiyukf.unicorn.api;

public interface UnreadCountChangeListener {
    void onUnreadCountChange(int count);
}
