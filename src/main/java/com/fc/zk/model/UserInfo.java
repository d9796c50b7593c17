/*
 * The user's resume, saved locally as JSON and made of four sections.
 */
package com.fc.zk.model;

/**
 * 用户简历，以JSON保存在本地
 */
public class UserInfo {
    /**
     * A section may be missing from stored JSON, so each one can be null.
     */
    public BaseInfo baseInfo;
    public WorkIntention workIntention;
    public EducationExperience eduExp;
    public WorkExperience workExp;

    /** 个人信息 */
    public static class BaseInfo {
        /**
         * The path of a local image file, such as one from ImageUtil.saveBitmap or
         * getPathFromIntent.
         */
        public String avatar;//头像文件路径
        public String name;
        public String gender;
        /**
         * This holds a birth year as a string, not an age.
         */
        public String age;//出生年份
        public String identity;
        public String resident;
        public String contactTel;
    }

    /** 求职意向 */
    public static class WorkIntention {
        public String jobType;
        public String expectArea;
    }

    /** 教育经历 */
    public static class EducationExperience {
        public String universityName;
        public String startDate;
        public String graduationDate;
        public String profession;
    }

    /** 工作经历 */
    public static class WorkExperience {
        public String jobName;
        public String workTimePeriod;
        public String workContent;
    }
}
