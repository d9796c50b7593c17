/*
 * The job detail reply, which wraps one JobDetailInfo.
 */
package com.fc.zk.model;

/**
 * 兼职详情
 */
public class JobDetailData {
    public JobDetailInfo Detail;

    /**
     * The fields one job detail shows. Label can hold several tags, and JzPrice pairs with the
     * unit in JzPriceType.
     */
    public static class JobDetailInfo {
        public String JzName;
        public String JzPrice;
        public String JzPriceType;
        public String[] Label;
        public String JzCompany;
        public String JzDate;
        public String JzCompanyAddress;
        public String JzContent;
        public String JzCompanyInfo;
        public String JzContact;//联系电话
    }
}
