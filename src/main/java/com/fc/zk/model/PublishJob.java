/*
 * A job the user publishes. Every field is a string, including the salary and the company details.
 */
package com.fc.zk.model;

/**
 * 用户发布的兼职，提交到服务器并以JSON保存在本地
 */
public class PublishJob {
    /**
     * The job's ID.
     */
    public String id;
    public String title;
    /**
     * type and typeColor pair with a job type's JzType and JzColor.
     */
    public String type;
    public String typeColor;
    public String payType;
    public String salary;
    public String workArea;
    public String address;
    public String company;
    public String jobDesc;
    public String companyType;
    public String companyState;
    public String companyStaffSize;
    public String contact;
    public String tel;
    public String companySummary;
}
