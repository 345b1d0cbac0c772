/*
 * DIY theme that adds shape, mask and two layout resource ids plus an array of image ids to the
 * base theme fields.
 */
package com.taldalia.lock.themes.data.entity;

public class DiyTheme extends BaseTheme implements Cloneable {

    public int shapeId;
    public int layoutId;
    public int maskId;
    public int layoutIdSmall;
    /**
     * Ten slots, each 0 until filled; a setter can replace the array with one of any length.
     */
    public int[] imgIds = new int[10];

    /**
     * super.clone copies fields shallowly, so the clone shares the same imgIds array and writes
     * through either one show in both. The catch never runs, because the class implements
     * Cloneable.
     */
    public DiyTheme clone() {
        DiyTheme o = null;
        try {
            o = (DiyTheme) super.clone();
        }catch(CloneNotSupportedException e){
            e.printStackTrace();
        }
        return o;
    }

    public int getShapeId() {
        return shapeId;
    }

    public void setShapeId(int shapeId) {
        this.shapeId = shapeId;
    }

    public int getLayoutId() {
        return layoutId;
    }

    public void setLayoutId(int layoutId) {
        this.layoutId = layoutId;
    }

    public int getMaskId() {
        return maskId;
    }

    public void setMaskId(int maskId) {
        this.maskId = maskId;
    }

    public int getLayoutIdSmall() {
        return layoutIdSmall;
    }

    public void setLayoutIdSmall(int layoutIdSmall) {
        this.layoutIdSmall = layoutIdSmall;
    }

    public int[] getImgIds() {
        return imgIds;
    }

    public void setImgIds(int[] imgIds) {
        this.imgIds = imgIds;
    }
}
