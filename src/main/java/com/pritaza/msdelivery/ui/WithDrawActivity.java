/*
 * Lets a crowd-sourced courier withdraw money. On start, two requests fill in the account balance
 * and the minimum withdrawal amount. The button sends the typed amount with the user id behind a
 * loading dialog. A reply updates the balance and clears the input.
 */
package com.pritaza.msdelivery.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.pritaza.msdelivery.R;
import com.pritaza.msdelivery.api.ConfigApi;
import com.pritaza.msdelivery.entity.Balance;
import com.pritaza.msdelivery.entity.UserBase;
import com.pritaza.msdelivery.net.SMCallbackListener;
import com.pritaza.msdelivery.net.SMRequest;
import com.pritaza.msdelivery.util.CommonUtil;
import com.pritaza.msdelivery.util.JsonUtil;
import com.pritaza.msdelivery.util.LoadingDialogHelper;
import com.pritaza.msdelivery.util.SharedDataTool;
import com.umeng.analytics.MobclickAgent;

import org.json.JSONObject;

/**
 * 提现（众包配送员）：显示余额和最低提现金额，提交提现金额；低于最低金额或超过余额时服务器拒绝
 */
public class WithDrawActivity extends Activity implements View.OnClickListener {

	private TextView balance;
	private TextView lowest;
	private EditText amount;
	/**
	 * Taken from SharedDataTool when the screen opens. It must be present, because its id goes
	 * with every request.
	 */
	private UserBase user;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.withdraw_activity);
		balance = (TextView) findViewById(R.id.tv_withdraw_balance);
		lowest = (TextView) findViewById(R.id.tv_withdraw_low);
		amount = (EditText) findViewById(R.id.et_withdraw_amount);
		findViewById(R.id.iv_withdraw_back).setOnClickListener(this);
		findViewById(R.id.btn_withdraw).setOnClickListener(this);
		user = SharedDataTool.getInstance().getUser();

		// The two start-up requests run independently. Each label changes only when its reply
		// holds an "object".
		SMRequest.send(ConfigApi.mg_queryAccountById, new String[][] { { "userId", user.getId() } }, null,
				new SMCallbackListener() {
					@Override
					public void onSuccess(JSONObject jsonObject) {
						showBalance(jsonObject);
					}
				}, this);
		SMRequest.send(ConfigApi.mg_getEnchashmentLow, new String[][] {}, null, new SMCallbackListener() {
			@Override
			public void onSuccess(JSONObject jsonObject) {
				JSONObject low = jsonObject.optJSONObject("object");
				if (low != null) {
					lowest.setText("最低提现金额" + low.optString("amount") + "元");
				}
			}
		}, this);
	}

	private void showBalance(JSONObject jsonObject) {
		// A reply without "object" leaves the shown balance unchanged. The withdraw reply is read
		// the same way as the account query.
		JSONObject object = jsonObject.optJSONObject("object");
		if (object != null) {
			balance.setText("余额" + JsonUtil.fromJson(object.toString(), Balance.class).getAmount() + "元");
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_withdraw_back:
			finish();
			break;
		case R.id.btn_withdraw:
			LoadingDialogHelper.show(this);
			// The amount is sent trimmed but not checked here, so any limits are left to the
			// server.
			SMRequest.send(ConfigApi.mg_cashReviewed,
					new String[][] { { "userId", user.getId() }, { "amount", amount.getText().toString().trim() } }, null,
					new SMCallbackListener() {
						@Override
						public void onFailure(int resultCode, String errorInfo) {
							// The loading dialog is closed on both paths. The failure case then
							// falls through to SMCallbackListener's default handling.
							LoadingDialogHelper.dismiss(WithDrawActivity.this);
							super.onFailure(resultCode, errorInfo);
						}

						@Override
						public void onSuccess(JSONObject jsonObject) {
							LoadingDialogHelper.dismiss(WithDrawActivity.this);
							showBalance(jsonObject);
							amount.setText("");
							// The server's "info" text is shown as sent, whatever it says.
							CommonUtil.showToast(WithDrawActivity.this, jsonObject.optString("info"));
						}
					}, this);
			break;
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		// The page name must match the one given to onPageStart, so the analytics can pair the two
		// calls.
		MobclickAgent.onPageEnd("WithDrawActivity");
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("WithDrawActivity");
		MobclickAgent.onResume(this);
	}
}
