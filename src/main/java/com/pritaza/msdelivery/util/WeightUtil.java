/*
 * apply rewrites the view's own layout params in place and sets them back so the parent measures
 * it again; the constructor keeps nothing.
 */
package com.pritaza.msdelivery.util;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

/**
 * 让一个放在横向 LinearLayout 里的控件占满这一行剩下的宽度（宽 0，weight 1）。
 */
public class WeightUtil {

	public WeightUtil(Context context) {
	}

	public void apply(View view) {
		ViewGroup.LayoutParams params = view.getLayoutParams();
		// Only a view already inside a LinearLayout has these params; for any other view apply
		// does nothing.
		if (params instanceof LinearLayout.LayoutParams) {
			params.width = 0;
			((LinearLayout.LayoutParams) params).weight = 1;
			view.setLayoutParams(params);
		}
	}
}
