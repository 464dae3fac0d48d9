package com.pritaza.msdelivery.ui;

import android.database.sqlite.SQLiteOpenHelper;

import com.pritaza.msdelivery.db.MsLogic;
import com.pritaza.msdelivery.domain.MSCache;

import java.lang.reflect.Field;

/** Drops the old app's singletons, which would otherwise keep the previous test's database. */
final class OldAppData {

	static void reset() throws Exception {
		MSCache.getInstance().destory();
		Field logic = MsLogic.class.getDeclaredField("logic");
		Field db = MsLogic.class.getDeclaredField("dbHelper");
		logic.setAccessible(true);
		db.setAccessible(true);
		if (logic.get(null) != null) {
			((SQLiteOpenHelper) db.get(logic.get(null))).close();
			logic.set(null, null);
		}
	}
}
