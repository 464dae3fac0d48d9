/*
 * Renders order rows for a ListView and keeps an OrderFragment0ViewHolder in each row view's tag
 * so that recycled views are reused. getView shows the straight-line distance from the location in
 * MyApplication to the order's business point, along with the sender and receiver text. It also
 * sets the type wording and a background chosen by status and type, and an optional charge.
 * Tapping a row's slide area passes the order to a GrabClickListener. showConfirmDialog builds a
 * dialog whose confirm button goes to GrabOrderClickListener, and changeOrderStatus sends the
 * status change, whose reply goes to GrabOrderCallback.
 */
package com.pritaza.msdelivery.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.DistanceUtil;
import com.pritaza.msdelivery.R;
import com.pritaza.msdelivery.application.MyApplication;
import com.pritaza.msdelivery.entity.Order;
import com.pritaza.msdelivery.entity.UserBase;
import com.pritaza.msdelivery.net.SMRequest;
import com.pritaza.msdelivery.util.CommonUtil;
import com.pritaza.msdelivery.util.LoadingDialogHelper;
import com.pritaza.msdelivery.util.SharedDataTool;
import com.pritaza.msdelivery.view.MyDialog;

import java.math.BigDecimal;
import java.util.List;

public class OrderFragment0Adapter extends BaseAdapter {

	Context context;

	/**
	 * Replaced on each showConfirmDialog call. It is package-visible, so helper classes that are
	 * given this adapter can read it.
	 */
	MyDialog dialog;

	/**
	 * Stays null until setListener is called.
	 */
	StatusChangeListener listener;

	public OrderFragment0Adapter(Context context){
		this.context=context;
	}

	List<Order> orders;

	public void setListener(StatusChangeListener listener){
		this.listener = listener;
	}

	/**
	 * Needs a cached user. Without one, LoadingDialogHelper.handleNoUser is called with the
	 * context and no request is sent. Otherwise it sends mg_changeStatus with the order id and
	 * orderStatus "3" in the first pair array and the user's account, id and type in the second. A
	 * GrabOrderCallback that holds this adapter and the id handles the reply.
	 */
	protected void changeOrderStatus(final  String id){
		UserBase user = SharedDataTool.getInstance().getUser();
		if (user == null){
			LoadingDialogHelper.handleNoUser(context);
			return;
		}
		SMRequest.send("mg_changeStatus", new String[][] { new String[] { "id", id },
				new String[] { "orderStatus", "3" } },
				new String[][] {
				new String[] { "account", user.getAccount() },
				new String[] { "id", user.getId() },
				new String[] { "type", String.valueOf(user.getType()) } }, new GrabOrderCallback(this, id),
				context);

	}

	/**
	 * 弹出确认框
	 */
	@SuppressLint("InflateParams")
	public void showConfirmDialog(String message, String btnText, final Order order) {

		// Each call replaces the dialog field. Confirm goes to GrabOrderClickListener with the
		// order, and cancel goes to DismissClickListener.
		View mDialogView = LayoutInflater.from(this.context).inflate(R.layout.dialog_zhuxiao, null);
		dialog = new MyDialog(this.context, 0, 0, mDialogView, R.style.Theme_Transparent);
		TextView word = (TextView) mDialogView.findViewById(R.id.tv_dialog_word);
		TextView sure = (TextView) mDialogView.findViewById(R.id.tv_dialog_queding);
		TextView cancel = (TextView) mDialogView.findViewById(R.id.tv_dialog_quxiao);

		word.setText(message);
		sure.setText(btnText);

		sure.setOnClickListener(new GrabOrderClickListener(this, order));

		cancel.setOnClickListener(new DismissClickListener(this));
		dialog.show();
	}

	/**
	 * Swaps only the reference. Callers must notify the adapter afterwards for the list to redraw.
	 */
	public void setOrders(List<Order> orders) {
		this.orders = orders;
	}

	@Override
	public int getCount() {
		// A null list counts as empty. getItem then returns null, and positions past the end throw
		// from List.get.
		return orders == null ? 0 : orders.size();
	}

	@Override
	public Object getItem(int position) {
		return orders == null ? null : orders.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup viewGroup) {
		// A null or empty list yields a null view. getCount is 0 then, so the list asks for no
		// rows.
		if (orders != null && orders.size() >0) {
			final Order o = orders.get(position);
			final OrderFragment0ViewHolder holder;
			// Views are looked up only when a row is inflated, so the fields that change per order
			// are set again below on each bind.
			if (convertView != null) {
				holder = (OrderFragment0ViewHolder) convertView.getTag();
			}else{
				holder =new OrderFragment0ViewHolder(this);
				convertView =View.inflate(context, R.layout.item_order_fragment_0, null);
				holder.tvFaHuoLabel=(TextView) convertView.findViewById(R.id.fag_0_tv_fahuo);
				holder.tvFaHuoContent=(TextView) convertView.findViewById(R.id.fag_0_tv_fahuo_content);
				holder.tvDistance=(TextView) convertView.findViewById(R.id.fag_0_tv_order_distance_content);
				holder.tvShouHuoContent=(TextView) convertView.findViewById(R.id.fag_0_tv_shouhuo_content);
				holder.tvOrderType=(TextView) convertView.findViewById(R.id.fag_0_tv_order_type);
				holder.tvOrderCharge=(TextView) convertView.findViewById(R.id.fag_0_tv_order_charge);
				holder.tvCurrentDistance=(TextView) convertView.findViewById(R.id.tvCurrentDistance);
				holder.rlContent=(RelativeLayout) convertView.findViewById(R.id.rl_content);
				holder.tvHuaDong=(TextView) convertView.findViewById(R.id.fag_0_tv_huadong);
				holder.ryHuaDong=(RelativeLayout) convertView.findViewById(R.id.fag_0_ry_huadong);
				holder.llDistanceToYou = (LinearLayout) convertView.findViewById(R.id.llDistanceToYou);
				holder.ivOrderDeliverType = (ImageView) convertView.findViewById(R.id.ivOrderDeliverType);
				holder.tvFaHuo = (TextView) convertView.findViewById(R.id.tvFaHuo);
				convertView.setTag(holder);
			}
			// 从百度地图获取从用户的当前位置到商家的距离；
			if (MyApplication.lat !=0.0&&MyApplication.lng!=0.0) {
			holder.llDistanceToYou.setVisibility(View.VISIBLE);
			LatLng curlatLng = new LatLng(MyApplication.lat, MyApplication.lng);
				LatLng endlatLng = new LatLng(o.getbLat(), o.getbLng());
				double distance=DistanceUtil.getDistance(curlatLng, endlatLng);
				
				// Metres are turned into kilometres, and only the first decimal digit is kept,
				// with no rounding. For example, 1234.5 m gives "1.2345" and then "1.2", and 0.5 m
				// gives "0.00050" and then "0.0". The plain string of any distance on earth
				// contains '.', so km[1] exists.
				String kmStr = BigDecimal.valueOf(distance/1000.0).toPlainString();//将其转换为km
				String km [] = kmStr.split("\\.");//利用正则表达式，因为split()里面是一个正则表达式，所以为了保证“.”不能识别为一个正则表达式中的特殊字符
				String realMeter = km[1].substring(0, 1);
				StringBuffer sb = new StringBuffer().append(km[0]).append(".").append(realMeter);
				holder.tvCurrentDistance.setText(sb.toString());
		}else {
			holder.llDistanceToYou.setVisibility(View.INVISIBLE);
		}	

			// The sender text follows the same split as the other list. Type 0 shows the name and
			// the address on two lines, and other types show the address or else the name.
			holder.tvFaHuoLabel.setText("发货地");
			holder.tvFaHuo.setText("");
			if (o.getOrderType() ==0){
				if(o.getbName()!=null){
					holder.tvFaHuoContent.setText(o.getbName());
				}
				if(o.getbAddress()!=null){
					holder.tvFaHuo.setText(o.getbAddress());
				}

			}else{
				if(o.getbAddress()!=null){
					holder.tvFaHuoContent.setText(o.getbAddress());
				}else {
					holder.tvFaHuoContent.setText(o.getbName());
				}
			}
			// Receiving text joins eAddress and orAddress and drops the literal "(null)". When
			// both are null the text is empty.
			holder.tvShouHuoContent.setText("");
			if(o.geteAddress()!=null&&o.getOrAddress()!=null){
				if(o.geteAddress().contains("(null)")){
					holder.tvShouHuoContent.setText(o.geteAddress().replace("(null)", "")+o.getOrAddress());
				}else{
					holder.tvShouHuoContent.setText(o.geteAddress()+o.getOrAddress());
				}

			}else if(o.geteAddress()==null&&o.getOrAddress()!=null){
				holder.tvShouHuoContent.setText(o.getOrAddress());

			}else if(o.geteAddress()!=null&&o.getOrAddress()==null){
				if(o.geteAddress().contains("(null)")){
					holder.tvShouHuoContent.setText(o.geteAddress().replace("(null)", ""));
				}else{
					holder.tvShouHuoContent.setText(o.geteAddress());
				}

			}
			// A null or zero server distance shows "0". Other values go through
			// CommonUtil.formatDistance.
			if(o.getDistance() != null && (0 != o.getDistance())){
				holder.tvDistance.setText(CommonUtil.formatDistance(o.getDistance()));
			}else{
				holder.tvDistance.setText("0");
			}
			// Status 14 shows "accept" wording with the zhi* backgrounds, and every other status
			// shows "grab" wording with the dai* backgrounds. In both branches, types 0 and 2
			// reset the receiving text from the concatenation, "(null)" dropped as above.
			if (o.getOrderStatus() == 14) {
				holder.tvHuaDong.setText("点击立即接单");
			switch (o.getOrderType()) {
			case 0:
				holder.tvOrderType.setText("送货订单");
				if(o.geteAddress()!=null&&o.getOrAddress()!=null){
					holder.tvShouHuoContent.setText(o.geteAddress().replace("(null)", "")+o.getOrAddress());
				}
				holder.rlContent.setBackgroundResource(R.drawable.zhisong0);
				break;
			// Types 1 and 3 overwrite the sender label that was reset at the top of the bind.
			// Types 0 and 2 keep "发货地".
			case 1:
				holder.tvOrderType.setText("取货订单");
				holder.tvFaHuoLabel.setText("取货地");
				holder.rlContent.setBackgroundResource(R.drawable.zhiqu);
				break;
			case 2:
				holder.tvOrderType.setText("送货订单");
				if(o.geteAddress()!=null&&o.getOrAddress()!=null){
					holder.tvShouHuoContent.setText(o.geteAddress().replace("(null)", "")+o.getOrAddress());
				}
				holder.rlContent.setBackgroundResource(R.drawable.zhisong0);
				break;
			case 3:
				holder.tvOrderType.setText("买货订单");
				holder.tvFaHuoLabel.setText("买货地");
				holder.rlContent.setBackgroundResource(R.drawable.zhimai0);
				break;
			}
			 
		}else {

				holder.tvHuaDong.setText("点击立即抢单");
				// Types outside 0–3 leave the type text and background from the previous
				// binding.
				switch (o.getOrderType()) {
				case 0:
					holder.tvOrderType.setText("送货订单");
					if(o.geteAddress()!=null&&o.getOrAddress()!=null){
						holder.tvShouHuoContent.setText(o.geteAddress().replace("(null)", "")+o.getOrAddress());
					}
					holder.rlContent.setBackgroundResource(R.drawable.dai0);

					break;
				case 1:
					holder.tvOrderType.setText("取货订单");
					holder.tvFaHuoLabel.setText("取货地");
					holder.rlContent.setBackgroundResource(R.drawable.dai0);
					break;
				case 2:
					holder.tvOrderType.setText("送货订单");
					if(o.geteAddress()!=null&&o.getOrAddress()!=null){
						holder.tvShouHuoContent.setText(o.geteAddress().replace("(null)", "")+o.getOrAddress());
					}
					holder.rlContent.setBackgroundResource(R.drawable.dai1);
					break;
				case 3:
					holder.tvOrderType.setText("买货订单");
					holder.tvFaHuoLabel.setText("买货地");
					holder.rlContent.setBackgroundResource(R.drawable.dai2);
					break;
				}
			}

			// The user and the same-city flag are read from SharedDataTool on each bind. With no
			// user the charge stays blank.
			UserBase user = SharedDataTool.getInstance().getUser();
			int samecity = SharedDataTool.getInstance().getSameCity();
			// Same rule as the other list, but rounded half up to 1 place. For example, 0.8 × 12.5
			// gives "￥10.0元". Otherwise the charge is empty.
			holder.tvOrderCharge.setText("");
			if(user!=null&&(user.getType()==6||samecity==1)){
				String appPercentsStr = SharedDataTool.getInstance().getAppPercents();
				if (!TextUtils.isEmpty(appPercentsStr) && null != appPercentsStr && null != o.getDeliveryCharge()) {
					// A non-numeric stored percentage makes parseDouble throw
					// NumberFormatException out of getView.
					double appPercents = Double.parseDouble(appPercentsStr);
					BigDecimal charge = new BigDecimal(appPercents * o.getDeliveryCharge())
							.setScale(1, BigDecimal.ROUND_HALF_UP);
					holder.tvOrderCharge.setText("￥" + charge.toString() + "元");
				}

			}
		// The listener is rebuilt on every bind, so the slide area of a recycled row always acts
		// on the order it now shows.
		holder.ryHuaDong.setOnClickListener(new GrabClickListener(this, o));
		}else{
			convertView = null;
		}
		return convertView;
	}

}
