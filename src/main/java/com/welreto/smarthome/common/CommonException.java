/*
 * Unchecked exception whose detail lives in its own field; the inherited message stays null.
 */
package com.welreto.smarthome.common;

public class CommonException extends RuntimeException {

    private String detail;

    public CommonException(String detail) {
        this.detail = detail;
    }

    public String getDetail() {
        return detail;
    }
}
