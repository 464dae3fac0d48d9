/*
 * Handles a push broadcast whose custom message holds one order as JSON: it parses the order,
 * inserts it when checkSame returns true, then acts on the order status. Status 16 deletes the
 * grab entry; 15 deletes the station entry and plays a reassignment sound; 14 updates the station
 * entry and loops a transfer sound; 0 or 1 plays the new-order sound. Each sound runs on its own
 * thread guarded by an AppConfig idle flag, which the receiver clears before starting the thread
 * and the thread sets again when it finishes. Every parsed message ends with a
 * com.orderslist.change broadcast.
 */
package com.pritaza.msdelivery.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;

import cn.jpush.android.api.JPushInterface;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.pritaza.msdelivery.R;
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



        // A new DBWrapper is built from the receiving context on every broadcast, replacing the
        // one from the previous call.
        mDBWrapper = new DBWrapper(context);

        Bundle bundle = intent.getExtras();
        bundle.getString(JPushInterface.EXTRA_ALERT);
        // Only the custom message extra is parsed; a push without it does nothing, not even the
        // change broadcast.
        String msg = bundle.getString(JPushInterface.EXTRA_MESSAGE);


        if(msg !=null)
        {
            // Date fields in the pushed JSON are read with the yyyy-MM-dd HH:mm:ss pattern.
            Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create();
            Order order = gson.fromJson(msg,Order.class);



            // Insertion needs checkSame to return true and the order to have a createTime.
            if(mDBWrapper.checkSame(order))
            {
                //校验createTime是否为空
               if(order!=null && order.getCreateTime()!=null)
               {
                   mDBWrapper.insertOrders(order);
               }
            }


          // The status branches run whether or not the order was inserted, so a status change for
          // an order already stored still reaches the database.
          if(order !=null){


              if(order.getOrderStatus()==16)//被抢单
              {

                  mDBWrapper.deleteIsGrabData(order.getId());

              }
              else if(order.getOrderStatus()==15)//改派
              {
                  mDBWrapper.deleteStationData(order.getId());
                  // The flag is cleared here before the thread starts, so a reassignment push
                  // arriving during playback skips the sound instead of starting a second player.
                  if(AppConfig.gaiPaiVoiceIdle==true)
                  {
                      AppConfig.gaiPaiVoiceIdle = false ;
                      GaiPaiVoiseThread vT = new GaiPaiVoiseThread(this, context);
                      vT.start();
                  }


              }
              else if(order.getOrderStatus()==14)//中转
              {
                  // Unlike statuses 15 and 16, the order is updated rather than deleted, and the
                  // looping thread later polls the stored state through checkStation.
                  mDBWrapper.updateStationOrder(order);
                  if(AppConfig.stationVoiceIdle==true)
                  {
                      AppConfig.stationVoiceIdle = false ;
                      VoiseStationThread vT = new VoiseStationThread(this, context);
                      vT.setName("voiseStationThread");
                      vT.start();
                  }


              }
              else if(order.getOrderStatus()==0||order.getOrderStatus()==1)//新订单
              {
                  if(AppConfig.voiceIdle==true)
                  {
                      AppConfig.voiceIdle = false ;
                      VoiseThread vT = new VoiseThread(this, context);
                      vT.setName("voiseThread");
                      vT.start();
                  }
              }
          }

            // Sent for every message that carried a body, whatever the status, so listeners
            // refresh on each push.
            Intent it = new Intent();
            it.setAction("com.orderslist.change");
            context.sendBroadcast(it);


        }
    }

    /**
     * Plays the new-order sound once and after 7 seconds pauses and releases the player and sets
     * voiceIdle back to true, so the next new order can sound again.
     */
    static class VoiseThread extends Thread
    {
        final  NewOrderRecriver outer;
        Context mContext;

        public VoiseThread(NewOrderRecriver recriver, Context context)
        {
            outer = recriver;
            mContext = context;
        }

        public void run() {
            MediaPlayer mediaplayer = MediaPlayer.create(mContext, R.raw.new_order);
            mediaplayer.setLooping(false);
            mediaplayer.start();
            try
            {
                // The fixed sleep, not the clip length, decides when playback stops and the player
                // is released.
                Thread.sleep(7000L);
                mediaplayer.pause();
                mediaplayer.release();
                AppConfig.voiceIdle = true;
            }
            catch(InterruptedException e)
            {
                e.printStackTrace();
            }
            super.run();
        }
    }

    /**
     * Plays the transfer sound in 8-second rounds, asking checkStation through the thread's own
     * DBWrapper before each round and stopping at the first check that returns false.
     */
    static class VoiseStationThread extends Thread
    {
        final  NewOrderRecriver outer;
        DBWrapper mDbWrapper;
        Context mContext;

        public void run()
        {
            MediaPlayer mediaplayer = MediaPlayer.create(mContext, R.raw.transfer);
            mediaplayer.setLooping(false);
            // 还有中转订单时循环播放提示音
            while(mDbWrapper.checkStation() == true)
            {
                mediaplayer.start();
                try
                {
                    Thread.sleep( 8000L);
                    mediaplayer.pause();
                }
                catch(InterruptedException e)
                {
                    e.printStackTrace();
                }
            }
            mediaplayer.release();
            super.run();
            // stationVoiceIdle is restored only after the loop ends and the player is released, so
            // a status 14 push during looping just updates the database.
            AppConfig.stationVoiceIdle = true;
        }

        public VoiseStationThread(NewOrderRecriver recriver, Context context)
        {
            outer = recriver;
            mDbWrapper = new DBWrapper(context);
            mContext = context;
        }
    }

    /**
     * Plays the reassignment sound for 5 seconds, then pauses and releases it and sets
     * gaiPaiVoiceIdle back to true.
     */
    static class GaiPaiVoiseThread extends Thread
    {
        final  NewOrderRecriver outer;
        Context mContext;

        public GaiPaiVoiseThread(NewOrderRecriver recriver, Context context)
        {
            outer = recriver;
            mContext = context;
        }

        @Override
        public void run() {
            MediaPlayer mediaplayer = MediaPlayer.create(mContext, R.raw.reassign);
            mediaplayer.setLooping(false);
            mediaplayer.start();
            try
            {
                Thread.sleep( 5000);
                mediaplayer.pause();
                mediaplayer.release();
                AppConfig.gaiPaiVoiceIdle = true;
            }
            catch(InterruptedException e)
            {
                e.printStackTrace();
            }
            super.run();
        }
    }
}
