/*
 * Pattern theme that adds a line color resource id and nine normal and nine active icon ids to the
 * base theme fields.
 */
package com.taldalia.lock.themes.data.entity;

import com.taldalia.lock.themes.R;

public class PatternTheme extends BaseTheme implements Cloneable {

    /**
     * Package-private, with a resource-id default, and reachable from other packages only through
     * its getter and setter.
     */
    int lineColor = R.color.white_transparent;
    /**
     * Nine slots, each 0 until filled.
     */
    public int[] imgIconIds= new int[9];
    public int[] imgActiveIconIds= new int[9];

    /**
     * The copy is shallow, so the clone shares both icon arrays with the original, and changing an
     * element in one changes it in the other.
     */
    public PatternTheme clone() {
        PatternTheme o = null;
        try {
            o = (PatternTheme) super.clone();
        }catch(CloneNotSupportedException e){
            e.printStackTrace();
        }
        return o;
    }

    public int getLineColor() {
        return lineColor;
    }

    public void setLineColor(int lineColor) {
        this.lineColor = lineColor;
    }

    public int[] getImgIconIds() {
        return imgIconIds;
    }

    public void setImgIconIds(int[] imgIconIds) {
        this.imgIconIds = imgIconIds;
    }

    public int[] getImgActiveIconIds() {
        return imgActiveIconIds;
    }

    public void setImgActiveIconIds(int[] imgActiveIconIds) {
        this.imgActiveIconIds = imgActiveIconIds;
    }
}
