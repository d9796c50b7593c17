/*
 * One job type in the base data.
 */
package com.fc.zk.model;

/**
 * 兼职类型
 */
public class JobCategory {
    /**
     * MainActivity.applyJobCategory copies this into SessionHolder.jobTypes.
     */
    public String JzType;//类型，也是请求该类型列表时的ID
    public String JzName;//名称
    public String JzDesc;//描述
    public String JzIcon;//图标地址
    public String JzColor;//类型颜色
}
