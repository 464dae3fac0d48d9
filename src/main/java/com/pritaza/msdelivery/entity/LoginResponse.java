/*
 * Pairs a login status with the user record; the UserBase accessors read and write the field named
 * user, which is the name field-based JSON mapping uses.
 */
package com.pritaza.msdelivery.entity;

import com.pritaza.msdelivery.domain.StatusInfo;

public class LoginResponse {
    private StatusInfo error;
    private UserBase user;

    public StatusInfo getError() {
        return error;
    }

    public UserBase getUserBase() {
        return user;
    }

    public void setError(StatusInfo error) {
        this.error = error;
    }

    public void setUserBase(UserBase userBase) {
        this.user = userBase;
    }
}
