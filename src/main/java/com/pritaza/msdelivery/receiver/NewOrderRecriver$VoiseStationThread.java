package com.pritaza.msdelivery.receiver;

import android.content.Context;
import android.media.MediaPlayer;

import com.pritaza.msdelivery.config.AppConfig;
import com.pritaza.msdelivery.db.DBWrapper;

class NewOrderRecriver$VoiseStationThread extends Thread
{
	final  NewOrderRecriver outer;
	DBWrapper mDbWrapper;
    Context mContext;



		public void run()
        {
            // The tone repeats in 8-second rounds while checkStation reports a transfer order, so
            // it stops only once those orders leave the database.
            MediaPlayer mediaplayer = MediaPlayer.create(mContext, 0x7f040004);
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
            // Cleared only after the loop ends, so transfer pushes during playback do not start a
            // second loop.
            AppConfig.stationVoiceIdle = true;
        }
    

    public NewOrderRecriver$VoiseStationThread(NewOrderRecriver recriver, Context context)
    {
        outer = recriver;
        mDbWrapper = new DBWrapper(context);
        mContext = context;
        
    }
}
