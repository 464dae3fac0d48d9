/*
 * Runs the shop's order screen: a ViewPager whose first page is an order form, framed by the
 * bottom tabs that BaseActivity provides. Pressing send turns the form into one order, wraps it
 * with the cached login's account and password into a JSON request, and posts it through postSync
 * on a worker thread. Only after the server replies with code 0 is the row stored locally and the
 * form cleared. A daemon Timer runs pollTask every five seconds from initViews until onDestroy
 * cancels it. A broadcast receiver is registered under a permission in onResume and unregistered
 * in onPause.
 */
package com.pritaza.msdelivery.ui;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.google.gson.Gson;
import com.pritaza.msdelivery.R;
import com.pritaza.msdelivery.config.AppConfig;
import com.pritaza.msdelivery.db.MsLogic;
import com.pritaza.msdelivery.domain.AddressTb;
import com.pritaza.msdelivery.domain.CodeInfo;
import com.pritaza.msdelivery.domain.GetArrayAddress;
import com.pritaza.msdelivery.domain.MSCache;
import com.pritaza.msdelivery.domain.RequestJson;
import com.pritaza.msdelivery.domain.SyncTb;
import com.pritaza.msdelivery.domain.UserTb;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;

public class VendorCenterActivity extends BaseActivity{
  private LayoutInflater inflater;
  private Context context;
  private LinearLayout emptyView;
  private ViewPager pager;

  MsLogic logic;
  SyncTb syncTb;
  Gson gson;
  GetArrayAddress arrayAddress;
  Handler callbackHandler;
  private RefreshReceiver receiver;
  private MSCache cache;
  private Timer timer;

  private PagerAdapter pagerAdapter = null;
  /**
   * Pager indices: the order form sits at ORDER_PAGE (0), and onItem4Click jumps to DETAIL_PAGE
   * (3).
   */
  private final int ORDER_PAGE = 0;
  private final int VALUE_MINUS_ONE = -1;
  private final int VALUE_ONE = 1;
  private final int VALUE_TWO = 2;
  private final int DETAIL_PAGE = 3;
  private final static int CONSTANT_ONE = 1;
  private final static int VALUE_SIX = 6;
  private final static int VALUE_SEVEN = 7;
  private final static int VALUE_EIGHT = 8;
  /**
   * Views given to the pager; addOrderPage puts the order form here, tagged with its page index.
   */
  List<View> pageViews = new ArrayList<View>();

  final String pointJsonAction = "{action:address_getPointByJson}";
  static final String SERVER_URL = "https://delivery.example/json";
  /**
   * Toasted once the server accepts an order with code 0.
   */
  private final String successText = "提交成功";

  private LinearLayout orderView;
  private EditText userNameEdit;
  private EditText userPhoneEdit;
  private EditText destinationEdit;
  private EditText countEdit;
  private EditText moneyEdit;
  private EditText remarksEdit;
  private RadioButton payYesRadio;
  private RadioButton payNoRadio;
  AutoCompleteTextView addressInput;
  private Button sendButton;
  String[] addressList = null;

  private int counter = 0;
  private String pendingOrder = null;
  private String pendingTarget = null;

  private final String tagName = "devtag";

  Handler handler;

  BitmapDescriptor geoIcon;
  BitmapDescriptor blueIcon;
  BitmapDescriptor yellowIcon;

  /**
   * The handler, poll task and map marker icons are created with the activity object, so they
   * exist before initViews runs.
   */
  public VendorCenterActivity() {
    super();
    this.handler = new UiHandler(this);
    this.pollTask = new PollTask(this);
    this.geoIcon = BitmapDescriptorFactory.fromResource(R.drawable.icon_geo);
    this.blueIcon = BitmapDescriptorFactory.fromResource(R.drawable.gen_blue);
    this.yellowIcon = BitmapDescriptorFactory.fromResource(R.drawable.gen_yellow);
  }

  @Override
  void initViews() {
    // The inflater must be set before addOrderPage, because bindOrderForm inflates the form with
    // it.
    inflater = getLayoutInflater();
    this.context = this;
    RelativeLayout rl = (RelativeLayout) inflater.inflate(R.layout.vendorcenter_layout, null);
    this.logic = MsLogic.getInstance(context);
    this.syncTb = new SyncTb();
    this.gson = new Gson();
    contentContainer.addView(rl);
    emptyView = (LinearLayout) rl.findViewById(R.id.emptyView);

    // The activity-level findViewById can reach the pager only after rl is attached to
    // contentContainer, so this lookup must follow addView.
    pager = (ViewPager) findViewById(R.id.taskPager);
    // The form page goes into pageViews before the adapter is built.
    addOrderPage();
    // onResume registers this receiver, so it has to exist by then.
    this.receiver = new RefreshReceiver();
    this.cache = MSCache.getInstance();

    pagerAdapter = new VendorPagerAdapter(this);
    pager.setAdapter(pagerAdapter);

    pager.setOnPageChangeListener(new PageChangeListener(this));

    // polls every five seconds after a one second delay
    this.timer = new Timer(true);
    // A TimerTask can be scheduled only once, so initViews may run only once per activity
    // instance.
    this.timer.schedule(this.pollTask, 1000, 5000);

    // The screen opens on the order form.
    selectPage(ORDER_PAGE);

  }

  private void addOrderPage() {
    bindOrderForm();
    // The tag records the page index the view is shown at.
    orderView.setTag(ORDER_PAGE);
    pageViews.add(orderView);
  }

  /**
   * Posts the JSON of the given record to its URL and returns the response body, or null on failure.
   */
  public String postSync(SyncTb syncTb) {
    // The record's URL is passed through AppConfig.url before the request is built.
    HttpPost httpPost = new HttpPost(AppConfig.url(syncTb.getUrl()));
    List<NameValuePair> params = new ArrayList<NameValuePair>();
    // The whole JSON goes to the server as a single form field, jsonStr, encoded as UTF-8.
    params.add(new BasicNameValuePair("jsonStr", syncTb.getJsonStr()));
    try {
      UrlEncodedFormEntity formEntity = new UrlEncodedFormEntity(params, HTTP.UTF_8);
      httpPost.setEntity(formEntity);
      HttpClient httpClient = new DefaultHttpClient();
      // This is a blocking network call, so callers must be off the main thread; SendOrderListener
      // runs it on its own thread.
      HttpResponse response = httpClient.execute(httpPost);
      int resStatus = response.getStatusLine().getStatusCode();

      // The body is read before the status is checked, so a non-200 reply is read and then
      // dropped.
      String resOutString = EntityUtils.toString(response.getEntity());
      // Any status other than 200, such as a 500 carrying an error body, ends in null.
      if (resStatus == 200 && resOutString != null) {

        return resOutString;
      }
    } catch (Exception e) {
      // Any failure in encoding, connecting or reading is printed and falls through to null.
      System.out.println("?????????" + e.getMessage());
    }
    return null;
  }

  /**
   * Builds the form page and keeps its fields for onClick and clearForm; payment starts as not
   * paid.
   */
  private void bindOrderForm() {
    orderView = (LinearLayout) inflater.inflate(R.layout.business_act, null);
    this.userNameEdit = (EditText) orderView.findViewById(R.id.Food_userName);
    this.userPhoneEdit = (EditText) orderView.findViewById(R.id.Food_userPhone);
    this.destinationEdit = (EditText) orderView.findViewById(R.id.Food_Xiangxi_Destination);
    this.countEdit = (EditText) orderView.findViewById(R.id.Food_Count);
    this.moneyEdit = (EditText) orderView.findViewById(R.id.Food_Money);
    this.remarksEdit = (EditText) orderView.findViewById(R.id.Food_Remarks);
    this.payYesRadio = (RadioButton) orderView.findViewById(R.id.radio_Pay_yes);
    this.payNoRadio = (RadioButton) orderView.findViewById(R.id.radio_Pay_No);
    this.sendButton = (Button) orderView.findViewById(R.id.btn_Send_Order);
    this.addressInput = (AutoCompleteTextView) orderView.findViewById(R.id.Food_Destination);
    this.sendButton.setOnClickListener(new SendOrderListener());
    this.payNoRadio.setChecked(true);
    // ClientInitRunnable is started on its own thread with this activity, and the form is returned
    // without waiting for it.
    new Thread(new ClientInitRunnable(this)).start();
  }

  @Override
  protected void onDestroy() {
    // the poll timer's thread would otherwise go on running and keep this screen
    timer.cancel();
    super.onDestroy();
  }

  @Override
  void onTitleClick() {

  }

  @Override
  void onItem1Click() {

  }

  @Override
  void onItem2Click() {

  }

  @Override
  void onItem3Click() {

  }

  @Override
  void onItem4Click() {
    selectPage(DETAIL_PAGE);
  }

  @Override
  void goToLogOutFromItem5() {
    // Page index 4 is selected.
    selectPage(4);
  }

  @Override
  void initExtras() {
    // The base setup runs first, and the title is then replaced with the order-center string.
    super.initExtras();
    topTitle.setText(R.string.btnOrderCenter);
  }

  class RefreshReceiver extends BroadcastReceiver {

    /**
     * Registered broadcasts arrive here and are ignored.
     */
    @Override
    public void onReceive(Context context, Intent intent) {

    }
  }

  /**
   * Sends the form as one order under the localorder column names: to the server
   * (backorder_saveOrderByJson, user = the shop account) on a worker thread; once the server takes
   * it (code 0) the same row is kept in localorder, successText is shown and the form cleared,
   * otherwise the server's info is shown.
   */
  class SendOrderListener implements View.OnClickListener {

    @Override
    public void onClick(View v) {
      UserTb user = cache.getLogin(context);
      String pointName = addressInput.getText().toString();
      // The lookup uses the exact typed text; with no match, deliveryPointId is null but the typed
      // name is still sent.
      AddressTb point = logic.getAddressByName(pointName);
      final ContentValues order = new ContentValues();
      order.put("customerName", userNameEdit.getText().toString());
      order.put("customerTel", userPhoneEdit.getText().toString());
      order.put("deliveryPointId", point == null ? null : point.getAddrId());
      order.put("deliveryPointName", pointName);
      order.put("orderAddr", destinationEdit.getText().toString());
      // The count is parsed as a double and cut to an int: "2.9" becomes 2, and an empty field
      // becomes 0.
      order.put("dishCount", (int) number(countEdit));
      order.put("totalCharge", number(moneyEdit));
      order.put("remark", remarksEdit.getText().toString());
      // 1 when the paid radio is checked, otherwise 0; bindOrderForm and clearForm start it at 0.
      order.put("payStatus", payYesRadio.isChecked() ? 1 : 0);
      order.put("shopId", user.getUserShopId());
      order.put("userAccount", user.getUserName());
      // The creation time comes from the device clock in the pattern yyyy-MM-dd HH:mm:ss.
      order.put("createTimeName", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));

      Map<String, Object> param = new HashMap<String, Object>();
      // The columns are copied into a plain map, which becomes the request's param; order itself
      // is kept for the local insert.
      for (Map.Entry<String, Object> column : order.valueSet()) {
        param.put(column.getKey(), column.getValue());
      }
      Map<String, String> account = new HashMap<String, String>();
      account.put("account", user.getUserName());
      // The account and password of the cached login travel in the request's user part with every
      // order.
      account.put("password", user.getUserPasswd());
      RequestJson request = new RequestJson();
      request.setAction("backorder_saveOrderByJson");
      request.setUser(account);
      request.setParam(param);
      final SyncTb sync = new SyncTb();
      sync.setUrl(SERVER_URL);
      sync.setJsonStr(gson.toJson(request));

      new Thread(new Runnable() {
        @Override
        public void run() {
          // Runs here because postSync blocks.
          String reply = postSync(sync);
          final CodeInfo result = reply == null ? null : gson.fromJson(reply, CodeInfo.class);
          // The toast, the database insert and clearForm all touch views or UI state, so they are
          // posted back to the UI thread.
          runOnUiThread(new Runnable() {
            @Override
            public void run() {
              if (result != null && result.getCode() == 0) {
                // The row is stored only after the server accepts it, so a failed send leaves no
                // local row and the form keeps its input for another try.
                logic.insertLocalOrder(order);
                Toast.makeText(context, successText, Toast.LENGTH_SHORT).show();
                clearForm();
              } else {
                // A null result means postSync failed; any other code shows the server's info
                // text.
                Toast.makeText(context, result == null ? "网络连接失败" : result.getInfo(),
                    Toast.LENGTH_SHORT).show();
              }
            }
          });
        }
      }).start();
    }

    /** The field's number, 0 when it is empty or not a number. */
    private double number(EditText edit) {
      try {
        return Double.parseDouble(edit.getText().toString());
      } catch (NumberFormatException e) {
        return 0;
      }
    }
  }

  @Override
  protected void onPause() {
    // Pairs with the registration in onResume, so each pause undoes exactly one registration.
    unregisterReceiver(this.receiver);
    super.onPause();
  }

  @Override
  protected void onResume() {
    IntentFilter filter = new IntentFilter();
    filter.addAction("com.pritaza.msdelivery.getresponse");
    filter.addAction("com.pritaza.msdelivery.getmypoint");
    filter.addAction("com.pritaza.msdelivery.needrefresh");
    filter.addAction("com.pritaza.msdelivery.getnewtask");
    // Only senders holding this permission can deliver these four actions to the receiver.
    this.registerReceiver(this.receiver, filter, "com.pritaza.msdelivery.permission.BROADCAST", null);
    // The title is set again on every resume.
    initExtras();
    super.onResume();
  }

  private void resetTabColors() {
    // Hides emptyView and sets all five tabs to their normal icons and grey text.
    emptyView.setVisibility(View.GONE);
    this.itemImage1.setBackgroundResource(R.drawable.reciver_nomal);
    this.itemImage2.setBackgroundResource(R.drawable.send_nomal);
    this.itemImage3.setBackgroundResource(R.drawable.order_nomal);
    this.itemImage4.setBackgroundResource(R.drawable.detail_nomal);
    this.itemImage5.setBackgroundResource(R.drawable.account_nomal);
    this.itemText1.setTextColor(this.getResources().getColor(R.color.search_bottem_textcolor));
    this.itemText2.setTextColor(this.getResources().getColor(R.color.search_bottem_textcolor));
    this.itemText3.setTextColor(this.getResources().getColor(R.color.search_bottem_textcolor));
    this.itemText4.setTextColor(this.getResources().getColor(R.color.search_bottem_textcolor));
    this.itemText5.setTextColor(this.getResources().getColor(R.color.search_bottem_textcolor));
  }

  /**
   * Resets every tab, moves the pager to currentItem, then gives the first tab its selected icon
   * and orange text.
   */
  void selectPage(int currentItem) {
    resetTabColors();
    pager.setCurrentItem(currentItem);
    this.itemImage1.setBackgroundResource(R.drawable.reciver_sel);
    this.itemText1.setTextColor(Color.parseColor("#FF8C00"));
  }

  /**
   * Created in the constructor, scheduled once in initViews, and stopped with timer.cancel in
   * onDestroy.
   */
  TimerTask pollTask;

  String lastResponse = null;

  @SuppressLint("NewApi")
  private void showNotification(int id, String title, String content, String tickerText) {
    Intent intent = new Intent(this, VendorCenterActivity.class);
    // Request code 0 with FLAG_UPDATE_CURRENT makes every call share one PendingIntent that
    // reopens this activity, updated in place.
    PendingIntent pintent =
        PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);

    Notification.Builder builder = new Notification.Builder(this);
    Notification notification =
        builder.setAutoCancel(true).setContentTitle(title)
            .setContentText(content).setTicker(tickerText).setDefaults(Notification.DEFAULT_ALL)
            .setSmallIcon(R.drawable.ic_launcher).setWhen(System.currentTimeMillis())
            .setContentIntent(pintent).build();

    NotificationManager manager =
        (NotificationManager) getSystemService(android.content.Context.NOTIFICATION_SERVICE);
    // A call with an id already showing replaces that notification; different ids stack.
    manager.notify(id, notification);
  }

  /**
   * Returns every field to the state bindOrderForm leaves it in, with payment back to not paid.
   */
  private void clearForm() {
    this.userNameEdit.setText("");
    this.userPhoneEdit.setText("");
    this.addressInput.setText("");
    this.destinationEdit.setText("");
    this.countEdit.setText("");
    this.moneyEdit.setText("");
    this.payNoRadio.setChecked(true);
    this.remarksEdit.setText("");
  }

}
