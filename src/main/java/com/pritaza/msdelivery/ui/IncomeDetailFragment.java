/*
 * Lists per-order income. On view creation it requests mg_queryAmountListById for the stored
 * user's id. On success it maps each element of the reply's domains array to a row of order code,
 * shop name and amount, shown through a SimpleAdapter. IncomeOverviewFragment sends the same
 * request but reads the object part instead.
 */
package com.pritaza.msdelivery.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import com.pritaza.msdelivery.R;
import com.pritaza.msdelivery.api.ConfigApi;
import com.pritaza.msdelivery.net.SMCallbackListener;
import com.pritaza.msdelivery.net.SMRequest;
import com.pritaza.msdelivery.util.SharedDataTool;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 收入明细：每个已送达订单的收入（mg_queryAmountListById 的 domains）
 */
public class IncomeDetailFragment extends Fragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_income_detail, container, false);
		final ListView list = (ListView) view.findViewById(R.id.lv_income_detail);
		SMRequest.send(ConfigApi.mg_queryAmountListById,
				new String[][] { { "userId", SharedDataTool.getInstance().getUser().getId() } }, null,
				new SMCallbackListener() {
					@Override
					public void onSuccess(JSONObject jsonObject) {
						JSONArray domains = jsonObject.optJSONArray("domains");
						List<Map<String, String>> rows = new ArrayList<Map<String, String>>();
						// A missing domains array leaves rows empty, which gives an empty list
						// rather than an error.
						for (int i = 0; domains != null && i < domains.length(); i++) {
							JSONObject order = domains.optJSONObject(i);
							Map<String, String> row = new HashMap<String, String>();
							row.put("orderCode", order.optString("orderCode"));
							row.put("bName", order.optString("bName"));
							// The unit is appended to the raw string, so an amount of 12.5 shows
							// as "12.5元", and a missing field shows only "元".
							row.put("amount", order.optString("amount") + "元");
							rows.add(row);
						}
						// The adapter is set only in the success callback, so the list stays empty
						// until a reply arrives.
						list.setAdapter(new SimpleAdapter(list.getContext(), rows, R.layout.item_income_detail,
								new String[] { "orderCode", "bName", "amount" },
								new int[] { R.id.tv_item_code, R.id.tv_item_shop, R.id.tv_item_amount }));
					}
				}, getActivity());
		return view;
	}
}
