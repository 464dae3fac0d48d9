/*
 * Shows the signed-in courier's profile page. onCreateView reads the stored user from
 * SharedDataTool, fills in the name, phone, role label and avatar, and fetches the account balance
 * through initData for type 6 users. Every row routes its clicks to onClick, which opens a screen,
 * dials a number, checks for an app update or logs out. The update path shares updateDialog,
 * mProgressDialog and mProgressBarDialog with UpdateDownloadCallback. HeadRefreshReceiver is
 * registered in onCreateView and unregistered in onDestroyView, and it reloads the avatar from its
 * saved local file when the refresh broadcast arrives.
 */
package com.pritaza.msdelivery.ui;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.autoupdatesdk.AppUpdateInfo;
import com.baidu.autoupdatesdk.AppUpdateInfoForInstall;
import com.baidu.autoupdatesdk.BDAutoUpdateSDK;
import com.baidu.autoupdatesdk.CPCheckUpdateCallback;
import com.baidu.autoupdatesdk.CPUpdateDownloadCallback;
import com.pritaza.msdelivery.R;
import com.pritaza.msdelivery.entity.Balance;
import com.pritaza.msdelivery.entity.UserBase;
import com.pritaza.msdelivery.application.MyApplication;
import com.pritaza.msdelivery.db.DBWrapper;
import com.pritaza.msdelivery.net.SMCallbackListener;
import com.pritaza.msdelivery.net.SMRequest;
import com.pritaza.msdelivery.util.CommonUtil;
import com.pritaza.msdelivery.util.JsonUtil;
import com.pritaza.msdelivery.util.LoadingDialogHelper;
import com.pritaza.msdelivery.util.SharedDataTool;
import com.pritaza.msdelivery.view.CustomProgressDialog;
import com.pritaza.msdelivery.view.MyDialog;
import com.pritaza.msdelivery.view.RoundImageView;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;
import com.umeng.analytics.MobclickAgent;

import org.json.JSONException;
import org.json.JSONObject;

import cn.jpush.android.api.JPushInterface;

public class MainFragment2 extends Fragment implements OnClickListener {
	private Button logout;
	private TextView name, tel;

	private Button sender;
	TextView balance;
	/**
	 * Set in onCreateView each time the view is built. A null user means nobody is signed in, and
	 * most onClick cases then send the person to LoginActivity.
	 */
	UserBase user;

	private TextView tvSetting;

	private View view;
	private RelativeLayout ryAboutUs;
	
	ProgressDialog mProgressDialog ;
	ProgressBar mProgressBarDialog ;
	
	private RelativeLayout refreshLayout;
	/**
	 * Rebuilt on every update check that offers a new version, so the skip link and
	 * UpdateDownloadCallback always close the latest dialog.
	 */
	MyDialog updateDialog;
	RoundImageView headView;
	private RelativeLayout rlPublicPraise;
	private TextView tvStarLevel;
	private TextView callText;
	private CustomProgressDialog progressDialog = null;
	
	/**
	 * Filled in by the dial case of onClick just before the dial intent is built.
	 */
	private String branchTel;
	
	private HeadRefreshReceiver receiver;

	/**
	 * 获取配送员余额
	 */
	private void initData() {
		// Needs a non-null user, because the user id is the only request parameter. Both callbacks
		// dismiss the loading dialog that onCreateView shows before calling here.
		SMRequest.send("mg_queryAccountById", 
			new String[][] { { "userId", user.getId() } }, null, new SMCallbackListener() {
				@Override
				public void onFailure(int resultCode, String errorInfo) {
					super.onFailure(resultCode, errorInfo);
					LoadingDialogHelper.dismiss(getActivity());
				}
	
				@Override
				public void onSuccess(JSONObject jsonObject) {
					LoadingDialogHelper.dismiss(getActivity());
					
					try {
						// An empty "object" string leaves the balance text unchanged. A missing
						// key throws JSONException, which is only printed.
						String result = jsonObject.getString("object");
						if (result != null && !result.equals("")) {
							Balance balanceInfo = JsonUtil.fromJson(result, Balance.class);
							// An amount of 12.5 yields the text "余额12.5元".
							balance.setText("余额" + balanceInfo.getAmount() + "元");
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}, getActivity());
	}

	/**
	 * Dispatches on the clicked view id. Most cases first check user, and when it is null they
	 * start LoginActivity and finish the host activity instead of acting. The dial and logout
	 * cases skip that check.
	 */
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tvSetting:
			if (user == null) {
				getActivity().startActivity(new Intent(getActivity(), LoginActivity.class));
				getActivity().finish();
			}else {
				Intent intent = new Intent(getActivity(), UserConfigActivity.class);
				startActivity(intent);
			}
			break;
		case R.id.personal_tel:
			// With no user, or with any type other than 1, the fixed number is dialed. Type 1
			// couriers get their branch's phone instead.
			if (user == null) {
				branchTel = "000-00000000";
			} else {
				if (user.getType() == 1) {
					branchTel = user.getBranch_tel();
				} else {
					branchTel = "000-00000000";
				}
			}
			// ACTION_DIAL only opens the dialer with the number filled in, so no call is placed
			// without the user confirming it.
			Intent dialIntent = new Intent(Intent.ACTION_DIAL,Uri.parse("tel:" + branchTel));
			getActivity().startActivity(dialIntent);
			break;
		// 修改信息
		case R.id.rl_updateaccout:
			if (user == null) {
				getActivity().startActivity(new Intent(getActivity(), LoginActivity.class));
				getActivity().finish();
			}else {
				Intent accountIntent = new Intent(getActivity(), AccountActivity.class);
				startActivity(accountIntent);
			}
			break;

		// 订单收入
		case R.id.rl_orderincome:
			if (user == null) {
				getActivity().startActivity(new Intent(getActivity(), LoginActivity.class));
				getActivity().finish();
			} else {
				Intent intent = new Intent(getActivity(), OrderIncomeActivity.class);
				getActivity().startActivity(intent);
			}
			break;
			
		case R.id.rlPublicPraise:
			if (user == null) {
				getActivity().startActivity(new Intent(getActivity(), LoginActivity.class));
				getActivity().finish();
			} else {
				CommonUtil.showToast(getActivity(), "此功能暂未开放");
			}
			break;

		// 提现
		case R.id.rl_withdraw:
			if (user == null) {
				getActivity().startActivity(new Intent(getActivity(), LoginActivity.class));
				getActivity().finish();
			} else {
				// Type 1 only gets a toast saying online withdrawal is for crowdsourced couriers.
				// Type 6 opens WithDrawActivity, and any other type does nothing.
				if (user.getType() == 1) {
					Toast.makeText(getActivity(), "仅支持众包配送员在线提现", Toast.LENGTH_SHORT).show();
				} else if (user.getType() == 6) {
					Intent intentWithDraw = new Intent(getActivity(), WithDrawActivity.class);
					startActivity(intentWithDraw);
				}
			}
			break;
			
		case R.id.ry_refresh:
			if (user == null) {
				getActivity().startActivity(new Intent(getActivity(), LoginActivity.class));
				getActivity().finish();
			} else {
				// The loading dialog shown here is dismissed as the first step of the update-check
				// callback, whatever the result.
				LoadingDialogHelper.show(getActivity());
				BDAutoUpdateSDK.cpUpdateCheck(getActivity(), new CPCheckUpdateCallback() {
					@SuppressLint("InflateParams")
					@Override
					public void onCheckUpdateCallback(final AppUpdateInfo info, AppUpdateInfoForInstall installInfo) {
						LoadingDialogHelper.dismiss(getActivity());
						// A non-empty install path means a package is already downloaded, so it is
						// installed at once. Otherwise a non-null info means a newer version is on
						// offer, and a null info means the app is current.
						if (installInfo != null && !TextUtils.isEmpty(installInfo.getInstallPath())) {
							BDAutoUpdateSDK.cpUpdateInstall(getActivity().getApplicationContext(), installInfo.getInstallPath());
						} else if (info != null) {
							View dialogView = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_update, null);
							// Each check makes its dialog and keeps it in updateDialog, so the skip
							// link and the download callback can dismiss it later.
							updateDialog = new MyDialog(getActivity(), 0, 0, dialogView, R.style.Theme_Transparent);
							TextView tv_name = (TextView) dialogView.findViewById(R.id.tv_update_name);
							TextView tv_code = (TextView) dialogView.findViewById(R.id.tv_update_code);
							TextView tv_info = (TextView) dialogView.findViewById(R.id.tv_update_info);
							Button bt_update = (Button) dialogView.findViewById(R.id.btn_update_update);
							TextView tv_hulue = (TextView) dialogView.findViewById(R.id.tv_update_hulue);
							mProgressBarDialog = (ProgressBar) dialogView.findViewById(R.id.sb_update_jindu);
							
							tv_name.setText(info.getAppSname());
							PackageManager pm = getActivity().getPackageManager();
							PackageInfo packageInfo;
							try {
								packageInfo = pm.getPackageInfo(getActivity().getPackageName(), 0);
								// Shows the installed versionName, then the offered one; for
								// example "1.0" and "1.1" give "1.0----->1.1". If the package
								// lookup fails, the text is left unset.
								String code = packageInfo.versionName+"----->"+info.getAppVersionName();
								tv_code.setText(code);
							} catch (NameNotFoundException e) {
								e.printStackTrace();
							}
							// Turns each "<br>" into a full stop plus a newline, so "Fix A<br>Fix
							// B" shows as "Fix A。" and "Fix B" on two lines.
							tv_info.setText(info.getAppChangeLog().replaceAll("<br>", "。\n"));
							bt_update.setOnClickListener(new OnClickListener() {
								public void onClick(View v) {
									// Shows the spinner and reveals a 0 to 100 progress bar before
									// the download starts. UpdateDownloadCallback then advances
									// the bar by percent and closes the dialogs.
									mProgressDialog.show();
									mProgressBarDialog.setMax(100);
									mProgressBarDialog.setVisibility(View.VISIBLE);
									BDAutoUpdateSDK.cpUpdateDownload(getActivity(), info, new UpdateDownloadCallback());
								}
							});
							tv_hulue.setOnClickListener(new OnClickListener() {
								@Override
								public void onClick(View v) {
									updateDialog.dismiss();
								}
							});
							// Closes the spinner before the update dialog appears, so the spinner
							// is not left showing behind the new dialog.
							mProgressDialog.dismiss();
							updateDialog.show();
						} else {
							Toast.makeText(getActivity(), "当前版本已经最新", Toast.LENGTH_SHORT).show();
						}
					}
				});
			}
			break;
			
		case R.id.ry_about_us:
			if (user == null) {
				getActivity().startActivity(new Intent(getActivity(), LoginActivity.class));
				getActivity().finish();
			} else {
				Intent aboutUsIntent = new Intent(getActivity(), AboutUsActivity.class);
				startActivity(aboutUsIntent);
			}
			break;
			
		case R.id.personal_btn_tuichu:
			// Logout acts only after the positive button is pressed, and the negative button just
			// closes the dialog.
			new AlertDialog.Builder(getActivity()).setTitle("确认退出？").setPositiveButton("确定", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					// Local database data is cleared only when an account name is stored. The
					// login info and the logged-out and relogin flags are set in every case.
					String account = SharedDataTool.getInstance().getAccount();
					if (!TextUtils.isEmpty(account)) {
						new DBWrapper(getActivity()).clearAccountData(account);
						MyApplication.isFirstIn = true;
					}
					SharedDataTool.getInstance().clearLoginInfo();
					SharedDataTool.getInstance().setLoggedOut(true);
					SharedDataTool.getInstance().setNeedRelogin(true);
					// Clears the push alias and tags and then stops push, so this device no longer
					// receives notifications meant for the signed-out user.
					JPushInterface.setAliasAndTags(getActivity(), "", null);
					JPushInterface.stopPush(getActivity());
					Intent intent = new Intent(getActivity(), LoginActivity.class);
					// FLAG_ACTIVITY_CLEAR_TOP, together with finishing the host, keeps the user
					// from navigating back into the signed-in screens.
					intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					startActivity(intent);
					getActivity().finish();
				}
			}).setNegativeButton("返回", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {

				}
			}).show();
			break;
		}
	}

	@SuppressLint("InflateParams")
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// A new spinner dialog is made each time the view is created. The update button shows it,
		// and the download callback dismisses it at 100 percent or on a failure.
		mProgressDialog = new ProgressDialog(getActivity());
		mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		mProgressDialog.setMessage("请稍候");
		mProgressDialog.setCanceledOnTouchOutside(false);
		
		
		// The inflated layout is kept in the field and reused when the view is recreated. It must
		// first be detached from any old parent, because adding a view that still has a parent
		// throws IllegalStateException.
		if (view == null) {
			view = inflater.inflate(R.layout.main_fragment_2, null);
		}
		ViewGroup parent = (ViewGroup) view.getParent();
		if (parent != null) {
			parent.removeView(view);
		}
		
		refreshLayout = (RelativeLayout) view.findViewById(R.id.ry_refresh);
		refreshLayout.setOnClickListener(MainFragment2.this);
		// 修改信息
		view.findViewById(R.id.rl_updateaccout).setOnClickListener(this);
		// 提现
		view.findViewById(R.id.rl_withdraw).setOnClickListener(this);

		sender = (Button) view.findViewById(R.id.btn_sender);

		name = (TextView) view.findViewById(R.id.tv_name);
		tel = (TextView) view.findViewById(R.id.tv_tel);
		headView = (RoundImageView) view.findViewById(R.id.personal_touxiang);

		balance = (TextView) view.findViewById(R.id.tv_balance);
		logout = (Button) view.findViewById(R.id.personal_btn_tuichu);
		ryAboutUs = (RelativeLayout) view.findViewById(R.id.ry_about_us);
		
		tvSetting = (TextView) view.findViewById(R.id.tvSetting);
		rlPublicPraise = (RelativeLayout) view.findViewById(R.id.rlPublicPraise);
		tvStarLevel = (TextView) view.findViewById(R.id.tvStarLevel);
		// Starts the star level empty; nothing in this class fills it in later.
		tvStarLevel.setText("");
		
		logout.setOnClickListener(this);
		sender.setOnClickListener(this);
		ryAboutUs.setOnClickListener(this);
		tvSetting.setOnClickListener(this);
		rlPublicPraise.setOnClickListener(this);
		
		callText = (TextView) view.findViewById(R.id.personal_tel);
		callText.setOnClickListener(this);
		view.findViewById(R.id.rl_orderincome).setOnClickListener(this);

		user = SharedDataTool.getInstance().getUser();
		// Only a signed-in user gets the role label, name, phone, avatar and call label. Type 1 is
		// shown as a full-time courier and type 6 as a crowdsourced one.
		if (user != null) {
			if (user.getType() == 1) {
				sender.setText("专职配送员");
			} else if (user.getType() == 6) {
				sender.setText("众包配送员");
			}
			name.setText(user.getRealName());
			tel.setText(user.getPhone());
			if (user == null) {
				callText.setText("致电客服");
			} else {
				if (user.getType() == 1) {
					callText.setText("致电站长");
				} else {
					callText.setText("致电客服");
				}
			}
			String headImgPath = SharedDataTool.getInstance().getHeadImagePath();
			String account = SharedDataTool.getInstance().getHeadImageAccount();
			// The saved local avatar file is used only when a path is stored and it was saved for
			// this user's phone. If loading it fails, the remote image URL is used, with the
			// default avatar as a placeholder.
			if (!TextUtils.isEmpty(headImgPath) && account.equals(user.getPhone())) {
				Picasso.with(getActivity()).load("file://" + headImgPath).into(headView, new Callback() {
					@Override
					public void onSuccess() {
					}
					@Override
					public void onError() {
						if (!TextUtils.isEmpty(user.getImage())) {
							String headImgUrl = CommonUtil.getImageUrl(user.getImage());
							Picasso.with(getActivity()).load(headImgUrl).placeholder(R.drawable.touxiang).into(headView);
						}
					}
				});
			} else {
				if (!TextUtils.isEmpty(user.getImage())) {
					String headImgUrl = CommonUtil.getImageUrl(user.getImage());
					Picasso.with(getActivity()).load(headImgUrl).placeholder(R.drawable.touxiang).into(headView);
				}
			}
			// The balance is fetched only for type 6. The loading dialog shown here is dismissed
			// by initData's callbacks.
			if (user.getType() == 6) {
				LoadingDialogHelper.show(getActivity());
				initData();
			}
		} else {
			// With no user signed in, the logout and role buttons are hidden.
			view.findViewById(R.id.personal_btn_tuichu).setVisibility(View.GONE);
			sender.setVisibility(View.GONE);
		}
		// Listens for the avatar refresh broadcast while this view exists.
		receiver = new HeadRefreshReceiver();
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.pritaza.msdelivery.REFRSHHEAD");
		getActivity().registerReceiver(receiver, filter);
		return view;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		if (receiver != null) {
			// Pairs with the registration in onCreateView.
			getActivity().unregisterReceiver(receiver);
		}
	}

	@Override
	public void onPause() {
		// Page analytics end here and start again in onResume, so each visible period is counted
		// once.
		MobclickAgent.onPageEnd("MainFragment2");
		super.onPause();
	}

	@Override
	public void onResume() {
		MobclickAgent.onPageStart("MainFragment2");
		super.onResume();
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
	}
	
	/**
	 * Builds the dialog only when none exists. stopProgressDialog sets the field back to null, so
	 * the next start creates a new one.
	 */
	public void startProgressDialog() {
		if ( progressDialog == null) {
			progressDialog = CustomProgressDialog.createDialog(getActivity());
			progressDialog.setMessage("");
			progressDialog.setCanceledOnTouchOutside(false);
		}
		progressDialog.show();
	}
	
	public void stopProgressDialog() {
		if (progressDialog != null) {
			progressDialog.dismiss();
			progressDialog = null;
		}
	}
	
	/**
	 * Receives download events from the auto-update SDK and drives the progress bar and dialogs
	 * set up in the update click handler.
	 */
	class UpdateDownloadCallback implements CPUpdateDownloadCallback {

		public void onStart() {
		}

		public void onPercent(int percent, long rcvLen, long fileSize) {
			mProgressBarDialog.setProgress(percent);
			// At 100 percent both dialogs close. The install itself is started by
			// onDownloadComplete.
			if(percent == 100){
				mProgressDialog.dismiss();
				updateDialog.dismiss();
			}
		}

		public void onStop() {
		}

		/**
		 * Only the spinner closes on failure, so the update dialog stays open and the user can tap
		 * update again or skip.
		 */
		public void onFail(Throwable error, String content) {
			mProgressDialog.dismiss();
			Toast.makeText(getActivity(), "下载失败", Toast.LENGTH_SHORT).show();
		}

		public void onDownloadComplete(String path) {
			BDAutoUpdateSDK.cpUpdateInstall(getActivity(), path);
		}
	}
	
	class HeadRefreshReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			// 刷新头像
			String headImgPath = SharedDataTool.getInstance().getHeadImagePath();
			String account = SharedDataTool.getInstance().getHeadImageAccount();
			// Uses the same path and account check as onCreateView, but it has no remote fallback
			// if the file fails to load.
			if (!TextUtils.isEmpty(headImgPath) && account.equals(user.getPhone())) {
				Picasso.with(getActivity()).load("file://" + headImgPath).into(headView);
			}
		}
		
	}
	
}
