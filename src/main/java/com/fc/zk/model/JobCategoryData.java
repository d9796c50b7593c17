/*
 * The base-data reply, which MainActivity.applyJobCategory keeps for the session.
 */
package com.fc.zk.model;

import java.util.List;

/**
 * 基础数据：兼职类型、每日活动地址、公告
 */
public class JobCategoryData {
    public List<JobCategory> JzTypeList;
    public String ActUrl;
    /**
     * MainActivity reads IsUpdate from this, after checking it for null, to decide on the update
     * dialog.
     */
    public ShowZKData ShowZKData;
}
