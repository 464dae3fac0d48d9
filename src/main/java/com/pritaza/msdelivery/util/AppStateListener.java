/*
 * AppStateMonitor calls this with the new state each time the app moves between foreground and
 * background.
 */
package com.pritaza.msdelivery.util;

public interface AppStateListener {
	void onAppForegroundStateChange(AppState foregroundState);
}
