/*
 * Holds one socket message as three strings, a code, an info payload and an image type, with plain
 * accessors; the field and accessors keep the spelling iamgeType, which name-based mapping must
 * match.
 */
package com.pritaza.msdelivery.entity;

public class SocketRequest {
    private String code;
    private String info;
    private String iamgeType;

    public String getCode() {
        return code;
    }

    public String getIamgeType() {
        return iamgeType;
    }

    public String getInfo() {
        return info;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setIamgeType(String iamgeType) {
        this.iamgeType = iamgeType;
    }

    public void setInfo(String info) {
        this.info = info;
    }
}
