/*
 * The news detail reply, which wraps one NewsDetailInfo.
 */
package com.fc.zk.model;

/**
 * 资讯详情
 */
public class JobNewsDetailData {
    public NewsDetailInfo Detail;

    /**
     * One article; the body in NewsContent is HTML.
     */
    public static class NewsDetailInfo {
        public String NewsName;
        public String NewsTime;
        public int NewsNum;//阅读量
        public String NewsContent;//HTML
        public String NewsPic;
    }
}
