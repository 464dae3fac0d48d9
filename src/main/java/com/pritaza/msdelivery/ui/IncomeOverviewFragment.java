/*
 * Shows the stored user's delivered-order count and income total, read from the object part of the
 * mg_queryAmountListById reply once it succeeds.
 */
package com.pritaza.msdelivery.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pritaza.msdelivery.R;
import com.pritaza.msdelivery.api.ConfigApi;
import com.pritaza.msdelivery.net.SMCallbackListener;
import com.pritaza.msdelivery.net.SMRequest;
import com.pritaza.msdelivery.util.SharedDataTool;

import org.json.JSONObject;

/**
 * 收入概览：已送达订单数和收入合计（mg_queryAmountListById 的 object）
 */
public class IncomeOverviewFragment extends Fragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_income_overview, container, false);
		final TextView orderNum = (TextView) view.findViewById(R.id.tv_income_ordernum);
		final TextView amount = (TextView) view.findViewById(R.id.tv_income_amount);
		SMRequest.send(ConfigApi.mg_queryAmountListById,
				new String[][] { { "userId", SharedDataTool.getInstance().getUser().getId() } }, null,
				new SMCallbackListener() {
					@Override
					public void onSuccess(JSONObject jsonObject) {
						// Without an object, both labels keep whatever text the layout gave them.
						JSONObject sum = jsonObject.optJSONObject("object");
						if (sum != null) {
							// optInt falls back to 0, so a missing count shows "0单", while a count
							// of 7 shows "7单".
							orderNum.setText(sum.optInt("orderNum") + "单");
							// The amount is shown exactly as sent, with the unit appended; a
							// missing amount leaves only "元".
							amount.setText(sum.optString("amount") + "元");
						}
					}
				}, getActivity());
		return view;
	}
}
