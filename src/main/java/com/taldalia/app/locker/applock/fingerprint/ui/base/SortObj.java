/*
 * Holds a sort choice as two SortAppDialog.EnumSortApps values, the field to sort by and the
 * direction. Both use the same enum, and nothing checks which kind of value goes into which field.
 */
package com.taldalia.app.locker.applock.fingerprint.ui.base;

import com.taldalia.app.locker.applock.fingerprint.ui.custom.SortAppDialog;

public class SortObj {
    private SortAppDialog.EnumSortApps type;
    private SortAppDialog.EnumSortApps condition;

    public SortObj() {
        // The no-argument default is by name, ascending.
        this.type = SortAppDialog.EnumSortApps.BY_NAME;
        this.condition = SortAppDialog.EnumSortApps.ASCENDING;
    }

    public SortObj(SortAppDialog.EnumSortApps type, SortAppDialog.EnumSortApps condition) {
        this.type = type;
        this.condition = condition;
    }

    public SortAppDialog.EnumSortApps getType() {
        return type;
    }

    public void setType(SortAppDialog.EnumSortApps type) {
        this.type = type;
    }

    public SortAppDialog.EnumSortApps getCondition() {
        return condition;
    }

    public void setCondition(SortAppDialog.EnumSortApps condition) {
        this.condition = condition;
    }
}
