/*
 * Shows one delivery order to a rider: a Baidu map that follows the current location, a cycling
 * route and its distance, the sender and receiver details, the fee text, and buttons that change
 * with the order status passed in. The Intent extras are read in onCreate before setContentView,
 * because setContentView triggers onContentChanged, which binds every view and depends on order,
 * mStatues and the two coordinates already being set. Button clicks send a status change through
 * sendHttp. The JSON reply is handed to mHandler, which shows the result, broadcasts a list
 * refresh and closes the screen. Navigation converts Baidu coordinates through the AMap REST
 * service and then opens the AMap app.
 */
package com.pritaza.msdelivery.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.location.LocationClientOption.LocationMode;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BaiduMap.OnMapLoadedCallback;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.UiSettings;
import com.baidu.mapapi.model.LatLng;
import com.pritaza.msdelivery.overlay.BikingRouteOverlay;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.route.BikingRoutePlanOption;
import com.baidu.mapapi.search.route.BikingRouteResult;
import com.baidu.mapapi.search.route.DrivingRouteResult;
import com.baidu.mapapi.search.route.OnGetRoutePlanResultListener;
import com.baidu.mapapi.search.route.PlanNode;
import com.baidu.mapapi.search.route.RoutePlanSearch;
import com.baidu.mapapi.search.route.TransitRouteResult;
import com.baidu.mapapi.search.route.WalkingRouteResult;
import com.pritaza.msdelivery.R;
import com.pritaza.msdelivery.application.MyApplication;
import com.pritaza.msdelivery.db.DBWrapper;
import com.pritaza.msdelivery.entity.JsonParam;
import com.pritaza.msdelivery.entity.Order;
import com.pritaza.msdelivery.entity.UserBase;
import com.pritaza.msdelivery.net.HttpclientManager;
import com.pritaza.msdelivery.net.SMRequest;
import com.pritaza.msdelivery.net.SMRequest.SMOnResponseListenter;
import com.pritaza.msdelivery.net.hCallback;
import com.pritaza.msdelivery.util.CommonUtil;
import com.pritaza.msdelivery.util.DateFormatUtil;
import com.pritaza.msdelivery.util.LoadingDialogHelper;
import com.pritaza.msdelivery.util.SharedDataTool;
import com.pritaza.msdelivery.view.CustomProgressDialog;
import com.pritaza.msdelivery.view.MyDialog;
import com.umeng.analytics.MobclickAgent;

import java.io.IOException;
import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Map;

import org.apache.http.client.ClientProtocolException;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 订单详情界面
 */
public class OrderContentActivity extends Activity {
	ImageView mImageViewBack;
	/**
	 * Deserialized from the "order" Intent extra in onCreate and read throughout onContentChanged,
	 * the click handlers and sendHttp, so it must be present before the content view is set.
	 */
	Order order;
	TextView order_content_beizhu_1;
	private LinearLayout llBianHao;
	private LinearLayout llWeight;
	RelativeLayout mRelativeLayoutBlow;
	TextView mTextViewZhengChang;
	TextView mTextViewYiChang;
	/**
	 * Customer (meLatLng) and merchant (mbLatLng) points, built in onCreate only when both the
	 * merchant and customer latitudes are non-null; otherwise they stay null.
	 */
	LatLng meLatLng;
	LatLng mbLatLng;
	TextView mTextViewbTel_01;
	TextView mTextVieweTel_01;
	TextView mTextViewbAddress_01;
	TextView mTextVieweAddress_01;
	TextView mTextViewFaHuoRen_01;
	TextView mTextViewShouHuoRen_01;
	TextView mTextViewDistance_01;
	TextView mTextViewBeizhu_01;
	ImageView mImageChange1;
	RelativeLayout mRelativeLayoutBeiZhu_1;
	TextView mTextViewTime;
	TextView mTextViewType;
	TextView mTextViewWeight;
	TextView mTextViewCode;
	Button mButtonGrab;
	TextView mTextViewPeiSongFei;
	// 异常布局
	LinearLayout mLinearLayoutYiChangBuJu;
	// 上报按钮
	TextView tvShangBao;
	ImageView ivShangBao;
	private Button btnNavigation;// 导航应用的Button

	/**
	 * Order status as a string from the "statue" extra; it is parsed with Integer.valueOf wherever
	 * it is switched on, so it must hold a number.
	 */
	String mStatues;
	private CustomProgressDialog progressDialog;
	UiSettings mUiSettings;

	MapView mMapView = null;
	// 百度地图对象
	BaiduMap mBaiduMap = null;
	// 定位相关
	public LocationClient mLocationClient = null;
	public BDLocationListener myListener = new MyLocationListener();
	/**
	 * Set to true and never read by the code shown.
	 */
	private boolean isFirstLoc = true;// 是否首次定位
	// 定位得到的经纬度
	double bdLatitude = 0;
	double bdLongitude = 0;
	// 是否是上报
	boolean isShangBao = false;
	// 导航上报退出相关对话框
	MyDialog confirmDialog;

	// 标记订单是否统计过
	private boolean isStatistics = false;

	/**
	 * 坐标转换url
	 * @param x 代表经度
	 * @param y 代表纬度
	 */
	final void convertPoint(double x,double y){
		// Sends the Baidu-system point (x = longitude, y = latitude) to the AMap coordinate
		// convert endpoint; coordsys=baidu matches the bd09ll type configured in initLocation.
		String url = "https://restapi.amap.com/v3/assistant/coordinate/convert?locations="+x+","+y+"&coordsys=baidu&output=json&key=YOUR_AMAP_KEY";
		SMRequest.get(url, new SMOnResponseListenter() {
			@Override
			public void onResponse(String result) {
				try {
					JSONObject json = new JSONObject(result);
					String stateResult = json.getString("status");
					String info = json.getString("info");
					 // A "status" of "1" means the conversion succeeded; any other value shows the
					 // service's "info" text as a toast and opens nothing.
					 if (stateResult.equals("1")) {
						String locationsT = json.getString("locations");
						// "locations" comes back as "lon,lat", so index 0 is longitude and index 1
						// is latitude; a reply without a comma would make index 1 throw.
						String locationS[] = locationsT.split(",");
						String lon = locationS[0];
						String lat = locationS[1];
						System.out.println(lon+"-------->"+lat);

						PackageManager pManager = OrderContentActivity.this.getPackageManager();

						// The app's visible label is passed as sourceApplication in the navigation
						// URI.
						String appname = OrderContentActivity.this.getApplicationInfo().loadLabel(pManager).toString();

						Intent intent = new Intent();

						intent.setAction(Intent.ACTION_VIEW);

						intent.addCategory(Intent.CATEGORY_DEFAULT);

						// Opens the AMap navigation URI with the converted point; startActivity is
						// called with no check that an app can handle the URI.
						intent.setData(Uri.parse("androidamap://navi?sourceApplication="+appname+"&lat="+lat+"&lon="+lon+"&dev=0&style=3"));

						startActivity(intent);
					} else {
						Toast.makeText(OrderContentActivity.this, info, Toast.LENGTH_SHORT).show();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		},this);
	}

	/**
	 * 定位SDK监听函数
	 */
	public class MyLocationListener implements BDLocationListener {

		@Override
		public void onReceiveLocation(BDLocation location) {
			// Updates are dropped when no location arrived or before onContentChanged has bound
			// the map view.
			if (location == null || mMapView == null) {
				return;
			}
			bdLatitude = location.getLatitude();
			bdLongitude = location.getLongitude();

			LatLng ll = new LatLng(location.getLatitude(),
					location.getLongitude());
			// Every fix recenters the map. With the 1000 ms scan span the map keeps following the
			// rider while the client runs.
			mBaiduMap.setMapStatus(MapStatusUpdateFactory.newLatLng(ll));
			// The report flow waits for a fresh fix. It clears the flag first so later fixes do
			// not reopen the dialog, then closes the loading dialog opened on click.
			if (isShangBao) {
				isShangBao = false;
				LoadingDialogHelper.dismiss(OrderContentActivity.this);
				initDialogShow("确定上报该订单吗？", "确定", "baiduidentifier");
			}
		}

		@Override
		public void onReceivePoi(BDLocation poiLocation) {
		}

	}

	/**
	 * 自动刷新locationClient
	 */
	private void initLocation() {
		// Sets up continuous high-accuracy tracking. Coordinates come back in bd09ll, which is
		// what convertPoint sends with coordsys=baidu.
		LocationClientOption option = new LocationClientOption();
		option.setLocationMode(LocationMode.Hight_Accuracy);
		option.setCoorType("bd09ll"); // 百度经纬度坐标系
		// 1000 ms scan span: the client keeps reporting about once per second instead of locating
		// just once.
		option.setScanSpan(1000);
		option.setIsNeedAddress(true);
		option.setOpenGps(true);
		option.setLocationNotify(true);
		option.setIsNeedLocationDescribe(true);
		option.setIsNeedLocationPoiList(true);
		option.setIgnoreKillProcess(true);
		option.SetIgnoreCacheException(false);
		option.setEnableSimulateGps(false);
		mLocationClient.setLocOption(option);
	}

	/**
	 * 弹出确认对话框，用户点击"确定"按钮后按标识处理
	 */
    @SuppressWarnings("deprecation")
    @SuppressLint("InflateParams")
    public void initDialogShow(String title, String queding, final String biaoshi) {
		// Builds a new confirm dialog on each call and stores it in confirmDialog; the click
		// handlers read that field, so they always dismiss the most recently shown dialog.
		LayoutInflater inflater = LayoutInflater.from(OrderContentActivity.this);
		View dialogView = inflater.inflate(R.layout.dialog_zhuxiao, null);
		confirmDialog = new MyDialog(OrderContentActivity.this, 0, 0, dialogView, R.style.Theme_Transparent);
		TextView tv_title = (TextView) dialogView.findViewById(R.id.tv_dialog_word);
		TextView tv_queding = (TextView) dialogView.findViewById(R.id.tv_dialog_queding);
		TextView tv_quxiao = (TextView) dialogView.findViewById(R.id.tv_dialog_quxiao);
		tv_title.setText(title);
		tv_queding.setText(queding);
		tv_queding.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// The biaoshi tag picks what "confirm" does. "queding" only closes the dialog;
				// "baocunidentifier", "baocun2" and unknown tags do nothing, so the dialog stays
				// open.
				switch (biaoshi) {
				case "queding":

					confirmDialog.dismiss();
					break;
				case "baocunidentifier":
					break;
				case "baocun2":
					break;
				// Report confirmed: deletes the locally cached order, tells listeners of
				// "com.refresh.orderFragment5" to reload, and closes this screen. It sends no
				// network request.
				case "baiduidentifier":
					// 删除缓存信息
					new DBWrapper(OrderContentActivity.this).deleteOrder(order.getId());
					Toast.makeText(OrderContentActivity.this, "订单上报成功！可在已完成页面查看", Toast.LENGTH_SHORT).show();
					Intent intent = new Intent();
					intent.setAction("com.refresh.orderFragment5");
					sendBroadcast(intent);
					confirmDialog.dismiss();
					finish();
					break;
				default:
					break;
				}

			}
		});
		// Cancel only closes the dialog and leaves any report state as it is.
		tv_quxiao.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				confirmDialog.dismiss();
			}
		});
		confirmDialog.show();
	}

	@SuppressWarnings("unused")
	@Override
	public void onContentChanged() {
		// Runs inside setContentView from onCreate, so all view lookups and listeners are wired
		// here, before super.onCreate returns.
		mTextViewDistance_01 = (TextView) findViewById(R.id.order_content_distance_1);
		mMapView = (MapView) findViewById(R.id.bmapView);
		// 获得地图对象
		mBaiduMap = mMapView.getMap();
		// 获得百度地图 的UI控制器
		mUiSettings = mBaiduMap.getUiSettings();
		// 定位初始化
		mLocationClient = new LocationClient(this);
		// The listener is registered before start() so the first fix is not missed. Tracking then
		// runs until onDestroy stops the client.
		mLocationClient.registerLocationListener(myListener);
		initLocation();
		mLocationClient.start();
		// The listener field is set in a field initializer, so it already exists when it is
		// registered here; the search object is destroyed after the first successful cycling
		// result.
		mSearch = RoutePlanSearch.newInstance();
		mSearch.setOnGetRoutePlanResultListener(listener);
		// 设置地图加载完成回调
		mBaiduMap.setOnMapLoadedCallback(new OnMapLoadedCallback() {
			@Override
			public void onMapLoaded() {
			}
		});

		// 计算距离部分开始
		PlanNode stNode = null;
		PlanNode enNode = null;

		// Picks the route ends by status: 1 and 4 go from the rider (MyApplication.lat/lng) to the
		// merchant, 2 and 5 from the rider to the customer, 3 and 6 from the merchant to the
		// customer. Any other status leaves both nodes null and no search is made.
		if (Integer.valueOf(mStatues) == 1) {
			stNode = PlanNode.withLocation(new LatLng(MyApplication.lat, MyApplication.lng));// 我位置
			enNode = PlanNode.withLocation(mbLatLng); // 商家位置
		} else if (Integer.valueOf(mStatues) == 2) {
			stNode = PlanNode.withLocation(new LatLng(MyApplication.lat, MyApplication.lng));// 我位置
			enNode = PlanNode.withLocation(meLatLng); // 顾客位置
		} else if (Integer.valueOf(mStatues) == 3 || Integer.valueOf(mStatues) == 6) {
			stNode = PlanNode.withLocation(mbLatLng); // 商家位置
			enNode = PlanNode.withLocation(meLatLng); // 顾客位置
		} else if (Integer.valueOf(mStatues) == 4) {
			stNode = PlanNode.withLocation(new LatLng(MyApplication.lat, MyApplication.lng));// 我位置
			enNode = PlanNode.withLocation(mbLatLng); // 商家位置

		} else if (Integer.valueOf(mStatues) == 5) {
			stNode = PlanNode.withLocation(new LatLng(MyApplication.lat, MyApplication.lng));// 我位置
			enNode = PlanNode.withLocation(meLatLng); // 顾客位置
		}
		if (stNode != null && enNode != null) {
			mSearch.bikingSearch(new BikingRoutePlanOption().from(stNode).to(enNode));
		}
		mTextViewPeiSongFei = (TextView) findViewById(R.id.text_peisongfei);
		mRelativeLayoutBlow = (RelativeLayout) findViewById(R.id.order_content_ry_blow);
		llBianHao = (LinearLayout) findViewById(R.id.order_content_biaohao);
		llWeight = (LinearLayout) findViewById(R.id.order_content_weight_ly);
		order_content_beizhu_1 = (TextView) findViewById(R.id.order_content_beizhu_1);
		mRelativeLayoutBeiZhu_1 = (RelativeLayout) findViewById(R.id.order_content_beizhu_ry_1);
		mTextViewZhengChang = (TextView) findViewById(R.id.yichangbuju_zhengchang);
		mTextViewYiChang = (TextView) findViewById(R.id.yichangbuju_yichang);
		mTextViewbTel_01 = (TextView) findViewById(R.id.tv_btel_1);
		mTextVieweTel_01 = (TextView) findViewById(R.id.tv_etel_1);
		mTextViewbAddress_01 = (TextView) findViewById(R.id.order_content_baddress_01);
		mTextVieweAddress_01 = (TextView) findViewById(R.id.order_content_eaddress_01);
		mTextViewFaHuoRen_01 = (TextView) findViewById(R.id.order_content_bname_1);
		mTextViewShouHuoRen_01 = (TextView) findViewById(R.id.order_content_ename_1);
		mTextViewTime = (TextView) findViewById(R.id.order_content_time);
		mTextViewType = (TextView) findViewById(R.id.order_content_type);
		mTextViewWeight = (TextView) findViewById(R.id.order_content_weight);
		mTextViewCode = (TextView) findViewById(R.id.order_content_code);
		mImageViewBack = (ImageView) findViewById(R.id.order_content_back);
		mImageChange1 = (ImageView) findViewById(R.id.order_content_jiantou_1);
		mTextViewBeizhu_01 = (TextView) findViewById(R.id.order_content_beizhuinfo_01);
		mButtonGrab = (Button) findViewById(R.id.order_content_grab);
		mLinearLayoutYiChangBuJu = (LinearLayout) findViewById(R.id.oder_content_yichangly);
		// 上报按钮
		tvShangBao = (TextView) findViewById(R.id.text_shang_bao);
		ivShangBao = (ImageView) findViewById(R.id.ivShangBao);
		// 导航按钮
		btnNavigation = (Button) findViewById(R.id.btnNavigation);
		btnNavigation.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Status "1" navigates to the merchant; every other status navigates to the
				// customer. The Baidu point goes to convertPoint with longitude first.
				LatLng end = mStatues.equals("1") ? mbLatLng : meLatLng; // 导航去路线的终点：商家或顾客
				convertPoint(end.longitude, end.latitude);
			}
		});
		// The report entry (text and icon) is shown only for status 4.
		if (Integer.valueOf(mStatues) != 4) {
			tvShangBao.setVisibility(View.GONE);
			ivShangBao.setVisibility(View.GONE);
		}
		// For statuses 1 and 2 the fee label turns into a route-planning link that passes the
		// chosen end point's latitude and longitude as strings to RoutePlanActivity.
		if (mStatues.equals("1") || mStatues.equals("2")) {
			mTextViewPeiSongFei.setText("路径规划");
			mTextViewPeiSongFei.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					LatLng end = mStatues.equals("1") ? mbLatLng : meLatLng;
					Intent intent = new Intent(OrderContentActivity.this, RoutePlanActivity.class);
					intent.putExtra("lat", String.valueOf(end.latitude));
					intent.putExtra("lng", String.valueOf(end.longitude));
					startActivity(intent);
				}
			});
		} else {
			// Fee text depends on user type. Type 6 always shows commission × delivery charge.
			// Type 1 shows it only when the commission flag is 1, and appends the cash-on-delivery
			// total when it is non-null and non-zero. Other types keep the layout's text.
			UserBase ub = SharedDataTool.getInstance().getUser();
			if (ub.getType() == 6) {
				String s = SharedDataTool.getInstance().getCommission();
				if (s != null && order.getDeliveryCharge() != null) {
					double discounts = Double.parseDouble(s);
					// The double product is rounded half-up to one decimal, e.g. commission "0.8"
					// × charge 6.5 → 5.2 → "配送费5.2元". Nothing is shown if the commission string or
					// the delivery charge is null.
					BigDecimal bd1 = new BigDecimal(discounts * order.getDeliveryCharge());
					BigDecimal bd2 = bd1.setScale(1, BigDecimal.ROUND_HALF_UP); // 取小数点后一位
					mTextViewPeiSongFei.setText("配送费" + bd2.toString() + "元"); // TextView控件赋值
				}
			} else if (ub.getType() == 1) {
				if (SharedDataTool.getInstance().getCommissionFlag() == 1) {
					// 佣金赋值
					String s = SharedDataTool.getInstance().getCommission();
					if (s != null && order.getDeliveryCharge() != null) {
						double discounts = Double.parseDouble(s);
						BigDecimal bd1 = new BigDecimal(discounts * order.getDeliveryCharge());
						BigDecimal bd2 = bd1.setScale(1, BigDecimal.ROUND_HALF_UP); // 取小数点后一位
						// A non-zero cash-on-delivery total makes the label longer, so the text
						// size is lowered to the x26 dimension.
						if (order.getTotalCharge() != null && order.getTotalCharge() != 0) {
							mTextViewPeiSongFei.setText("配送费:" + bd2.toString() + "元/到付:" + order.getTotalCharge() + "元"); // TextView控件赋值
							mTextViewPeiSongFei.setTextSize(TypedValue.COMPLEX_UNIT_PX,
									getResources().getDimension(R.dimen.x26));// 文字大小改变
						} else {
							mTextViewPeiSongFei.setText("配送费:" + bd2.toString() + "元"); // TextView控件赋值
						}
					}
				} else {
					// Without a commission only the cash-on-delivery total is shown; when it is
					// null or 0 the label falls back to "订单详情".
					if (order.getTotalCharge() != null && order.getTotalCharge() != 0) {
						mTextViewPeiSongFei.setText("到付:" + order.getTotalCharge() + "元"); // TextView控件赋值
					} else {
						mTextViewPeiSongFei.setText("订单详情");
					}
				}
			}
		}
		// An empty or null remark hides both the remark title and its row.
		if (order.getRemark() == null || order.getRemark().equals("")) {
			order_content_beizhu_1.setVisibility(View.GONE);
			mRelativeLayoutBeiZhu_1.setVisibility(View.GONE);
		}

		// Normal and abnormal both come from the picked-up state (5): normal requests status "6"
		// and abnormal requests "13".
		mTextViewZhengChang.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				sendHttp("6");
			}
		});
		mTextViewYiChang.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				sendHttp("13");
			}
		});
		// A literal "(null)" that may appear inside a name is removed before display; a null name
		// leaves the layout text unchanged.
		if (order.getbName() != null) {
			if (order.getbName().contains("(null)")) {
				mTextViewFaHuoRen_01.setText(order.getbName().replace("(null)", ""));
			} else {
				mTextViewFaHuoRen_01.setText(order.getbName());
			}
		}
		if (order.geteName() != null) {
			if (order.geteName().contains("(null)")) {
				mTextViewShouHuoRen_01.setText(order.geteName().replace("(null)", ""));
			} else {
				mTextViewShouHuoRen_01.setText(order.geteName());
			}
		}
		if (order.getRemark() != null) {
			mTextViewBeizhu_01.setText(order.getRemark());
		}
		if (order.getDistance() != null) {
			mTextViewDistance_01.setText("距离" + CommonUtil.formatDistance(order.getDistance()) + "公里");
		}
		if (order.geteTel() != null) {
			mTextVieweTel_01.setText(order.geteTel());
		}
		if (order.getbTel() != null) {
			mTextViewbTel_01.setText(order.getbTel());
		}
		mTextVieweTel_01.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + order.geteTel())));
			}
		});
		mTextViewbTel_01.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + order.getbTel())));
			}
		});
		// The customer address joins the area and detail parts with no separator; when only one is
		// present it is shown alone, and when both are null the view keeps its layout text.
		if (order.geteAddress() != null && order.getOrAddress() != null) {
			mTextVieweAddress_01.setText(order.geteAddress() + order.getOrAddress());
		} else if (order.geteAddress() == null && order.getOrAddress() != null) {
			mTextVieweAddress_01.setText(order.getOrAddress());
		} else if (order.geteAddress() != null && order.getOrAddress() == null) {
			mTextVieweAddress_01.setText(order.geteAddress());
		}

		// The merchant address follows the same rule: region plus detail when both exist, else
		// whichever is present.
		if (order.getbAddress() != null && order.getbDetialAddress() != null) {
			mTextViewbAddress_01.setText(order.getbAddress() + order.getbDetialAddress());
		} else if (order.getbAddress() == null && order.getbDetialAddress() != null) {
			mTextViewbAddress_01.setText(order.getbDetialAddress());
		} else if (order.getbAddress() != null && order.getbDetialAddress() == null) {
			mTextViewbAddress_01.setText(order.getbAddress());
		}
		// Types 0 and 2 both show a delivery order; any other type leaves the layout text
		// unchanged.
		switch (order.getOrderType()) {
		case 0:
			mTextViewType.setText("订单类型: 送货订单");
			break;
		case 1:
			mTextViewType.setText("订单类型: 取货订单");
			break;
		case 2:
			mTextViewType.setText("订单类型: 送货订单");
			break;
		case 3:
			mTextViewType.setText("订单类型: 买货订单");
			break;
		}
		// A missing weight is shown as 1kg, not left blank.
		if (order.getWeight() != null) {
			mTextViewWeight.setText("订单重量: " + order.getWeight() + "kg");
		} else {
			mTextViewWeight.setText("订单重量: " + "1kg");
		}
		if (order.getOrderCode() != null) {
			// The first six characters of the order code are dropped from the display, e.g.
			// "ABCDEF123456" shows as "123456".
			mTextViewCode.setText("订单编号: " + order.getOrderCode().substring(6, order.getOrderCode().length()));
		}
		// Used only when there is no delivery time: the creation time is shown as month-day
		// hour:minute.
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MM-dd HH:mm");
		if (order.getDeliveryTime() != null) {
			mTextViewTime.setText("配送时间: " + DateFormatUtil.formatDate(order.getDeliveryTime()));
		} else {
			mTextViewTime.setText("配送时间: " + simpleDateFormat.format(order.getCreateTime()));
		}
		// Sets the action area for each status. 1 and 2 hide grab, abnormal, code and weight and
		// show navigation; 3 is grab; 4 is confirm pickup; 5 swaps the button for the
		// normal/abnormal pair; 6 shows the bottom block. isStatistics only decides whether
		// mImageChange1 is enabled.
		switch (Integer.valueOf(mStatues)) {
		case 1:
			mButtonGrab.setVisibility(View.GONE);
			mLinearLayoutYiChangBuJu.setVisibility(View.GONE);
			llBianHao.setVisibility(View.GONE);
			llWeight.setVisibility(View.GONE);
			btnNavigation.setVisibility(View.VISIBLE);
			break;
		case 2:
			mButtonGrab.setVisibility(View.GONE);
			mLinearLayoutYiChangBuJu.setVisibility(View.GONE);
			llBianHao.setVisibility(View.GONE);
			llWeight.setVisibility(View.GONE);
			btnNavigation.setVisibility(View.VISIBLE);
			break;
		// 3表示等待取货，显示“立即抢单”
		case 3:
			mButtonGrab.setText("立即抢单");
			break;
		// 4表示骑手前往取货，显示“确认取货”
		case 4:
			mButtonGrab.setText("确认取货");
			break;
		// 5表示骑手已取货，显示正常与异常按钮
		case 5:
			mButtonGrab.setVisibility(View.GONE);
			mLinearLayoutYiChangBuJu.setVisibility(View.VISIBLE);
			break;
		// 6表示骑手已送达
		case 6:
			if (isStatistics) {
				mImageChange1.setEnabled(false);
				mRelativeLayoutBlow.setVisibility(View.VISIBLE);
				mButtonGrab.setVisibility(View.GONE);
			} else {
				mImageChange1.setEnabled(true);
				mRelativeLayoutBlow.setVisibility(View.VISIBLE);
				mButtonGrab.setVisibility(View.GONE);
			}
			break;
		}
		// The grab button sends the status value itself: 3 grabs the order and 4 confirms pickup,
		// and both lead to the mHandler success branch for that status. Case 6 starts the same
		// location-gated report as the report entry.
		mButtonGrab.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				switch (Integer.valueOf(mStatues)) {
				// 抢单
				case 3:
					LoadingDialogHelper.show(OrderContentActivity.this);
					sendHttp("3");
					break;
				case 4:
					sendHttp("4");
					break;
				case 6:
					LoadingDialogHelper.show(OrderContentActivity.this);
					isShangBao = true;
					mLocationClient.start();
					break;
				}
			}
		});
		mImageViewBack.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				finish();
			}
		});
		// Reporting needs no server call. It shows the loading dialog and waits for the next
		// location fix, which then opens the confirmation in MyLocationListener.
		tvShangBao.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				LoadingDialogHelper.show(OrderContentActivity.this);
				isShangBao = true;
				mLocationClient.start();
			}
		});
		// The superclass hook runs last, after every view is bound.
		super.onContentChanged();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		Intent intent = getIntent();
		// Extras are read before setContentView because onContentChanged, which setContentView
		// triggers, uses them at once.
		order = (Order) intent.getSerializableExtra("order");
		mStatues = intent.getStringExtra("statue");
		isStatistics = intent.getBooleanExtra("isStatistics", false);
		// Only the two latitudes are checked before both points are built, so the longitudes are
		// assumed present whenever the latitudes are.
		if (order.getbLat() != null && order.geteLat() != null) {
			mbLatLng = new LatLng(order.getbLat(), order.getbLng());
			meLatLng = new LatLng(order.geteLat(), order.geteLng());
		}
		setContentView(R.layout.activity_ordercontent);
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stops the continuous location updates started in onContentChanged and frees the map
		// view's resources.
		mLocationClient.stop();
		mMapView.onDestroy();
		if (mBaiduMap != null) {
			mBaiduMap = null;
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		mMapView.onPause();
		// ======友盟统计======
		MobclickAgent.onPageEnd("OrderContentActivity");
		MobclickAgent.onPause(this);
		// ======友盟统计======
	}

	@Override
	protected void onResume() {
		super.onResume();
		mMapView.onResume();
		// ======友盟统计======
		MobclickAgent.onPageStart("OrderContentActivity");
		MobclickAgent.onResume(this);
		// ======友盟统计======
	}

	/**
	 * Created during activity construction with no Looper argument, so it runs on the main thread;
	 * sendHttp's callback posts here so toasts, broadcasts and finish happen on that thread.
	 */
	@SuppressLint("HandlerLeak")
	Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			Intent intent;
			// what 0 is a server "result" of "1" and what 1 is a failure with a message to show.
			// The branch taken inside what 0 is the screen's current status, not the status
			// returned by the server.
			switch (msg.what) {
			// 请求成功
			case 0:
				// Status 3 (grab) removes the cached order and refreshes
				// "com.refresh.orderFragment". Status 4 refreshes "com.refresh.orderFragment1".
				// Status 5 opens MainActivity on tab 1.
				switch (Integer.valueOf(mStatues)) {
				case 3:
					new DBWrapper(OrderContentActivity.this).deleteOrder(order.getId());
					Toast.makeText(OrderContentActivity.this, "抢单成功！可在待取货页面查看", Toast.LENGTH_SHORT).show();
					intent = new Intent();
					intent.setAction("com.refresh.orderFragment");
					sendBroadcast(intent);
					break;
				case 4:
					Toast.makeText(OrderContentActivity.this, msg.getData().getString("info"), Toast.LENGTH_SHORT)
							.show();
					intent = new Intent();
					intent.setAction("com.refresh.orderFragment1");
					sendBroadcast(intent);
					break;
				case 5:
					Toast.makeText(OrderContentActivity.this, msg.getData().getString("info"), Toast.LENGTH_SHORT)
							.show();
					intent = new Intent(OrderContentActivity.this, MainActivity.class);
					intent.putExtra("tabIndex", 1);
					startActivity(intent);
					break;
				}
				// Every success closes this screen, whatever the status was.
				finish();
				break;
			case 1:

				Toast.makeText(OrderContentActivity.this, msg.getData().getString("info"), Toast.LENGTH_SHORT).show();
				break;
			}
		}
	};
	RoutePlanSearch mSearch;
	OnGetRoutePlanResultListener listener = new OnGetRoutePlanResultListener() {
		// 返回自行车路径规划结果
		@Override
		public void onGetBikingRouteResult(BikingRouteResult result) {
			// Only error-free results with at least one route are used; exceptions thrown while
			// drawing are caught and ignored, leaving the earlier distance text.
			if (result != null && result.error == SearchResult.ERRORNO.NO_ERROR) {
				try {
					DecimalFormat decimalFormat = new DecimalFormat("#.#");
					if (result.getRouteLines() != null && result.getRouteLines().size() > 0) {
						// Replaces the order's kilometre distance with the first route's length in
						// metres. getDistance gives whole metres, so "#.#" prints an integer, e.g.
						// 2350 → "距离2350米".
						mTextViewDistance_01.setText(
								"距离" + decimalFormat.format(Double.valueOf(result.getRouteLines().get(0).getDistance()))
										+ "米");
						// The search is destroyed once the first route is shown, so only one
						// result is ever drawn.
						mSearch.destroy();
						// The overlay draws the first route, takes marker clicks, and zooms the
						// map to fit the whole route.
						BikingRouteOverlay overlay = new BikingRouteOverlay(mBaiduMap);
						mBaiduMap.setOnMarkerClickListener(overlay);
						overlay.setData(result.getRouteLines().get(0));
						overlay.addToMap();
						overlay.zoomToSpan();
					}
				} catch (Exception ex) {

				}
			}
		}

		// 返回驾车路径规划结果
		@Override
		public void onGetDrivingRouteResult(DrivingRouteResult result) {
		}

		// 返回步行路径规划结果
		@Override
		public void onGetWalkingRouteResult(WalkingRouteResult result) {
		}

		// 返回公共交通路径规划结果
		@Override
		public void onGetTransitRouteResult(TransitRouteResult result) {
		}
	};

	/**
	 * 发送订单状态变更请求
	 */
	public void sendHttp(final String backOrderState) {
		// Builds the "mg_changeStatus" request: order id plus the target status, wrapped with the
		// stored user and sent as JSON.
		JsonParam jsonParam = new JsonParam();
		UserBase user = SharedDataTool.getInstance().getUser();
		Map<String, String> param = new HashMap<String, String>();
		param.put("id", order.getId());
		param.put("orderStatus", backOrderState);
		// inTime is cleared on the user object before it is sent with the request.
		user.setInTime(null);
		user.setType(user.getType());
		jsonParam.setAction("mg_changeStatus");
		jsonParam.setUser(user);
		jsonParam.setParam(param);
		HttpclientManager hm = HttpclientManager.getInstance();
		try {
			hm.SendPostAsyn("https://delivery.example/json", jsonParam, new hCallback() {
				@Override
				public void onResponse(String result) {
					try {
						JSONObject jo = new JSONObject(result);
						// The reply must hold "result", "info" and "orderStatus"; if any key is
						// missing getString throws, the trace is printed, and no message or finish
						// follows.
						String state = jo.getString("result");
						String info = jo.getString("info");
						String status = jo.getString("orderStatus");
						Message msg = new Message();
						Bundle b = new Bundle();
						b.putString("status", status);
						b.putString("statePackage", mStatues);
						// Success posts what 0 to mHandler, which closes the screen there. On
						// failure the screen closes directly and a toast is queued, unless info is
						// exactly "您不是该用户订单的骑手", in which case it closes with no message.
						if (state.equals("1")) {
							msg.what = 0;
							b.putString("info", info);
							msg.setData(b);
							mHandler.sendMessage(msg);
						} else {
							if (!info.equals("您不是该用户订单的骑手")) {
								msg.what = 1;
								b.putString("info", info);
								msg.setData(b);
								mHandler.sendMessage(msg);
							}
							finish();
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			});
		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 开始弹出圈圈
	 */
	public void startProgressDialog() {
		// The dialog is created lazily with an empty message and cannot be closed by touching
		// outside it; repeated starts reuse the same instance.
		if (progressDialog == null) {
			progressDialog = CustomProgressDialog.createDialog(this);
			progressDialog.setMessage("");
			progressDialog.setCanceledOnTouchOutside(false);
		}
		progressDialog.show();
	}

	/**
	 * 结束弹出圈圈
	 */
	public void stopProgressDialog() {
		// The dialog is dismissed and the reference cleared, so the next start builds a fresh one;
		// calling stop when nothing is showing does nothing.
		if (progressDialog != null) {
			progressDialog.dismiss();
			progressDialog = null;
		}
	}
}
