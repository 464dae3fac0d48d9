/*
 * Callback pair through which GrabOrderCallback reports whether a grab-order request succeeded or
 * failed.
 */
package com.pritaza.msdelivery.adapter;

public interface StatusChangeListener {

    public void changeSuccess();

    public void changeFail();
}
