/*
 * Shows a shop's orders as a paged pull-to-refresh list, optionally filtered by one order status.
 * Loading runs on worker threads created by runnables that receive this fragment. They call
 * requestPage, which posts a "backorder_pagerByJson" search for the logged-in user's shop and
 * reports through handler, a SearchMessageHandler, with a MSG_* code. Page 1 replaces domains and
 * builds a new adapter; later pages only store searchResult for the handler.
 */
package com.pritaza.msdelivery.ui;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.pritaza.msdelivery.R;
import com.pritaza.msdelivery.adapter.DeliveryListAdapter;
import com.pritaza.msdelivery.domain.MSCache;
import com.pritaza.msdelivery.domain.SearchDomains;
import com.pritaza.msdelivery.domain.SearchPager;
import com.pritaza.msdelivery.domain.SearchParam;
import com.pritaza.msdelivery.domain.SearchResultTb;
import com.pritaza.msdelivery.domain.SearchTb;
import com.pritaza.msdelivery.domain.SyncTb;
import com.pritaza.msdelivery.domain.UserTb;
import com.pritaza.msdelivery.library.ILoadingLayout;
import com.pritaza.msdelivery.library.PullToRefreshBase;
import com.pritaza.msdelivery.library.PullToRefreshListView;
import com.pritaza.msdelivery.util.JsonHttpClient;

import java.util.ArrayList;
import java.util.List;

public class SearchListFragment extends Fragment {

    private String logTag = "msd_SearchListFragment";

    PullToRefreshListView listView;
    TextView errorText;

    Gson gson;

    SearchTb searchRequest;
    SearchParam searchParam;
    SearchPager pager;
    SearchResultTb searchResult;

    /**
     * Pages hold 15 items; firstPage is the index at which requestPage rebuilds domains and the
     * adapter instead of only storing the result.
     */
    int pageSize = 15, firstPage = 1;

    Handler handler;
    DeliveryListAdapter adapter;
    List<SearchDomains> domains = new ArrayList<>();
    UserTb user;

    int MSG_FIRST_PAGE = 1;
    int MSG_REFRESH = 2;
    int MSG_LOAD_MORE = 3;
    int MSG_EMPTY = 4;
    int MSG_ERROR = 5;

    Integer orderStatus = null;
    String createTimeName = null;
    private Context context;

    public SearchListFragment() {
    }

    /**
     * The status is also stored in the arguments so a fragment recreated through the no-arg
     * constructor can recover it in onCreate; context is not stored that way, so onCreate falls
     * back to getActivity.
     */
    public SearchListFragment(Context context, Integer status) {
        this.context = context;
        this.orderStatus = status;
        Bundle args = new Bundle();
        args.putSerializable("orderStatus", status);
        setArguments(args);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // recreated by the system through the no-arg constructor: the status comes from the arguments
        if (context == null) {
            context = getActivity();
            orderStatus = getArguments() == null ? null : (Integer) getArguments().getSerializable("orderStatus");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.search_list_act, null);
        listView = (PullToRefreshListView) view.findViewById(R.id.search_list);
        errorText = (TextView) view.findViewById(R.id.txt_error_search);
        gson = new Gson();
        // handler and gson must exist before initListView starts the first load thread, which uses
        // both.
        handler = new SearchMessageHandler(this);
        initListView();
        return view;
    }

    private void initListView() {
        domains.clear();

        Thread thread = new Thread(new SearchPageLoadRunnable(this));
        thread.start();

        // Only pull-from-start is enabled, so onPullUpToRefresh never fires; further pages are
        // requested when the last item becomes visible.
        listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        ILoadingLayout startLabels = listView.getLoadingLayoutProxy(true, false);

        startLabels.setPullLabel("下拉刷新....");
        startLabels.setRefreshingLabel("正在载入....");
        startLabels.setReleaseLabel("放开刷新....");

        listView.setOnRefreshListener(new PullRefreshListener());
        listView.setOnLastItemVisibleListener(new PullRefreshSearchListener(this));
    }

    /**
     * Called from the load runnables' threads; its results reach the screen only through handler
     * messages. what is the code sent on success; for example, requestPage(2, MSG_LOAD_MORE) asks
     * for the second page of 15 items.
     */
    final void requestPage(int index, int what) {
        // do request page search here
        user = MSCache.getInstance().getLogin(
                getActivity().getApplicationContext());
        searchParam = new SearchParam(user.getUserShopId());
        pager = new SearchPager(index, pageSize);
        if (orderStatus != null) {
            searchParam.setOrderStatus(orderStatus);
        }
        searchRequest = new SearchTb("backorder_pagerByJson", searchParam, pager);

        SyncTb request = new SyncTb();
        request.setJsonStr(gson.toJson(searchRequest));
        request.setUrl("https://api.delivery.example/json");
        String resultStr = JsonHttpClient.post(request);
        // A null reply means the post failed and sends MSG_ERROR; a first page with no domains
        // sends MSG_EMPTY instead of what.
        if (resultStr != null) {
            searchResult = gson.fromJson(resultStr,
                    SearchResultTb.class);

            // Later pages leave domains and adapter untouched; the handler gets the new page only
            // through the searchResult field.
            if (index != firstPage) {

                handler.obtainMessage(what).sendToTarget();

            } else {
                // a new list: the one on screen changes only on the UI thread
                domains = new ArrayList<SearchDomains>();
                if (searchResult.getDomains() != null
                        && searchResult.getDomains().size() > 0) {
                    domains.addAll(searchResult.getDomains());
                    if (searchResult.getDomains().get(0) != null) {

                        // createTimeName is taken from the first result only.
                        createTimeName = searchResult.getDomains().get(0)
                                .getCreateTimeName();
                    }
                    adapter = new DeliveryListAdapter(context, domains);

                    handler.obtainMessage(what).sendToTarget();
                } else {
                    handler.obtainMessage(MSG_EMPTY).sendToTarget();
                }
            }
        } else {
            handler.obtainMessage(MSG_ERROR).sendToTarget();
        }
    }

    /**
     * Requires adapter, which exists only after a first page with results, and must run on the UI
     * thread because it notifies the list view.
     */
    public void refreshAdapter() {
        adapter.notifyDataSetChanged();
    }

    public void search(String keyword) {
        // add request search
        if(keyword.equals("") && keyword.length()<=0){
            new Thread(new SearchPageLoadRunnable(this)).start();
        }else{
            Thread thread = new Thread(new SearchKeywordRunnable(this, keyword));
            thread.start();
        }

    }

    class PullRefreshListener implements
            PullToRefreshBase.OnRefreshListener2<ListView> {

        private PullRefreshListener() {}

        @Override
        public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
            //下拉刷新
            PullDownRefreshRunnable runnable = new PullDownRefreshRunnable(SearchListFragment.this);
            Thread thread = new Thread(runnable);
            thread.start();
        }

        @Override
        public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        }
    }
}
