/*
 * Lists the user's finished orders. initData() sends mg_getOrdersByStatus for statuses 6, 13, 10
 * and 11 and replaces the adapter's orders with the parsed domains. It runs on creation, on
 * pull-down, and whenever the page becomes visible again.
 */
package com.pritaza.msdelivery.ui;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.pritaza.msdelivery.R;
import com.pritaza.msdelivery.adapter.MainFragment1Adapter;
import com.pritaza.msdelivery.entity.Order;
import com.pritaza.msdelivery.entity.UserBase;
import com.pritaza.msdelivery.library.PullToRefreshBase;
import com.pritaza.msdelivery.library.PullToRefreshListView;
import com.pritaza.msdelivery.net.SMCallbackListener;
import com.pritaza.msdelivery.net.SMRequest;
import com.pritaza.msdelivery.util.JsonUtil;
import com.pritaza.msdelivery.util.SharedDataTool;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 已完成的订单：成功送达（6）、异常送达（13）、审核成功（10）、审核失败（11）。
 * 下拉和每次显示本页时重新加载。
 */
public class MainFragment1 extends Fragment implements PullToRefreshBase.OnRefreshListener<ListView> {
	/**
	 * Stays true until the view exists, so visibility changes before then do not call initData()
	 * on views that are still null.
	 */
	private boolean isFirstIn = true;
	PullToRefreshListView pullToRefreshListView;
	MainFragment1Adapter adapter;

	@SuppressLint("InflateParams")
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.main_fragment_1, null);
		pullToRefreshListView = (PullToRefreshListView) v.findViewById(R.id.pullToRefreshListview);
		pullToRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		pullToRefreshListView.setOnRefreshListener(this);
		adapter = new MainFragment1Adapter(getActivity());
		pullToRefreshListView.setAdapter(adapter);
		isFirstIn = false;
		initData();
		return v;
	}

	@Override
	public void onRefresh(PullToRefreshBase<ListView> refreshView) {
		initData();
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		// Visibility hints can arrive before onCreateView; those are skipped, and the initial load
		// in onCreateView covers them.
		if (isVisibleToUser && !isFirstIn) {
			initData();
		}
	}

	void initData() {
		UserBase user = SharedDataTool.getInstance().getUser();
		// With no stored user nothing is sent, and the list keeps its current contents.
		if (user == null) {
			return;
		}
		SMRequest.send("mg_getOrdersByStatus", new String[][] { { "orderStatus", "6,13,10,11" } },
				new String[][] { { "account", user.getAccount() },
						{ "type", String.valueOf(user.getType()) },
						{ "orgId", String.valueOf(user.getOrgId()) },
						{ "id", user.getId() } },
				new SMCallbackListener() {
					@Override
					public void onSuccess(JSONObject response) {
						// The refresh indicator stops before parsing, so it ends even when domains
						// is missing.
						pullToRefreshListView.onRefreshComplete();
						try {
							// The whole list is replaced rather than appended to, so each reload
							// shows the server's current set.
							adapter.setOrders(JsonUtil.parseList(response.getString("domains"), Order.class));
							adapter.notifyDataSetChanged();
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onFailure(int errCode, String errorMsg) {
						// On failure the previously loaded orders stay on screen.
						super.onFailure(errCode, errorMsg);
						pullToRefreshListView.onRefreshComplete();
					}
				}, getActivity());
	}
}
