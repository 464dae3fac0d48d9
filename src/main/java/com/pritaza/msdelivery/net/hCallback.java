/*
 * Single-method callback that HttpclientManager calls on the main thread with a successful
 * response body.
 */
package com.pritaza.msdelivery.net;

public interface hCallback {
	void onResponse(String result);
}
