/*
 * Holds version-check data: version, file_url and upgrade, all as strings. Comparing versions or
 * reading upgrade as a flag is left to callers.
 */
package com.fentaren.sxy.bean.user;

/**
 * 版本更新信息
 */
public class AppVersion {

    private String version;
    private String file_url;
    private String upgrade;

    public String getVersion() { return version; }
    public void setVersion(String version) { this.version = version; }
    public String getFile_url() { return file_url; }
    public void setFile_url(String file_url) { this.file_url = file_url; }
    public String getUpgrade() { return upgrade; }
    public void setUpgrade(String upgrade) { this.upgrade = upgrade; }
}
