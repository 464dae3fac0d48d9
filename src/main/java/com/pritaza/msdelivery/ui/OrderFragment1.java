/*
 * Shows a paged pull-to-refresh list of orders, loaded ten at a time through the
 * mg_getOrdersByStatus request with order status 3. Every load goes through initData. View
 * creation, becoming visible, pull-down and the com.refresh.orderFragment1 broadcast all reset
 * pageNo to 1, and that load replaces the list. Pull-up asks for the next page, which is appended.
 * pageNo, isHasNext and finalList are shared between these triggers and the asynchronous reply,
 * and mainFragment0 lets several triggers also reload the parent fragment.
 */
package com.pritaza.msdelivery.ui;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.pritaza.msdelivery.library.PullToRefreshBase;
import com.pritaza.msdelivery.library.PullToRefreshListView;
import com.pritaza.msdelivery.R;
import com.pritaza.msdelivery.adapter.OrderFragment1Adapter;
import com.pritaza.msdelivery.entity.Order;
import com.pritaza.msdelivery.entity.UserBase;
import com.pritaza.msdelivery.net.SMCallbackListener;
import com.pritaza.msdelivery.net.SMRequest;
import com.pritaza.msdelivery.util.CommonUtil;
import com.pritaza.msdelivery.util.DateFormatUtil;
import com.pritaza.msdelivery.util.JsonUtil;
import com.pritaza.msdelivery.util.LoadingDialogHelper;
import com.pritaza.msdelivery.util.SharedDataTool;
import com.pritaza.msdelivery.view.CustomProgressDialog;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class OrderFragment1 extends Fragment implements PullToRefreshBase.OnRefreshListener2<ListView> {
    /**
     * Becomes false in onCreateView, so setUserVisibleHint loads data only once the list view and
     * adapter exist.
     */
    private boolean isFirstIn = true;
    PullToRefreshListView pullToRefreshListView;
    OrderFragment1Adapter adapter;
    /**
     * Indexed by the click handler; after a first-page reply it is the same object the adapter
     * holds.
     */
    List<Order> finalList;
    private RefreshDataReceive mRefreshDataReceive;
    private UserBase user;
    /**
     * Assigned only in setUserVisibleHint; until then it is null, and pull-down and the broadcast
     * skip the parent reload.
     */
    MainFragment0 mainFragment0;
    private CustomProgressDialog progressDialog = null;

    /**
     * Cleared when a reply holds fewer than pageSize orders, which stops pull-up from requesting
     * more.
     */
    private boolean isHasNext = true;
    private int pageNo = 1;
    /**
     * Sent as a request parameter and parsed to int to judge whether another page may exist.
     */
    private String pageSize = "10";

    @SuppressLint("InflateParams")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.order_fragment_1, null);
        pullToRefreshListView = (PullToRefreshListView) v.findViewById(R.id.pullToRefreshListview);
        // BOTH allows pull-down reload and pull-up paging; the no-more-pages branch later narrows
        // this to pull-down only.
        pullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
		pullToRefreshListView.getLoadingLayoutProxy(true,false).setLastUpdatedLabel("上次更新于:\t刚刚");
        pullToRefreshListView.getLoadingLayoutProxy(false,true).setPullLabel(getString(R.string.list_footer_pull_loading));
		pullToRefreshListView.getLoadingLayoutProxy(false,true).setRefreshingLabel(getString(R.string.list_footer_loading));
		pullToRefreshListView.getLoadingLayoutProxy(false,true).setReleaseLabel(getString(R.string.list_footer_release_loading));
        pullToRefreshListView.setOnRefreshListener(this);

        adapter = new OrderFragment1Adapter(getActivity());
        pullToRefreshListView.setAdapter(adapter);
        finalList = new ArrayList<Order>();
        isFirstIn = false;
        // Read once here; if it is null, initData only hides the loading indicator.
        user = SharedDataTool.getInstance().getUser();
        LoadingDialogHelper.showLoading(getActivity());
        pageNo = 1;
        initData();
        if (mRefreshDataReceive == null) {
            mRefreshDataReceive = new RefreshDataReceive(this);
        }
        // This broadcast action lets other screens force a reload from page 1.
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.refresh.orderFragment1");
        getActivity().registerReceiver(mRefreshDataReceive, filter);

        pullToRefreshListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(getActivity(), OrderContentActivity.class);
                Bundle proBundle = new Bundle();
                // The clicked position runs one ahead of finalList, so position 1 opens the first
                // order.
                proBundle.putSerializable("order", finalList.get(position - 1));
                intent.putExtra("statue", "4");
                intent.putExtras(proBundle);
                getActivity().startActivity(intent);
            }
        });
        return v;

    }

    @Override
    public void onDestroy() {
        if (mRefreshDataReceive != null) {
            // Undoes the registration made in onCreateView.
            getActivity().unregisterReceiver(mRefreshDataReceive);
        }
        super.onDestroy();
    }

    @Override
    public void onPause() {
        MobclickAgent.onPageEnd("OrderFragment1");
        super.onPause();
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Without a login, opens LoginActivity and finishes this activity instead of loading.
        if(!SharedDataTool.getInstance().isLoggedIn()){
            getActivity().startActivity(new Intent(getActivity(),LoginActivity.class));
            getActivity().finish();
            return;
        }
        pageNo = 1;
        initData();
        // Re-enables pull-up in case an earlier last-page pull-up switched it off.
        pullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
        if (mainFragment0 != null) {
            mainFragment0.initData();
        }
    }

    @SuppressLint("HandlerLeak")
    @SuppressWarnings("unchecked")
    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        if(!SharedDataTool.getInstance().isLoggedIn()){
            getActivity().startActivity(new Intent(getActivity(),LoginActivity.class));
            getActivity().finish();
            return;
        }
        // Example: if page 2 returned 10 orders, page 3 is requested; if it returned 7, the branch
        // below runs.
        if (isHasNext) {
            pageNo += 1;
            initData();
        } else {
            // The toast and the end of the pull-up indicator are posted 200 ms later, and pull-up
            // stays off until the next pull-down.
            new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);
                    Toast.makeText(getActivity(), getResources().getString(R.string.no_more), Toast.LENGTH_SHORT)
                            .show();
                    pullToRefreshListView.onRefreshComplete();
                    pullToRefreshListView
                            .setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                }
            }.sendEmptyMessageDelayed(0, 200);
        }
    }

    @Override
    public void onResume() {
        MobclickAgent.onPageStart("OrderFragment1");
        super.onResume();
    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The view-creation load covers the first display, and later visibility changes reload
        // page 1 and the parent.
        if(isVisibleToUser && !isFirstIn){
            LoadingDialogHelper.showLoading(getActivity());
            pageNo = 1;
            initData();
            mainFragment0 = (MainFragment0) getParentFragment();
            mainFragment0.initData();
        }
    }

    /**
     * Callers set pageNo first; any page other than 1 is appended by the reply rather than
     * replacing the list.
     */
    void initData() {
        if (user==null){
            LoadingDialogHelper.hideLoading(getActivity());
            return;
        }
        // Captured so the reply is replaced or appended by the page this request asked for, even
        // if pageNo changes meanwhile.
        final int requestedPage = pageNo;
        // Status 3 is what separates this list's request from OrderFragment2, which asks for
        // status 4.
        String[][] path = new String[][]{{"orderStatus", "3"}, {"pageNo", String.valueOf(requestedPage)}, {"pageSize", pageSize}};
        String[][] form = new String[][]{{"account", user.getAccount()},
                {"type", String.valueOf(user.getType())},
                {"orgId", String.valueOf(user.getOrgId())},
                {"id", user.getId()}};
        SMCallbackListener smCallbackListener = new SMCallbackListener() {
            @Override
            public void onSuccess(JSONObject response) {
                LoadingDialogHelper.hideLoading(getActivity());
                pullToRefreshListView.onRefreshComplete();
                try {
                    String orderListJson = response.getString("domains");
                    // The first page replaces the list, shared with the adapter so click positions match
                    // the rows shown; a later page is added below it. Bad JSON keeps the previous list.
                    List<Order> page = JsonUtil.parseList(orderListJson, Order.class);
                    // Example: 10 orders keeps paging on; 0 to 9 ends it.
                    isHasNext = page.size() >= Integer.parseInt(pageSize);
                    if (requestedPage == 1) {
                        finalList = page;
                        adapter.setOrders(finalList);
                    } else {
                        finalList.addAll(page);
                    }
                    adapter.notifyDataSetChanged();
                    // Stamps the pull-down header with the reply time as HH:mm.
                    pullToRefreshListView.getLoadingLayoutProxy(true, false)
                            .setLastUpdatedLabel("上次更新于:\t"+ DateFormatUtil.format(new Date(),"HH:mm"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure2(JSONObject jsonObject) {
                LoadingDialogHelper.hideLoading(getActivity());
                try {
                    if (jsonObject.getInt("code")==-11){
                        CommonUtil.showToast(getActivity(), "账号未入职，请联系客服");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int errCode, String errorMsg) {
                LoadingDialogHelper.hideLoading(getActivity());
                pullToRefreshListView.onRefreshComplete();
            }
        };
        SMRequest.send("mg_getOrdersByStatus", path, form,
                smCallbackListener, getActivity());
    }

    class RefreshDataReceive extends BroadcastReceiver {
        OrderFragment1 fragment;

        RefreshDataReceive(OrderFragment1 fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            if (fragment.mainFragment0 != null) {
                fragment.mainFragment0.initData();
                // A missing flag counts as true, which moves the parent to page 2.
                boolean flag = intent.getBooleanExtra("flag",true);
                if (flag){
                    fragment.mainFragment0.setCurrentPage(2);
                }
            }
            // Reloads page 1 with the loading indicator, whether or not the parent is known.
            LoadingDialogHelper.showLoading(fragment.getActivity());
            fragment.pageNo = 1;
            fragment.initData();
        }
    }

    /**
     * Builds the dialog only once and reuses it until stopProgressDialog releases it.
     */
    public void startProgressDialog() {
        if (progressDialog == null) {
            progressDialog = CustomProgressDialog.createDialog(getActivity());
            progressDialog.setMessage("");
            progressDialog.setCanceledOnTouchOutside(false);
        }
        progressDialog.show();
    }

    public void stopProgressDialog() {
        if (progressDialog != null) {
            progressDialog.dismiss();
            // Cleared so the next startProgressDialog builds a fresh dialog.
            progressDialog = null;
        }
    }
}
