/*
 * Shows the courier's finished orders (status 6) for one date in a paged pull-to-refresh list.
 * loadOrders builds a backorder_pagerByJson request from the page, the courier's real name and
 * createDate, and hands it to a LoadOrdersRunnable thread. A FinishListHandler is created before
 * the first load, and a loading dialog is shown after it. Pulling down moves to the next page and
 * loads again. The find icon opens a date picker whose DateSetListener gets this activity.
 */
package com.pritaza.msdelivery.ui;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.pritaza.msdelivery.R;
import com.pritaza.msdelivery.adapter.FinishOrderAdapter;
import com.pritaza.msdelivery.db.MsLogic;
import com.pritaza.msdelivery.domain.FinishOrderdomains;
import com.pritaza.msdelivery.domain.Orderdomains;
import com.pritaza.msdelivery.domain.SyncTb;
import com.pritaza.msdelivery.library.ILoadingLayout;
import com.pritaza.msdelivery.library.PullToRefreshBase;
import com.pritaza.msdelivery.library.PullToRefreshListView;
import com.pritaza.msdelivery.util.DefineProgressDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class FinishListActivity extends Activity {
	
	
	List<FinishOrderdomains> finishOrders;
	
	SyncTb syncRequest;
	PullToRefreshListView listView;
	Orderdomains orderPage;
	Handler handler;
	FinishOrderAdapter orderAdapter;
	String searchKey;
	private ImageView findButton;
	private Calendar calendar;
	TextView promptText;
	private ProgressBar progressBar;
	
	String createDate;//查找日期
	
	DefineProgressDialog progressDialog;

	List<FinishOrderdomains> loadedOrders = new ArrayList<FinishOrderdomains>();
	/**
	 * Pages are numbered from 1. Each pull moves currentPage one page forward and keeps pageSize
	 * at 10.
	 */
	Integer currentPage = 1, pageSize = 10;
	
	private final String serverUrl="https://server.example/json";
	
	private final int pullFromStartMode=1;
	private final int pullFromEndMode=2;
	/**
	 * Status code sent as orderStatus, so only orders with this status are requested.
	 */
	private final int orderStatus=6;//查找的状态
	private final int largePageSize=20;
	private final int maxPageSize=40;
	
	
	
	/**
	 * Produces dates such as 2000-01-31, which is the form sent as createTimeName.
	 */
	private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_finishlist);
		
		
		promptText = (TextView) findViewById(R.id.tv_prompt);
		
		
		findButton = (ImageView)findViewById(R.id.iv_fsFind);
		findButton.setOnClickListener(new CalendarClickListener());
		
		calendar = Calendar.getInstance();
		// Defaults to today's date, so the first load asks for today's finished orders.
		createDate = dateFormat.format(new Date());
		
		handler = new FinishListHandler(this);
		// Must come before setMode below, because loadOrders is where listView is looked up.
		loadOrders();
		
		listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		// Only the pull-from-start header labels are set here, which matches the single mode
		// above.
		ILoadingLayout startLabels = listView.getLoadingLayoutProxy(true, false);
        // 下拉时文本.
		startLabels.setPullLabel("下拉刷新....");
        // 加载时文本.
		startLabels.setRefreshingLabel("正在载入....");
        // 松开时文本.
		startLabels.setReleaseLabel("放开刷新....");

		listView.setOnRefreshListener(new ListRefreshListener());
		// The dialog is created after the load thread has started, so it may appear after the data
		// arrives.
		progressDialog = new DefineProgressDialog(this, getResources().getString(R.string.loading));
		
		progressDialog.show();
	}
	
	/**
	 * 加载订单
	 */
	final void loadOrders(){
		
		listView = (PullToRefreshListView) findViewById(R.id.listView_finishList);
		
		String jsStr = null;
		try {
			JSONObject pagerObj = new JSONObject();
			JSONObject paramObj = new JSONObject();
			JSONObject jsonObj = new JSONObject();
			MsLogic logic = MsLogic.getInstance(this);
			pagerObj.put("currentpage", currentPage);
			pagerObj.put("pagesize", pageSize);
			// The courier is matched by the real name of the user stored through MsLogic.
			paramObj.put("courierName", logic.getUser().getUserRealName());
			paramObj.put("createTimeName",createDate);
			paramObj.put("orderStatus",orderStatus);
			
			jsonObj.put("pager", pagerObj);
			jsonObj.put("param", paramObj);
			jsonObj.put("action", "backorder_pagerByJson");
			jsStr = String.valueOf(jsonObj);
			Log.e("msd_jsStr", "" + jsonObj);

			syncRequest = new SyncTb();
			syncRequest.setJsonStr(jsStr);
			syncRequest.setUrl(serverUrl);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// The network call runs on its own thread so it stays off the UI thread.
		new Thread(new LoadOrdersRunnable(this)).start();
	}
	public void refreshList(){
		// orderAdapter is not assigned in onCreate, so this needs it set before it is called.
		orderAdapter.notifyDataSetChanged();
	}
	private class ListRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {

		@Override
		public void onRefresh(
				PullToRefreshBase<ListView> refreshView) {
			// The page moves forward before the reload, so a pull on page 1 requests page 2 with
			// the same date.
			currentPage++;
			loadOrders();
		}

	}
	
	class CalendarClickListener implements View.OnClickListener {

		private CalendarClickListener() {}

		@Override
		public void onClick(View v) {
			// Calendar months are 0-based, which is what DatePickerDialog expects, so the month is
			// passed through unchanged.
			new DatePickerDialog(FinishListActivity.this, new DateSetListener(
					FinishListActivity.this), calendar
					.get(Calendar.YEAR), calendar
					.get(Calendar.MONTH), calendar
					.get(Calendar.DAY_OF_MONTH)).show();
		}
	}

	
}
