/*
 * The two states the app can be in: at least one of its activities visible, or none.
 */
package com.pritaza.msdelivery.util;

public enum AppState {
	IN_FOREGROUND, IN_BACKGROUND
}
