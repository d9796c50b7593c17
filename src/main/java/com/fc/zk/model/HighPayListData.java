/*
 * One page of high-pay jobs as returned by the server.
 */
package com.fc.zk.model;

import java.util.List;

/**
 * 高薪兼职列表（分页）
 */
public class HighPayListData {
    /**
     * PageHighPay.showData clears its list only when this is 1.
     */
    public int Page;
    public int PageTotal;
    public List<JobListItem> List;
}
