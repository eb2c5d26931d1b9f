/*
 * Holds the two image paths, web and FastDFS, that fastjson parses from the upload reply in
 * RailwayManActivity and later sends with the form.
 */
package com.elriren.exing.activity.user.railwayman;

public class PicDto {
    private String webFilePath;
    private String fastDfsPath;

    public String getWebFilePath() {
        return webFilePath;
    }

    public void setWebFilePath(String webFilePath) {
        this.webFilePath = webFilePath;
    }

    public String getFastDfsPath() {
        return fastDfsPath;
    }

    public void setFastDfsPath(String fastDfsPath) {
        this.fastDfsPath = fastDfsPath;
    }
}
