package com.taldalia.app.locker.applock.fingerprint.data.model;

import android.graphics.drawable.Drawable;

/**
 * An installed app as the lists show it. The first five fields are the columns of the cached app
 * table (SqliteInstalledAppController); the rest is screen state. An entity that only carries a
 * GroupAppInfo is a section header row.
 * <p>
 * appType: 0 for an ordinary app, 1 for the phone app, 2 for a system app. priority: above 0 for
 * sensitive apps (higher comes first), -1 otherwise.
 */
public class AppEntity implements Comparable<AppEntity> {

    private String name;
    private String packageName;
    private String description;
    private int appType;
    private int priority;

    private Drawable icon;
    private boolean needLock;
    private boolean ignoreBySearch;
    private boolean isHideInAllList;
    private boolean isHideInLockList;
    private GroupAppInfo groupAppInfo;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public int getAppType() {
        return appType;
    }

    public void setAppType(int appType) {
        this.appType = appType;
    }

    public int getPriority() {
        return priority;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public Drawable getIcon() {
        return icon;
    }

    public void setIcon(Drawable icon) {
        this.icon = icon;
    }

    public boolean isNeedLock() {
        return needLock;
    }

    public void setNeedLock(boolean needLock) {
        this.needLock = needLock;
    }

    public boolean isIgnoreBySearch() {
        return ignoreBySearch;
    }

    public void setIgnoreBySearch(boolean ignoreBySearch) {
        this.ignoreBySearch = ignoreBySearch;
    }

    public boolean isHideInAllList() {
        return isHideInAllList;
    }

    public void setIsHideInAllList(boolean isHideInAllList) {
        this.isHideInAllList = isHideInAllList;
    }

    public boolean isHideInLockList() {
        return isHideInLockList;
    }

    public void setIsHideInLockList(boolean isHideInLockList) {
        this.isHideInLockList = isHideInLockList;
    }

    public GroupAppInfo getGroupAppInfo() {
        return groupAppInfo;
    }

    public void setGroupAppInfo(GroupAppInfo groupAppInfo) {
        this.groupAppInfo = groupAppInfo;
    }

    /**
     * Higher priority first; equal priorities by name, ignoring case.
     */
    @Override
    public int compareTo(AppEntity other) {
        if (priority != other.priority) {
            return Integer.compare(other.priority, priority);
        }
        String thisName = name == null ? "" : name;
        String otherName = other.name == null ? "" : other.name;
        return thisName.compareToIgnoreCase(otherName);
    }
}
