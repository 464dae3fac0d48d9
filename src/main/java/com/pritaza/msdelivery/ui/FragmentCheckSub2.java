/*
 * Shows the second order-history page by inflating fragment_check_order_2 without attaching it,
 * because the container adds the view itself.
 */
package com.pritaza.msdelivery.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pritaza.msdelivery.R;

public class FragmentCheckSub2 extends Fragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_check_order_2, container,
				false);
	}

}
