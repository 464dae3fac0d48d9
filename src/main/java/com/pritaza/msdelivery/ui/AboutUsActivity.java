/*
 * Shows the about layout with the installed version name and a back button that finishes the
 * screen. Umeng page timing is paired across onResume and onPause under the same page name.
 */
package com.pritaza.msdelivery.ui;

import android.app.Activity;
import android.content.pm.PackageManager.NameNotFoundException;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.pritaza.msdelivery.R;
import com.umeng.analytics.MobclickAgent;

/**
 * 关于我们：应用名称和版本号
 */
public class AboutUsActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.about_us);
		TextView version = (TextView) findViewById(R.id.tv_about_version);
		try {
			// Looks up this app's own package; if NameNotFoundException occurs anyway, the version
			// text is left as the layout set it.
			version.setText("版本 " + getPackageManager().getPackageInfo(getPackageName(), 0).versionName);
		} catch (NameNotFoundException e) {
			e.printStackTrace();
		}
		findViewById(R.id.iv_about_back).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});
	}

	@Override
	protected void onPause() {
		super.onPause();
		// The page end is recorded before the session pause, the reverse of onResume's order, and
		// must use the same name as onPageStart.
		MobclickAgent.onPageEnd("AboutUsActivity");
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("AboutUsActivity");
		MobclickAgent.onResume(this);
	}
}
