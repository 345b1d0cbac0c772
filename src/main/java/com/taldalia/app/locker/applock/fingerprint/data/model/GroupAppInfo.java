package com.taldalia.app.locker.applock.fingerprint.data.model;

/**
 * Header row of a section in the app lists (sensitive, third-party, system apps): its title, how
 * many apps it holds, and whether it is expanded. Sections start expanded.
 */
public class GroupAppInfo {

    private String title;
    private int size;
    private boolean isShowApps = true;

    public GroupAppInfo(String title, int size) {
        this.title = title;
        this.size = size;
    }

    public String getTitle() {
        return title;
    }

    public int getSize() {
        return size;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public boolean isShowApps() {
        return isShowApps;
    }

    public void setShowApps(boolean showApps) {
        isShowApps = showApps;
    }
}
