/*
 * One page of jobs of a single type as returned by the server.
 */
package com.fc.zk.model;

import java.util.List;

/**
 * 某一类型的兼职列表（分页）
 */
public class JobListData {
    /**
     * JobListActivity.showData clears its list only when this is 1.
     */
    public int Page;
    public int PageTotal;
    public List<JobListItem> List;
}
