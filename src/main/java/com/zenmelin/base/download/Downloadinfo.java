/*
 * Public-field record for one download thread. The eight-argument constructor fills every field
 * except _id, progess and status, which stay 0, 0 and "" until set. The no-argument form leaves
 * every field at its default except status.
 */
package com.zenmelin.base.download;

/**
 * 下载信息(每个下载线程一条)
 */

public class Downloadinfo {
    public int _id;
    public int thread_id;
    public int start_pos;
    public int end_pos;
    public int progess;
    public int fizesize;
    public String title;
    public String id;
    public String url;
    public String filepath;
    /** 状态: 下载完毕为 "完毕" */
    public String status = "";

    public Downloadinfo() {
    }

    public Downloadinfo(int thread_id, int start_pos, int end_pos, int fizesize, String title, String id, String url, String filepath) {
        this.thread_id = thread_id;
        this.start_pos = start_pos;
        this.end_pos = end_pos;
        this.fizesize = fizesize;
        this.title = title;
        this.id = id;
        this.url = url;
        this.filepath = filepath;
    }
}
