/*
 * Pairs a DownloadAsync with an integer id in a mutable holder; the constructor sets both fields,
 * and the getters and setters read or replace either one.
 */
package com.valmelio.videdwnladerlavnyass.VideoDownloader.Model;

import com.valmelio.videdwnladerlavnyass.VideoDownloader.Controller.ServicesUsed.DownloadAsync;

public class TaskItem {
    private DownloadAsync async;
    private int id;

    public TaskItem(DownloadAsync async, int id) {
        this.async = async;
        this.id = id;
    }

    public DownloadAsync getAsync() {
        return async;
    }

    public void setAsync(DownloadAsync async) {
        this.async = async;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }
}
