/*
 * Runs in the background for the logged-in user. It tracks location, reports it every minute,
 * pulls new tasks, and posts one-off requests for callers. onCreate sets up the database logic, a
 * timer that first fires after 1 s and then every 60 s, the location client and a notification
 * sound. Each onStartCommand starts location updates and, when the intent carries a url, posts it
 * on a new thread. The location listener keeps currentLatLng, which the timer task reads when it
 * builds each report. Pages learn of changes through broadcasts that need the app's broadcast
 * permission, and onDestroy cancels the timer and stops location.
 */
package com.pritaza.msdelivery.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.IBinder;
import android.util.Log;

import com.google.gson.Gson;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.DistanceUtil;
import com.pritaza.msdelivery.R;
import com.pritaza.msdelivery.config.AppConfig;
import com.pritaza.msdelivery.db.MsLogic;
import com.pritaza.msdelivery.domain.CodeInfo;
import com.pritaza.msdelivery.domain.MSCache;
import com.pritaza.msdelivery.domain.RequestJson;
import com.pritaza.msdelivery.domain.SyncTb;
import com.pritaza.msdelivery.domain.TaskResponse;
import com.pritaza.msdelivery.domain.UserTb;
import com.pritaza.msdelivery.util.JsonHttpClient;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;

/**
 * run backgroud
 */
public class MSDamonService extends Service {

	private LocationClient locationClient;
	MsLogic dbLogic = null;
	MSCache cache = null;
	Context context = null;
	private MediaPlayer player;

	/**
	 * 当前的经纬度,供应后台持续处理
	 */
	private LatLng currentLatLng;
	/**
	 * A daemon timer (constructor argument true), so it does not keep the process alive. Its
	 * single thread runs reportTask.
	 */
	private Timer timer;
	private Gson gson = new Gson();// json转换器
	private LocationReceiver locationListener = new LocationReceiver();

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		dbLogic = MsLogic.getInstance(this.getApplicationContext());
		timer = new Timer(true);
		// 先等1s，然后告警轮询时间窗口是60s
		timer.schedule(reportTask, 1000, 60000);
		cache = MSCache.getInstance();
		context = this.getApplicationContext();

		// 定位服务
		locationClient = new LocationClient(this);
		locationClient.registerLocationListener(locationListener);
		LocationClientOption option = new LocationClientOption();
		option.setOpenGps(true);
		option.setCoorType("bd09ll");
		// Asks for a fix about every 1000 ms. The listener then drops small moves.
		option.setScanSpan(1000);
		option.setAddrType("all");
		locationClient.setLocOption(option);

		// 播放新订单的声音
		player = MediaPlayer.create(context, R.raw.laser);
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// start is called on every start command, and the client is only stopped in onDestroy.
		locationClient.start();
		postForCaller(intent);
		return super.onStartCommand(intent, flags, startId);
	}

	@Override
	public void onDestroy() {
		timer.cancel();
		locationClient.stop();
		super.onDestroy();
	}

	/**
	 * 定位监听
	 */
	public class LocationReceiver implements BDLocationListener {

		@Override
		public void onReceiveLocation(BDLocation location) {
			if (location != null) {
				LatLng newLocation = new LatLng(location.getLatitude(),
						location.getLongitude());
				// The first fix is always stored and broadcast. Later fixes replace it only after
				// moving more than 10 from it, as measured by DistanceUtil. For example, a move of
				// 8 keeps the old point and sends nothing.
				if (currentLatLng == null) {
					currentLatLng = new LatLng(location.getLatitude(),
							location.getLongitude());
					sendMyPoint();

				} else {
					Double distance = DistanceUtil.getDistance(newLocation,
							currentLatLng);
					if (distance > 10) {
						// 超过距离等才更新位置
						currentLatLng = newLocation;
						this.sendMyPoint();
					}
				}
			}
		}

		@Override
		public void onReceivePoi(BDLocation location) {
		}

		/**
		 * 推送我的位置给页面
		 */
		private void sendMyPoint() {
			Intent intent = new Intent(
					"com.pritaza.msdelivery.getmypoint");
			// The point is sent as Gson JSON under the extra "mypoint", and only receivers holding
			// the app's broadcast permission get it.
			intent.putExtra("mypoint", new Gson().toJson(currentLatLng));
			MSDamonService.this.sendBroadcast(intent, "com.pritaza.msdelivery.permission.BROADCAST");
		}
	}

	/**
	 * 定时任务，处理任务
	 */
	TimerTask reportTask = new TimerTask() {

		@Override
		public void run() {
			// The whole run is wrapped in one try, because an exception that escapes a TimerTask
			// ends the Timer's thread and stops every later run.
			try {
				// Location is reported before tasks are fetched, so a relogin detected here runs
				// before the task request is built.
				SyncTb locationRecord = buildLocationReport();
				handleReportResponse(locationRecord);

				// 查询是否有新的订单，如果有新订单就给出提醒
				fetchNewTasks();
			} catch (Exception e) {
				Log.e("msd_exception", e.getMessage());
				e.printStackTrace();
			}
		}
	};

	final void fetchNewTasks() {
		Gson gson = new Gson();
		RequestJson requestJson = new RequestJson();
		Map<String, String> userInfo = new HashMap<String, String>();
		// Credentials are read from the cached login on every call, so each request follows the
		// current user.
		UserTb user = cache.getLogin(this.getApplicationContext());
		userInfo.put("account", user.getUserName());
		userInfo.put("password", user.getUserPasswd());
		requestJson.setAction("dispatch_getTaskByJson");
		requestJson.setUser(userInfo);

		String jsonStr = gson.toJson(requestJson);
		SyncTb requestPost = new SyncTb();
		requestPost.setJsonStr(jsonStr);
		requestPost.setUrl("https://dispatch.example/json");
		try {
			String result = JsonHttpClient.post(requestPost);
			if (result != null) {
				TaskResponse tResponse = gson.fromJson(result,
						TaskResponse.class);// 需要从服务器拉取一个数据
				// Only a reply whose task has at least one order is stored through
				// insertTaskTransaction, then getnewtask is broadcast and the sound plays. An
				// empty or missing order list does nothing.
				if (tResponse != null && tResponse.getTask() != null) {
					if (tResponse.getTask().getOrderList() != null
							&& tResponse.getTask().getOrderList().size() > 0) {
						dbLogic.insertTaskTransaction(tResponse);
						Intent intent = new Intent(
								"com.pritaza.msdelivery.getnewtask");
						this.context.sendBroadcast(intent, "com.pritaza.msdelivery.permission.BROADCAST");
						player.start();// 播放声音
					}
				}
			}
		} catch (Exception e) {
			Log.e("msd", "e.cause=" + e.getCause() + ";message="
					+ e.getMessage());
			e.printStackTrace();
		}
	}

	/**
	 * Posts the sync record and deletes it locally once the server answered.
	 * 
	 * @param sync
	 *            : the sync record
	 */
	final void deleteSyncRecord(SyncTb sync) {
		int id = sync.getId();
		try {
			if (sync != null) {
				String result = JsonHttpClient.post(sync);
				// The local record is deleted only when the post returned a reply. On a null reply
				// or an exception it stays in the database.
				if (result != null) {
					dbLogic.deleteSync(id);
				}
			}
		} catch (Exception e) {
			Log.e("msd_exception", "dleteSync fail:" + e.getCause());
			e.printStackTrace();
		}
	}

	/**
	 * post sync to server
	 * 
	 * @param sync
	 *            :the sync record
	 * @return: sync result value: 0:成功，1：服务器未成功响应，-1：失败
	 */
	public int postSync(SyncTb sync) {
		// Starts at -1 so a failure before the status is read returns -1.
		int result = -1;
		HttpPost post = new HttpPost(AppConfig.url(sync.getUrl()));
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("jsonStr", sync.getJsonStr()));
		try {
			post.setEntity(new UrlEncodedFormEntity(params, HTTP.UTF_8));
			HttpResponse response = new DefaultHttpClient().execute(post);
			// The status code is kept only until the branch below maps it. A 200 with a body gives
			// 0, any other status gives 1, and any exception returns -1.
			result = response.getStatusLine().getStatusCode();
			String strResult = EntityUtils.toString(response.getEntity());
			System.out.println("strResult===================" + strResult);
			if (result == 200 && strResult != null) {
				TaskResponse tResponse = new Gson().fromJson(strResult,
						TaskResponse.class);
				System.out.println("strResult===================" + strResult);
				result = 0;
			} else {
				result = 1;
			}
		} catch (Exception e) {
			System.out.println("?????????" + e.getMessage());
			return -1;
		}
		return result;
	}

	/**
	 * 构建定时上传当前位置的请求
	 * 
	 * @return 位置上报请求
	 */
	final SyncTb buildLocationReport() {
		SyncTb requestPost = new SyncTb();
		Map<String, String> userInfo = new HashMap<String, String>();
		UserTb user = cache.getLogin(this.getApplicationContext());
		userInfo.put("account", user.getUserName());
		userInfo.put("password", user.getUserPasswd());
		requestPost.setUrl("https://dispatch.example/json");

		RequestJson rs = new RequestJson();
		rs.setAction("dispatch_reportLocByJson");
		// The position sent is whatever the listener last stored, which is null before the first
		// fix.
		rs.setParam(currentLatLng);
		rs.setUser(userInfo);
		String jsonStr = gson.toJson(rs);
		requestPost.setJsonStr(jsonStr);
		return requestPost;
	}

	/**
	 * 处理定位同步的服务器响应
	 * 
	 * @param sync
	 */
	final void handleReportResponse(SyncTb sync) {
		String result = JsonHttpClient.post(sync);
		try {
			if (result != null && result != null) {
				TaskResponse tResponse = gson.fromJson(result,
						TaskResponse.class);
				// Only codes -11 and 0 lead to any action; every other code is ignored.
				if (tResponse.getError().getCode() == -11) {
					// 登录已经失效，需要重新登录
					cache.destory();
					Intent reloginIntent = new Intent(
							"com.pritaza.msdelivery.relogin");
					this.context.sendBroadcast(reloginIntent, "com.pritaza.msdelivery.permission.BROADCAST");
				} else {
					if (tResponse.getError().getCode() == 0) {
						String lastIds = tResponse.getRemoveOrderIds();
						// The trimmed list must be longer than 6 characters before it is split on
						// commas, so "12,345" (6 characters) is ignored. Each id is deleted, and
						// one refresh broadcast follows the loop.
						if (lastIds != null && lastIds.trim().length() > 6) {
							String[] orderIds = lastIds.split(",");
							for (int i = 0; i < orderIds.length; i++) {
								String tmpId = orderIds[i];
								if (tmpId != null) {
									MsLogic.getInstance(context)
											.deleteOrderById(tmpId);
								}
							}
							// 通知页面刷新
							broadcastNeedRefresh();
						}

					}
				}
			}
		} catch (Exception e) {
			Log.e("msd",
					"reportMyLoc_Error=" + e.getMessage() + ";" + e.getCause());
		}
	}

	/**
	 * 发出页面刷新通知
	 */
	private void broadcastNeedRefresh() {
		Intent intent = new Intent("com.pritaza.msdelivery.needrefresh");
		context.sendBroadcast(intent, "com.pritaza.msdelivery.permission.BROADCAST");
	}

	/**
	 * 调用方（如 RegistActivity 的商家注册）带 url 和 json 启动本服务时：在后台线程把 json 发到 url，
	 * 再广播 getresponse。服务器的回复 {code, info}，code 0 为成功；调用方以 code "200" 为成功，
	 * 所以成功时广播 "200"，否则广播服务器的 code（没有回复时不带 code）
	 */
	private void postForCaller(Intent intent) {
		// A null intent, or one without a url, posts nothing.
		if (intent == null || intent.getStringExtra("url") == null) {
			return;
		}
		final SyncTb sync = new SyncTb();
		sync.setUrl(intent.getStringExtra("url"));
		sync.setJsonStr(intent.getStringExtra("json"));
		// The post runs on a new thread because onStartCommand runs on the main thread.
		new Thread(new Runnable() {
			@Override
			public void run() {
				String reply = JsonHttpClient.post(sync);
				Intent answer = new Intent("com.pritaza.msdelivery.getresponse");
				if (reply != null) {
					int code = gson.fromJson(reply, CodeInfo.class).getCode();
					answer.putExtra("code", code == 0 ? "200" : String.valueOf(code));
				}
				sendBroadcast(answer);
			}
		}).start();
	}
}
