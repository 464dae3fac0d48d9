/*
 * Fills a new-order row with a type label, the pickup shop and its address, the destination, the
 * distance and the delivery charge.
 */
package com.pritaza.msdelivery.adapter;

import android.content.Context;
import android.view.View;

import com.pritaza.msdelivery.R;
import com.pritaza.msdelivery.entity.Order;
import com.pritaza.msdelivery.util.CommonUtil;

import java.util.List;

/**
 * 新订单列表（FragmentSub1）：订单类型、取货地、送货地、距离和配送费
 */
public class NewOrderAdapter extends PushedOrderAdapter {

	public NewOrderAdapter(Context context, List<Order> orders) {
		super(context, orders, R.layout.item_new_order);
	}

	@Override
	void bind(View row, Order o) {
		Integer orderType = o.getOrderType();
		// A null orderType gives "". Otherwise 1 is pickup, 3 is purchase, and any other value is
		// delivery, e.g. 2 gives "送货订单".
		String type = orderType == null ? "" : orderType == 1 ? "取货订单" : orderType == 3 ? "买货订单" : "送货订单";
		// Status 14 marks a transfer order, so type 1 at status 14 reads "中转 取货订单".
		setText(row, R.id.tv_new_type, o.getOrderStatus() == 14 ? "中转 " + type : type);
		setText(row, R.id.tv_new_from, o.getbName() + "  " + o.getbAddress());
		setText(row, R.id.tv_new_to, o.geteAddress());
		// A missing distance or charge leaves the field blank instead of printing null.
		setText(row, R.id.tv_new_distance,
				o.getDistance() == null ? "" : CommonUtil.formatDistance(o.getDistance()) + "公里");
		setText(row, R.id.tv_new_charge,
				o.getDeliveryCharge() == null ? "" : "￥" + o.getDeliveryCharge() + "元");
	}
}
