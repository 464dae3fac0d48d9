/*
 * Lists orders open for grabbing. initData() sends mg_getRobOrders with the stored user's details
 * and swaps the parsed domains into both finalList and the adapter. Reloads come from
 * onCreateView, pull-down, the page becoming visible, the adapter's StatusChangeListener callbacks
 * and a broadcast; most of these also call refreshCounts() so the parent MainFragment0 updates its
 * tab counts. The loading dialog shown before a load is hidden on every path through initData(),
 * including the early return when there is no user.
 */
package com.pritaza.msdelivery.ui;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.pritaza.msdelivery.R;
import com.pritaza.msdelivery.adapter.OrderFragment0Adapter;
import com.pritaza.msdelivery.adapter.StatusChangeListener;
import com.pritaza.msdelivery.entity.Order;
import com.pritaza.msdelivery.entity.UserBase;
import com.pritaza.msdelivery.library.PullToRefreshBase;
import com.pritaza.msdelivery.library.PullToRefreshListView;
import com.pritaza.msdelivery.net.SMCallbackListener;
import com.pritaza.msdelivery.net.SMRequest;
import com.pritaza.msdelivery.util.CommonUtil;
import com.pritaza.msdelivery.util.JsonUtil;
import com.pritaza.msdelivery.util.LoadingDialogHelper;
import com.pritaza.msdelivery.util.SharedDataTool;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 可抢的订单（mg_getRobOrders）。下拉、显示本页和 "com.refresh.orderFragment" 广播时重新加载；
 * 抢单成功或失败后也重新加载。
 */
public class OrderFragment0 extends Fragment implements PullToRefreshBase.OnRefreshListener<ListView>,
		StatusChangeListener {
	/**
	 * Stays true until onCreateView finishes setup, so visibility hints that arrive earlier do not
	 * reload into null views.
	 */
	private boolean isFirstIn = true;
	PullToRefreshListView pullToRefreshListView;
	OrderFragment0Adapter adapter;
	/**
	 * Kept equal to the list given to the adapter, so a tapped row's index finds the same order.
	 */
	List<Order> finalList = new ArrayList<Order>();
	/**
	 * Non-null once registered; the check in onCreateView stops a recreated view from registering
	 * a second receiver, and onDestroy unregisters it.
	 */
	private RefreshDataReceive mRefreshDataReceive;

	@SuppressLint("InflateParams")
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.order_fragment_0, null);
		pullToRefreshListView = (PullToRefreshListView) v.findViewById(R.id.pullToRefreshListview);
		pullToRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		pullToRefreshListView.setOnRefreshListener(this);
		adapter = new OrderFragment0Adapter(getActivity());
		// The adapter reports grab outcomes back through changeSuccess() and changeFail().
		adapter.setListener(this);
		pullToRefreshListView.setAdapter(adapter);
		isFirstIn = false;
		LoadingDialogHelper.showLoading(getActivity());
		initData();
		if (mRefreshDataReceive == null) {
			mRefreshDataReceive = new RefreshDataReceive();
			// Registered on the host activity rather than the fragment, hence the matching
			// unregister in onDestroy.
			getActivity().registerReceiver(mRefreshDataReceive, new IntentFilter("com.refresh.orderFragment"));
		}
		pullToRefreshListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// 第 0 行是下拉列表的空表头
				Intent intent = new Intent(getActivity(), OrderContentActivity.class);
				intent.putExtra("order", finalList.get(position - 1));
				intent.putExtra("statue", "3");
				startActivity(intent);
			}
		});
		return v;
	}

	@Override
	public void onDestroy() {
		if (mRefreshDataReceive != null) {
			getActivity().unregisterReceiver(mRefreshDataReceive);
		}
		super.onDestroy();
	}

	@Override
	public void onRefresh(PullToRefreshBase<ListView> refreshView) {
		initData();
		refreshCounts();
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		if (isVisibleToUser && !isFirstIn) {
			LoadingDialogHelper.showLoading(getActivity());
			initData();
			refreshCounts();
		}
	}

	@Override
	public void changeSuccess() {
		// A successful grab changes both the list and the pending-pickup count, so both are
		// reloaded.
		CommonUtil.showToast(getActivity(), "抢单成功！可在待取货页面查看");
		initData();
		refreshCounts();
	}

	@Override
	public void changeFail() {
		// A failed grab reloads only the list and leaves the counts as they were.
		initData();
	}

	/**
	 * Casts the parent fragment, so this fragment must sit inside MainFragment0's child pager.
	 */
	private void refreshCounts() {
		((MainFragment0) getParentFragment()).initData();
	}

	void initData() {
		UserBase user = SharedDataTool.getInstance().getUser();
		if (user == null) {
			LoadingDialogHelper.hideLoading(getActivity());
			return;
		}
		SMRequest.send("mg_getRobOrders", new String[][] {},
				new String[][] { { "account", user.getAccount() },
						{ "type", String.valueOf(user.getType()) },
						{ "orgId", String.valueOf(user.getOrgId()) },
						{ "id", user.getId() } },
				new SMCallbackListener() {
					@Override
					public void onSuccess(JSONObject response) {
						LoadingDialogHelper.hideLoading(getActivity());
						// The list indicator stops before parsing, so a malformed reply still ends
						// the refresh.
						pullToRefreshListView.onRefreshComplete();
						try {
							// finalList is reassigned before setOrders, so row clicks index the
							// same data the adapter was given.
							finalList = JsonUtil.parseList(response.getString("domains"), Order.class);
							adapter.setOrders(finalList);
							adapter.notifyDataSetChanged();
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onFailure(int errCode, String errorMsg) {
						super.onFailure(errCode, errorMsg);
						// On failure the previously loaded orders remain listed.
						LoadingDialogHelper.hideLoading(getActivity());
						pullToRefreshListView.onRefreshComplete();
					}
				}, getActivity());
	}

	/**
	 * 详情页抢单成功后发出 "com.refresh.orderFragment"
	 */
	class RefreshDataReceive extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			// The broadcast reloads both the list and the counts, the same as a pull-down.
			initData();
			refreshCounts();
		}
	}
}
