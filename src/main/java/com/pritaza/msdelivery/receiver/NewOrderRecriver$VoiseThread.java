package com.pritaza.msdelivery.receiver;

import android.content.Context;
import android.media.MediaPlayer;

import com.pritaza.msdelivery.config.AppConfig;

class NewOrderRecriver$VoiseThread extends Thread
{
	final  NewOrderRecriver outer;
	Context mContext;

    public NewOrderRecriver$VoiseThread(NewOrderRecriver recriver, Context context)
    {
        outer = recriver;
        mContext = context;
    }


       
		public void run() {
        // The new-order tone plays for up to 7 seconds. voiceIdle turns true only after that, so
        // pushes arriving meanwhile stay silent.
        MediaPlayer mediaplayer = MediaPlayer.create(mContext, 0x7f040000);
        mediaplayer.setLooping(false);
        mediaplayer.start();
        try
        {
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
