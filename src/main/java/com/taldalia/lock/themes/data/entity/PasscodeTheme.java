/*
 * Passcode theme that adds two arrays of icon ids, normal and active, to the base theme fields.
 */
package com.taldalia.lock.themes.data.entity;

public class PasscodeTheme extends BaseTheme implements Cloneable {

    /**
     * Unlike the pattern theme, both arrays are null until set.
     */
    public int[] imgIconIds;
    public int[] imgActiveIconIds;

    /**
     * The copy is shallow, so both icon arrays stay shared with the original.
     */
    public PasscodeTheme clone() {
        PasscodeTheme o = null;
        try {
            o = (PasscodeTheme) super.clone();
        }catch(CloneNotSupportedException e){
            e.printStackTrace();
        }
        return o;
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
