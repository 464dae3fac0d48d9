/*
 * Menu fragment with one exit button that logs the user out. The view is inflated with a stored
 * context, which falls back to the host activity after a system rebuild. logout clears the MSCache
 * singleton, deletes the logged-in user's row and all local orders through MsLogic, opens
 * LoginActivity and finishes the host.
 */
package com.pritaza.msdelivery.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pritaza.msdelivery.R;
import com.pritaza.msdelivery.db.MsLogic;
import com.pritaza.msdelivery.domain.MSCache;
import com.pritaza.msdelivery.domain.UserTb;

/**
 * 退出登录菜单
 *
 */
public class BusinessExitFragment extends Fragment{
	
	
	private View rootView;
	private Context context;
	private TextView exitButton;
	private MsLogic logic;
	private MSCache cache;
	
	public BusinessExitFragment(){
	}
	
	/**
	 * The stored context is used for inflation, database access and navigation, and it is later
	 * cast to Activity.
	 */
	public BusinessExitFragment(Context context){
		this.context=context;
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		if(context==null){//由系统重建时没有传入的 context，用所在的界面
			context=getActivity();
		}
		cache = MSCache.getInstance();
		logic=MsLogic.getInstance(context);
		// Inflated without a parent, so no layout params from the container are applied.
		rootView=LayoutInflater.from(context).inflate(R.layout.business_exit_act , null);
		exitButton=(TextView) rootView.findViewById(R.id.btn_bottom_exit);
		exitButton.setOnClickListener(new ExitClickListener(this));
		return rootView;
	}
	
	/**
	 * 清除数据
	 */
	final void logout(){
		cache.destory();
		UserTb user=cache.getLogin(getActivity().getApplicationContext());

		// The user row is found by the shop id of the login that cache returns after destory.
		logic.deleteUserTb(user.getUserShopId());
		logic.deleteLocalOrder();
		
		Intent intent = new Intent(context, LoginActivity.class);
		// The context must be an Activity, or the cast on the next line throws.
		context.startActivity(intent);
		((Activity) context).finish();
	}
	
}
