/*
 * Restarts the failed-delivery list for a picked date: it builds createDate, resets to page 1 and
 * empties the list, then shows progress and requests orders.
 */
package com.pritaza.msdelivery.ui;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

/**
 * 选定日期后从第一页重新加载该日的配送失败订单
 */
class DatePickedListener implements DatePickerDialog.OnDateSetListener {

	final UnFinishListActivity activity;

	DatePickedListener(UnFinishListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
		// DatePicker months are zero-based, hence month + 1; for example, month 0 becomes "01".
		activity.createDate = String.format("%04d-%02d-%02d", year, month + 1, dayOfMonth);
		activity.currentPage = 1;
		activity.pageItems.clear();
		if (activity.adapter != null) {
			activity.refreshList();
		}
		activity.progressDialog.show();
		activity.loadOrders();
	}
}
