/*
 * Stand-in for the JPush SDK (cn.jpush.android.api.JPushInterface), not the real SDK.
 * Push is a server that commands phones and is not rebuilt here: this class only keeps the
 * per-process "push stopped" flag and the intent extra/action names the app reads.
 */
package cn.jpush.android.api;

import android.content.Context;

import java.util.Set;

public class JPushInterface {

	public static final String EXTRA_ALERT = "cn.jpush.android.ALERT";
	public static final String EXTRA_MESSAGE = "cn.jpush.android.MESSAGE";

	/** Whether push is stopped in this process; stopPush sets it, resumePush clears it. */
	private static volatile boolean pushStopped = false;

	private JPushInterface() {
	}

	/** Initialises push; like the real SDK it does not undo an earlier stopPush. */
	public static void init(Context context) {
	}

	/**
	 * Here this only sets the flag. The JPush SDK's stopPush also stops its push service, so no
	 * messages arrive until resumePush.
	 */
	public static void stopPush(Context context) {
		pushStopped = true;
	}

	public static void resumePush(Context context) {
		pushStopped = false;
	}

	public static boolean isPushStopped(Context context) {
		return pushStopped;
	}

	/** Alias and tags are kept by the push server, which is not rebuilt; nothing to do. */
	public static void setAliasAndTags(Context context, String alias, Set<String> tags) {
	}

	/** Session statistics for the push server; nothing to do. */
	public static void onResume(Context context) {
	}

	public static void onPause(Context context) {
	}
}
