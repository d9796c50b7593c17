/*
 * One job row, with the same fields wherever a job list is shown.
 */
package com.fc.zk.model;

/**
 * 兼职列表条目（职位列表、高薪列表、收藏、报名、我的发布共用）
 */
public class JobListItem {
    /**
     * The ID of the job.
     */
    public String IDJz;//兼职ID
    public String JzName;//兼职名称
    public String JzCompany;//公司名称
    /**
     * Pairs with the unit in JzPriceType.
     */
    public String JzPrice;//薪资
    public String JzPriceType;//薪酬单位
    public String[] Label;//标签
    public String JzDate;//发布时间
    public String JzTypeSub;//类型简称
    public String JzTypeColor;//类型颜色
    public String HighBg;//高薪背景图
}
