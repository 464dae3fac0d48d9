/*
 * Shows a list of Order objects as rows of item_order_fragment_2, with a confirm action that moves
 * an order to status "6". setOrders supplies the list. getView builds or recycles each row, fills
 * addresses, distance, type, charge and waiting time, and binds position-aware listeners for the
 * map icon, the contact button and the confirm button. showDialog passes this adapter and the
 * position to OrderFragment2ConfirmListener. modifyStatus posts mg_changeStatus and hands the
 * reply to OrderFragment2StatusCallback. The fields have package access so those helper classes,
 * given this adapter, can use them.
 */
package com.pritaza.msdelivery.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pritaza.msdelivery.R;
import com.pritaza.msdelivery.entity.JsonParam;
import com.pritaza.msdelivery.entity.Order;
import com.pritaza.msdelivery.entity.UserBase;
import com.pritaza.msdelivery.net.HttpclientManager;
import com.pritaza.msdelivery.util.CommonUtil;
import com.pritaza.msdelivery.util.SharedDataTool;
import com.pritaza.msdelivery.view.MyDialog;

import java.io.IOException;
import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.client.ClientProtocolException;

public class OrderFragment2Adapter extends BaseAdapter {

	/**
	 * Replaced on every showDialog call, so it always refers to the latest dialog.
	 */
	MyDialog dialog;
	public OrderFragment2Adapter(Context context) {
		this.context = context;
	}
    /**
     * Built with this adapter, so it lives as long as the adapter's reference to it.
     */
    @SuppressLint("HandlerLeak")
	Handler handler = new OrderFragment2Handler(this);
	/**
	 * Null before setOrders; getCount and getItem then behave as if the list were empty.
	 */
	List<Order> orders;
	Context context;
	/**
	 * 等待多长时间
	 */
	private String format(int shijian) {
		// Minutes below 60 are shown as they are, including negative values for a yTime ahead of
		// the device clock. Larger values go through seconds: 75 minutes → 4500 s → 1 hour and 900
		// s → 15 minutes, giving "顾客已等待1小时15分钟".
		if (shijian < 60) {
			return "顾客已等待" + shijian + "分钟";
		} else {
			shijian *= 60;
			return "顾客已等待" + shijian / 3600 + "小时"
					+ ((shijian % 3600) / 60) + "分钟";
		}
	}
	/**
	 * 更新订单状态
	 * @param position 订单在列表中的位置
	 */
	public void modifyStatus(int position) {
		// Posts status "6" for the order at position. orders must be set, position must be valid
		// and SharedDataTool must hold a user, otherwise this throws before anything is sent. The
		// reply comes later on OrderFragment2StatusCallback.
		JsonParam jParam = new JsonParam();
		UserBase user = SharedDataTool.getInstance().getUser();
		Map<String, Object> param = new HashMap<String, Object>();
		param.put("id", orders.get(position).getId());
		param.put("orderStatus", "6");
		// Changes the user object from SharedDataTool itself by clearing its inTime, before the
		// object is sent.
		user.setInTime(null);
		user.setType(user.getType());
		jParam.setAction("mg_changeStatus");
		jParam.setUser(user);
		jParam.setParam(param);
		HttpclientManager manager = HttpclientManager.getInstance();
		try {
			manager.SendPostAsyn("https://delivery.example/json", jParam, new OrderFragment2StatusCallback(this));
		} catch (ClientProtocolException e) {
			// Exceptions from starting the post are only printed and are not reported to the
			// caller.
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	

	/**
	 * Inflates dialog_zhuxiao with title as the message and contentStr as the confirm label. Only
	 * the confirm listener gets the position; the cancel listener gets the adapter alone.
	 */
	@SuppressLint("InflateParams")
	public void showDialog(String title, final String contentStr, final int position) {
		View v = LayoutInflater.from(context).inflate(R.layout.dialog_zhuxiao,null);
		dialog = new MyDialog(context, 0, 0, v, R.style.Theme_Transparent);

		TextView content = (TextView) v.findViewById(R.id.tv_dialog_word);
		TextView queding = (TextView) v.findViewById(R.id.tv_dialog_queding);
		TextView quxiao = (TextView) v.findViewById(R.id.tv_dialog_quxiao);

		content.setText(title);
		queding.setText(contentStr);
		queding.setOnClickListener(new OrderFragment2ConfirmListener(this, position));
		quxiao.setOnClickListener(new OrderFragment2CancelListener(this));

		dialog.show();
	}

	/**
	 * Keeps the caller's list by reference without copying it.
	 */
	public void setOrders(List<Order> list) {
		this.orders = list;
	}

	@Override
	public int getCount() {
		return orders == null ? 0 : orders.size();
	}

	@Override
	public Object getItem(int position) {
		return orders == null ? null : orders.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are positions, so they change whenever the list order changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		OrderFragment2ViewHolder vh = null;
		// No empty-list guard here: this relies on getCount returning 0, so that a list view never
		// requests a row when orders is null.
		Order order = orders.get(position);
		// Child views are looked up only when a row is new. Recycled rows reuse the holder from
		// the tag, so every view below must be refreshed for the current order.
		if (convertView == null) {
			vh = new OrderFragment2ViewHolder(this);
			convertView = View.inflate(context,
					R.layout.item_order_fragment_2, null);
			vh.tv_fahuoLabel = (TextView) convertView
					.findViewById(R.id.fag_2_tv_fahuo);
			vh.tv_shopname = (TextView) convertView
					.findViewById(R.id.fag_2_tv_fahuo_content);
			vh.tv_jvli = (TextView) convertView
					.findViewById(R.id.fag_2_tv_order_distance_content);
			vh.tv_acceptname = (TextView) convertView
					.findViewById(R.id.fag_2_tv_shouhuo_content);
			vh.tv_type = (TextView) convertView
					.findViewById(R.id.fag_2_tv_order_type);
			vh.tv_charge = (TextView) convertView
					.findViewById(R.id.fag_2_tv_order_charge);
			vh.tv_time = (TextView) convertView
					.findViewById(R.id.fag_2_tv_order_wait_time);
			vh.r_content = (RelativeLayout) convertView
					.findViewById(R.id.rl_content);
			vh.tv_confirm = (TextView) convertView
					.findViewById(R.id.fag_2_tv_queren);
			vh.tv_contact = (TextView) convertView
					.findViewById(R.id.fag_2_tv_lianxi);
			vh.iv_icon = (ImageView) convertView
					.findViewById(R.id.fag_2_iv_mapbiaoshi);
			vh.tv_mAddress = (TextView) convertView.findViewById(R.id.tvFaHuo);
			convertView.setTag(vh);
		} else {
			vh = (OrderFragment2ViewHolder) convertView.getTag();
		}
		int type = order.getOrderType();
		// Cleared first because recycled rows still carry the last order's label and merchant
		// address.
		vh.tv_fahuoLabel.setText("发货地");
		vh.tv_mAddress.setText("");
		// Type 0 puts the merchant name in tv_shopname and its address in tv_mAddress. Other types
		// prefer the address there and fall back to the name.
		if (type == 0) {
			if (order.getbName() != null) {
				vh.tv_shopname.setText(order.getbName());

			}
			if (order.getbAddress() != null) {
				vh.tv_mAddress.setText(order.getbAddress());

			}
		} else {
			if (order.getbAddress() != null) {
				vh.tv_shopname.setText(order.getbAddress());
			} else {
				vh.tv_shopname.setText(order.getbName());
			}

		}
		// Removes the literal "(null)" from eAddress before appending orAddress. If both are null,
		// the text is empty.
		vh.tv_acceptname.setText("");
		if(order.geteAddress()!=null&&order.getOrAddress()!=null){
			if(order.geteAddress().contains("(null)")){
				vh.tv_acceptname.setText(order.geteAddress().replace("(null)", "") + order.getOrAddress());
			}else{
				vh.tv_acceptname.setText(order.geteAddress() + order.getOrAddress());
			}
		}else{
		if (order.geteAddress() == null && order.getOrAddress() != null) {
			vh.tv_acceptname.setText(order.getOrAddress());

		} else if (order.geteAddress() != null
				&& order.getOrAddress() == null) {
			if(order.geteAddress().contains("(null)")){
				vh.tv_acceptname.setText(order.geteAddress().replace("(null)", ""));
			}else{
				vh.tv_acceptname.setText(order.geteAddress());
			}
			
		}}
		// 地图详情
		vh.iv_icon.setOnClickListener(new OrderDetail2ClickListener(this, position));
		// Rebinding on every call keeps each listener tied to the row's current position after
		// recycling.
		vh.tv_contact.setOnClickListener(new CallCustomerClickListener(this, position));
		vh.tv_confirm.setOnClickListener(new OrderFragment2ConfirmItemListener(this, position));

		// 计算距离
		if (order.getDistance() != null && order.getDistance() != 0) {
			vh.tv_jvli.setText(CommonUtil.formatDistance(order.getDistance()));

		} else {
			// A null or zero distance shows a plain "0" instead of a formatted distance.
			vh.tv_jvli.setText("0");

		}

		// Runs after the address block. For types 0 and 2 it overwrites tv_acceptname with
		// eAddress plus orAddress, "(null)" removed as above.
		switch (type) {
		case 0:
			vh.tv_type.setText("送货订单");
			if (order.geteAddress() != null && order.getOrAddress() != null) {
				vh.tv_acceptname.setText(order.geteAddress().replace("(null)", "") + order.getOrAddress());
			}
			vh.r_content.setBackgroundResource(R.drawable.daiquhuo1);
			break;
		case 1:
			vh.tv_type.setText("取货订单");
			vh.tv_fahuoLabel.setText("取货地");
			vh.r_content.setBackgroundResource(R.drawable.daiquhuo1);
			break;
		case 2:
			vh.tv_type.setText("送货订单");
			if (order.geteAddress() != null && order.getOrAddress() != null) {
				vh.tv_acceptname.setText(order.geteAddress().replace("(null)", "") + order.getOrAddress());
			}
			vh.r_content.setBackgroundResource(R.drawable.daiquhuo0);
			break;
		case 3:
			vh.tv_type.setText("买货订单");
			vh.tv_fahuoLabel.setText("买货地");
			vh.r_content.setBackgroundResource(R.drawable.daiquhuo2);
			break;
		// Unrecognised types leave tv_type and the background as the recycled row last had them.
		default:
			break;
		}

		UserBase user = SharedDataTool.getInstance().getUser();
		int flag=SharedDataTool.getInstance().getAccountFlag();
		// Shown only for user type 6 or account flag 1, with a non-empty oncePrice and a non-null
		// delivery charge. A non-numeric oncePrice throws NumberFormatException from parseDouble.
		// Otherwise the charge is empty.
		vh.tv_charge.setText("");
		// Example: oncePrice "0.5" and deliveryCharge 5 give 2.5, which shows as "￥2.5元". A
		// product of 2.25 would round half up to "￥2.3元". The multiplication is done in double
		// before the value becomes a BigDecimal.
		if (null != user && (user.getType() == 6||flag==1)) {
			String oncePrice=SharedDataTool.getInstance().getOncePrice();
			if (!TextUtils.isEmpty(oncePrice)&&null != oncePrice) {
				if(order.getDeliveryCharge()!=null){
				double price = Double.parseDouble(oncePrice);
				BigDecimal kcPrice = new BigDecimal(price * order.getDeliveryCharge());
				BigDecimal b = kcPrice.setScale(1, BigDecimal.ROUND_HALF_UP);
				vh.tv_charge.setText("￥"+b.toString()+"元");
				}
			}
		}

		String time = order.getyTime();
		vh.tv_time.setText("");
		if (time != null) {
			// Parsed in the device's default time zone and truncated to whole minutes. A
			// missing yTime or a ParseException leaves the wait text empty.
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			long date = 0;
			try {
				// parse matches from the start of the text and may ignore trailing characters; the
				// minute count is truncated toward zero by the integer division.
				date = sdf.parse(time).getTime();
				int shijian = (int) ((new Date().getTime() - date) / (1000 * 60));
				vh.tv_time.setText(format(shijian));

			} catch (ParseException e) {
				e.printStackTrace();
			}

		}

		return convertView;
	}

}
