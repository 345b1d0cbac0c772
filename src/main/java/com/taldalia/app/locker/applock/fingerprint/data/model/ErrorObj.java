/*
 * Holds an error code and a message for reporting failures. The message can come from a plain
 * string or from an Android string resource, and reads back as "" instead of null when unset.
 */
package com.taldalia.app.locker.applock.fingerprint.data.model;

import com.taldalia.app.locker.applock.fingerprint.BaseApplication;
import com.taldalia.app.locker.applock.fingerprint.utils.MyTextUtils;

public class ErrorObj {

    private int errorCode;
    private String errorMsg;

    public ErrorObj(){

    }

    public ErrorObj(String errorMsg){
        this.errorMsg = errorMsg;
    }

    /**
     * Looks the text up once, at construction, through the application instance.
     */
    public ErrorObj(int resourceStringId){
        this.errorMsg = BaseApplication.getInstance().getString(resourceStringId);
    }

    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    /**
     * Whenever MyTextUtils.isEmpty reports the message empty, callers get "" back.
     */
    public String getErrorMsg() {
        if (MyTextUtils.isEmpty(errorMsg)) {
            return "";
        }
        return errorMsg;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }
}
