/*
 * One page of news items as returned by the server.
 */
package com.fc.zk.model;

import java.util.List;

/**
 * 资讯列表（分页）
 */
public class JobNewsListData {
    public int Page;
    public int PageTotal;
    public List<JobNewsItem> List;
}
