/*
 * Renders order rows for a ListView from a list passed to the constructor or to setOrders, and
 * keeps a MainViewHolder in each row view's tag so that recycled views are reused. getView fills
 * in the sender and receiver addresses, the distance, the order type and the pick-up time. It also
 * shows a charge that depends on the cached user, the same-city flag and the percentage held in
 * SharedDataTool, and a status text with an icon. Nothing here redraws the list by itself, so
 * callers must notify the adapter after they replace the list.
 */
package com.pritaza.msdelivery.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.pritaza.msdelivery.R;
import com.pritaza.msdelivery.entity.Order;
import com.pritaza.msdelivery.entity.UserBase;
import com.pritaza.msdelivery.util.CommonUtil;
import com.pritaza.msdelivery.util.SharedDataTool;

import java.math.BigDecimal;
import java.util.Date;
import java.util.List;

public class MainFragment1Adapter extends BaseAdapter {

	Context context;

	/**
	 * May be null, in which case getCount reports 0 and getItem returns null. getItem does no
	 * range check, so a position past the end throws from List.get.
	 */
	List<Order> orders;

	public MainFragment1Adapter(Context context){
		this.context=context;
	}

	public MainFragment1Adapter(Context context, List<Order> list){
		this.context=context;
		this.orders = list;
	}

	/**
	 * Swaps only the reference; the list is read again on each later getView.
	 */
	public void setOrders(List<Order> orders) {
		this.orders = orders;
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
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup viewGroup) {
		// A null or empty list makes getView return null. With getCount at 0 the ListView does not
		// ask for rows then.
		if (orders != null && orders.size() >0) {
			final Order o = orders.get(position);
			final MainViewHolder holder;
			// A recycled view already carries its holder in the tag, so view lookups happen once
			// per inflated row. Most fields are reset below because the view may still show the
			// previous order.
			if (convertView != null) {
				holder = (MainViewHolder) convertView.getTag();
			}else{
				holder =new MainViewHolder(this);
				convertView =View.inflate(context, R.layout.item_order_mainfragment_1, null);
				holder.tvFaHuoLabel=(TextView) convertView.findViewById(R.id.fag_0_tv_fahuo);
				holder.tvFaHuoContent=(TextView) convertView.findViewById(R.id.fag_0_tv_fahuo_content);
				holder.tvDistance=(TextView) convertView.findViewById(R.id.fag_0_tv_order_distance_content);
				holder.tvShouHuoContent=(TextView) convertView.findViewById(R.id.fag_0_tv_shouhuo_content);
				holder.tvOrderType=(TextView) convertView.findViewById(R.id.fag_0_tv_order_type);
				holder.tvOrderCharge=(TextView) convertView.findViewById(R.id.fag_0_tv_order_charge);
				holder.tvTime=(TextView) convertView.findViewById(R.id.tv_time);
				holder.tvOrderNum=(TextView) convertView.findViewById(R.id.tv_order_num);
				holder.tvStatus=(TextView) convertView.findViewById(R.id.tv_status);
				holder.ivStatus=(ImageView) convertView.findViewById(R.id.iv_status);
				holder.tvFaHuo = (TextView) convertView.findViewById(R.id.tvFaHuo);
				convertView.setTag(holder);
			}

			// For type 0 the main field shows the name and the line below it shows the address.
			// Other types show the address and fall back to the name. If a type 0 order has no
			// name, the main field keeps the text of the recycled row.
			holder.tvFaHuoLabel.setText("发货地");
			holder.tvFaHuo.setText("");
			if (o.getOrderType()!=null && o.getOrderType() ==0){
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
			// Receiving text joins eAddress and orAddress, and the literal "(null)" is stripped
			// from eAddress. For example, "A(null)" + "B" gives "AB". When both are null the text
			// is empty.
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
			// A null or zero distance shows the literal "0". Any other value goes through
			// CommonUtil.formatDistance.
			if(o.getDistance() != null && (0 != o.getDistance())){
				holder.tvDistance.setText(CommonUtil.formatDistance(o.getDistance()));
			}else{
				holder.tvDistance.setText("0");
			}
			// For types 0 and 2 the receiving text is set again from the concatenation, "(null)"
			// stripped as above. Types 1 and 3 also relabel the sender field.
			if(o.getOrderType()!=null){
				switch(o.getOrderType()){
				case 0:
					holder.tvOrderType.setText("送货订单");
					if(o.geteAddress()!=null&&o.getOrAddress()!=null){
						holder.tvShouHuoContent.setText(o.geteAddress().replace("(null)", "")+o.getOrAddress());
					}
					break;
				case 1:
					holder.tvOrderType.setText("取货订单");
					holder.tvFaHuoLabel.setText("取货地");
					break;
				case 2:
					holder.tvOrderType.setText("送货订单");
					if(o.geteAddress()!=null&&o.getOrAddress()!=null){
						holder.tvShouHuoContent.setText(o.geteAddress().replace("(null)", "")+o.getOrAddress());
					}
					break;
				case 3:
					holder.tvOrderType.setText("买货订单");
					holder.tvFaHuoLabel.setText("买货地");
					break;
				}
			}
			// The user and the same-city flag are read from SharedDataTool on every bind, not
			// cached in the adapter.
			UserBase user = SharedDataTool.getInstance().getUser();
			int samecity = SharedDataTool.getInstance().getSameCity();
			// The charge is shown only for user type 6 or when samecity is 1. It is appPercents ×
			// deliveryCharge rounded half up to 2 places. For example, "0.8" × 12.5 gives
			// "￥10.00元". A non-numeric stored percentage makes parseDouble throw
			// NumberFormatException. Otherwise the charge is empty.
			holder.tvOrderCharge.setText("");
			if(user!=null&&(user.getType()==6||samecity==1)){
				String appPercentsStr = SharedDataTool.getInstance().getAppPercents();
				if (!TextUtils.isEmpty(appPercentsStr) && null != appPercentsStr && null != o.getDeliveryCharge()) {
					double appPercents = Double.parseDouble(appPercentsStr);
					// The BigDecimal is built from the double product itself, so rounding works on
					// its exact binary value, not on a decimal string.
					BigDecimal charge = new BigDecimal(appPercents * o.getDeliveryCharge())
							.setScale(2, BigDecimal.ROUND_HALF_UP);
					holder.tvOrderCharge.setText("￥" + charge.toString() + "元");
				}

			}
			// Hours and minutes come from the deprecated Date getters, which use the default time
			// zone. Each part is zero-padded to two digits, so 9:05 shows "09:05" and 14:30 shows
			// "14:30".
			Date pickTime = o.getPickTime();
			if(pickTime==null){
				holder.tvTime.setText("");
			}else{
				int hours = pickTime.getHours();
				int minutes = pickTime.getMinutes();
				String h = String.valueOf(hours);
				String min = String.valueOf(minutes);
				if(h.length()==1){
					h = "0" +h;
				}
				if(min.length()==1){
					min ="0"+min;
				}
				holder.tvTime.setText(h+":"+min);
			}
			// With no order code, a recycled row keeps the previous order number.
			if(o.getOrderCode()!=null){
				holder.tvOrderNum.setText("订单编号  "+o.getOrderCode());
			}
			//订单状态变化
			switch (o.getOrderStatus()) {
			// Only statuses 6, 13, 10 and 11 set the text and icon. Any other status leaves what
			// the recycled view showed before.
			case 6:
				holder.tvStatus.setText("成功送达");
				holder.ivStatus.setImageResource(R.drawable.delivery_right);
				break;
			case 13:
				holder.tvStatus.setText("异常送达");
				holder.ivStatus.setImageResource(R.drawable.delivery_wrong);
				break;
			case 10:
				holder.tvStatus.setText("审核成功"); 
				holder.ivStatus.setImageResource(R.drawable.delivery_right);
				break ;
			case 11:
				holder.tvStatus.setText("审核失败");
				holder.ivStatus.setImageResource(R.drawable.icon_approve_error);
				break;

			}

		}else{
			convertView = null;
		}
		return convertView;
	}

}
