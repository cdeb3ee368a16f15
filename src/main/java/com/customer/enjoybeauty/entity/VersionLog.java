/*
 * A version update record. It has no setters and no constructor, so its fields are filled only
 * from JSON by reflection and stay null or zero when a field is absent there.
 */
package com.customer.enjoybeauty.entity;

/**
 * 版本更新信息
 */
public class VersionLog {
    private String NewVersion;
    private String VersionName;
    private int VersionType;
    private String ReleaseDate;
    private String ChangeLog;
    private String DownloadUrl;
    private String PackageName;

    public String getNewVersion() {
        return NewVersion;
    }

    public String getVersionName() {
        return VersionName;
    }

    public int getVersionType() {
        return VersionType;
    }

    public String getReleaseDate() {
        return ReleaseDate;
    }

    public String getChangeLog() {
        return ChangeLog;
    }

    public String getDownloadUrl() {
        return DownloadUrl;
    }

    public String getPackageName() {
        return PackageName;
    }
}
