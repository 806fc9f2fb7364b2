/*
 * Implementers receive a subject string and the Throwable behind it, and return nothing.
 */
package com.zenmelin.base.notice;

/**
 * 崩溃日志邮件发送
 */
public interface EmailListener {
    void sendMail(String subject, Throwable ex);
}
