package com.pritaza.msdelivery.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import cn.jpush.android.api.JPushInterface;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.pritaza.msdelivery.config.AppConfig;
import com.pritaza.msdelivery.db.DBWrapper;
import com.pritaza.msdelivery.entity.Order;

/**
 * 接收推送的订单，更新本地数据库并按订单状态播放提示音
 */
public class NewOrderRecriver extends BroadcastReceiver {
    DBWrapper mDBWrapper;

    @Override
    public void onReceive(Context context, Intent intent) {



        // A new DBWrapper is created on each broadcast from the receiving context.
        mDBWrapper = new DBWrapper(context);

        Bundle bundle = intent.getExtras();
        // The alert text is read and discarded; only the custom message payload is parsed.
        bundle.getString(JPushInterface.EXTRA_ALERT);
        String msg = bundle.getString(JPushInterface.EXTRA_MESSAGE);


        // A broadcast without a message payload does nothing, not even the list-change broadcast.
        if(msg !=null)
        {
            Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create();
            Order order = gson.fromJson(msg,Order.class);



            // The order is stored only when checkSame passes and it carries a createTime.
            if(mDBWrapper.checkSame(order))
            {
                //校验createTime是否为空
               if(order!=null && order.getCreateTime()!=null)
               {
                   mDBWrapper.insertOrders(order);
               }
            }


          if(order !=null){


              if(order.getOrderStatus()==16)//被抢单
              {

                  mDBWrapper.deleteIsGrabData(order.getId());

              }
              else if(order.getOrderStatus()==15)//改派
              {
                  mDBWrapper.deleteStationData(order.getId());
                  // Each status has its own idle flag, cleared before its thread starts, so
                  // repeated pushes do not stack players while a tone is playing.
                  if(AppConfig.gaiPaiVoiceIdle==true)
                  {
                      AppConfig.gaiPaiVoiceIdle = false ;
                      NewOrderRecriver$GaiPaiVoiseThread vT = new NewOrderRecriver$GaiPaiVoiseThread(this, context);
                      vT.start();
                  }


              }
              else if(order.getOrderStatus()==14)//中转
              {
                  mDBWrapper.updateStationOrder(order);
                  if(AppConfig.stationVoiceIdle==true)
                  {
                      AppConfig.stationVoiceIdle = false ;
                      NewOrderRecriver$VoiseStationThread vT = new NewOrderRecriver$VoiseStationThread(this, context);
                      vT.setName("voiseStationThread");
                      vT.start();
                  }


              }
              else if(order.getOrderStatus()==0||order.getOrderStatus()==1)//新订单
              {
                  if(AppConfig.voiceIdle==true)
                  {
                      AppConfig.voiceIdle = false ;
                      NewOrderRecriver$VoiseThread vT = new NewOrderRecriver$VoiseThread(this, context);
                      vT.setName("voiseThread");
                      vT.start();
                  }
              }
          }

            // Sent for every parsed message, whatever its status, so listeners on this action can
            // reload the list.
            Intent it = new Intent();
            it.setAction("com.orderslist.change");
            context.sendBroadcast(it);


        }
    }



}
