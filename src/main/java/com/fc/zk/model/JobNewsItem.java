/*
 * One row of the news list; IDNews identifies the article.
 */
package com.fc.zk.model;

/**
 * 资讯列表条目
 */
public class JobNewsItem {
    public String IDNews;
    public String NewsName;
    public String NewsTime;
    public String NewsPic;
}
