/*
 * The reply that carries the user's messages.
 */
package com.fc.zk.model;

import java.util.List;

/**
 * 消息列表
 */
public class MessageData {
    public List<MessageItem> List;
}
