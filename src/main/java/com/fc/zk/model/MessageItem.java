/*
 * One message: title, content and time.
 */
package com.fc.zk.model;

/**
 * 消息条目
 */
public class MessageItem {
    public String Title;
    public String Content;
    public String Time;
}
