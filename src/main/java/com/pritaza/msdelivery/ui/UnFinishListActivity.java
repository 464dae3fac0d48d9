/*
 * Shows the courier's orders with status 5 for one creation day in a pull-to-refresh list, one
 * page at a time. onCreate sets createDate to today in yyyy-MM-dd form and creates the handler. It
 * then calls loadOrders, which binds the list view, packs page, page size, courier name, status
 * and date into a JSON request held in syncRequest, and starts an OrderLoader thread. Each pull
 * from the top requests the next page, and the filter button opens a date picker seeded from
 * calendar.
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
import android.widget.TextView;

import com.pritaza.msdelivery.R;
import com.pritaza.msdelivery.adapter.FinishOrderAdapter;
import com.pritaza.msdelivery.db.MsLogic;
import com.pritaza.msdelivery.domain.FinishOrderdomains;
import com.pritaza.msdelivery.domain.Orderdomains;
import com.pritaza.msdelivery.domain.SyncTb;
import com.pritaza.msdelivery.library.ILoadingLayout;
import com.pritaza.msdelivery.library.PullToRefreshBase;
import com.pritaza.msdelivery.library.PullToRefreshBase.Mode;
import com.pritaza.msdelivery.library.PullToRefreshBase.OnRefreshListener;
import com.pritaza.msdelivery.library.PullToRefreshListView;
import com.pritaza.msdelivery.util.DefineProgressDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class UnFinishListActivity extends Activity{
    List<FinishOrderdomains> finishOrders;
    PullToRefreshListView listView;
    SyncTb syncRequest;
    Orderdomains order;
    Handler handler;
    FinishOrderAdapter adapter;
    String pendingText;
    String createDate;
    TextView promptView;
    private ImageView filterButton;
    private Calendar calendar;
    List<FinishOrderdomains> pageItems = new ArrayList<FinishOrderdomains>();
    Integer currentPage =1;
    Integer pageSize=10;
    DefineProgressDialog progressDialog;
    private final String jsonUrl="https://delivery.example/json";
    private final int firstStatus=1;
    private final int secondStatus=2;
    private final int unfinishedStatus=5;
    private final int smallPageSize=20;
    private final int largePageSize=40;
    private SimpleDateFormat dateFormat=new SimpleDateFormat("yyyy-MM-dd");

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_unfinishlist);
		promptView=(TextView)findViewById(R.id.tv_unprompt);
		filterButton=(ImageView)findViewById(R.id.iv_unfsFind);
		filterButton.setOnClickListener(new DateClickListener());
		calendar=Calendar.getInstance();
         // createDate is sent as createTimeName, so the first request is for the current day.
         createDate=dateFormat.format(new Date());
		// Assigned before loadOrders starts the loader thread, which may run as soon as start()
		// returns.
		handler=new OrderHandler(UnFinishListActivity.this);
		// Must run before the list setup below, because loadOrders is what assigns listView;
		// setMode would otherwise be called on a null field.
		loadOrders();

        // Only a pull down from the top triggers a refresh, and the labels go on the start-edge
        // layout alone (true, false).
        listView.setMode(Mode.PULL_FROM_START);
        ILoadingLayout proxy= listView.getLoadingLayoutProxy(true, false);
        proxy.setPullLabel("下拉刷新....");
        proxy.setRefreshingLabel("正在载入....");
        proxy.setReleaseLabel("放开刷新....");
        listView.setOnRefreshListener(new RefreshListener());
        progressDialog=new DefineProgressDialog(UnFinishListActivity.this,getResources().getString(R.string.loading));
        progressDialog.show();

	}
    /**
     * Rebuilds syncRequest from the current page, size, courier and date fields on every call,
     * then hands the fetch to a new background thread. With the defaults it sends pager
     * {currentpage:1, pagesize:10} and param {orderStatus:5, createTimeName: today}.
     */
    final void loadOrders(){
        listView=(PullToRefreshListView)findViewById(R.id.listView_unfinishList);
        Log.e("sysout", "" + MsLogic.getInstance(UnFinishListActivity.this).getUser().getUserRealName());

        try {
            JSONObject pager=new JSONObject();
            pager.put("currentpage",currentPage);
            pager.put("pagesize",pageSize);
            JSONObject param=new JSONObject();
            param.put("courierName",MsLogic.getInstance(UnFinishListActivity.this).getUser().getUserRealName());
            param.put("orderStatus", unfinishedStatus);
            param.put("createTimeName", createDate);
            JSONObject jsonObject=new JSONObject();
            jsonObject.put("pager",pager);
            jsonObject.put("param",param);
            jsonObject.put("action","backorder_pagerByJson");
            String synchStr=String.valueOf(jsonObject);
            Log.e("tag",""+synchStr);
            syncRequest=new SyncTb();
            syncRequest.setJsonStr(synchStr);
            syncRequest.setUrl(jsonUrl);
        } catch (JSONException e) {
            // If building the JSON fails, syncRequest keeps its earlier value, or stays null on
            // the first call, and the thread below still starts.
            e.printStackTrace();
        }

        new Thread(new OrderLoader(UnFinishListActivity.this)).start();
    }

    /**
     * 刷新数据
     */
    public void refreshList(){
        // Only redraws from the adapter's current list and fetches nothing, so any new page must
        // already be in that list.
        adapter.notifyDataSetChanged();
    }

    private class RefreshListener implements OnRefreshListener<ListView>{
        @Override
        public void onRefresh(PullToRefreshBase<ListView> refreshView) {
            // Each pull moves to the next page instead of reloading page 1: the first pull sends
            // currentpage 2, the next one 3, and the page size stays 10.
            currentPage=currentPage+1;
            loadOrders();
        }
    }
    class DateClickListener implements View.OnClickListener {

        private DateClickListener() {}

        @Override
        public void onClick(View v) {
            // calendar was set to the current time in onCreate. Calendar.MONTH is zero-based,
            // which is the same form DatePickerDialog expects.
            DatePickerDialog dialog = new DatePickerDialog(
                    UnFinishListActivity.this, new DatePickedListener(UnFinishListActivity.this),calendar.get(Calendar.YEAR), calendar
                    .get(Calendar.MONTH), calendar
                    .get(Calendar.DAY_OF_MONTH));
            dialog.show();
        }
    }

}
