/*
 * Backs a three-row list of order-refresh choices, reusing each row's view and holder through the
 * view tag and writing a fixed label for the row's position.
 */
package com.pritaza.msdelivery.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.pritaza.msdelivery.R;

public class DialogAdapter extends BaseAdapter {
    Context context ;

    public DialogAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        return 3;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        DialogItemHolder holder ;
        // A recycled view already carries its holder in its tag, so inflation and holder creation
        // happen only for a new row.
        if(view==null) {
            view = LayoutInflater.from(context).inflate(R.layout.dialog_item,null);
            holder = new DialogItemHolder(this,view);
            view .setTag(holder);
        }
        else
        {
            holder = (DialogItemHolder) view.getTag();

        }
        // Labels depend on position alone; getItem returns null and getItemId returns 0, so
        // callers must identify the chosen row by its position.
        switch(position)
        {
            case 0 :holder.textView.setText("设置30秒刷新一次订单");break;
            case 1 :holder.textView.setText("设置60秒刷新一次订单");break;
            case 2 :holder.textView.setText("设置后台不刷新订单(省流量)");break;
        }
        return view;
    }
}
