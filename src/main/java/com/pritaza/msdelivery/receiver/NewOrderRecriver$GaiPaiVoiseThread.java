package com.pritaza.msdelivery.receiver;

import android.content.Context;
import android.media.MediaPlayer;

import com.pritaza.msdelivery.config.AppConfig;

class NewOrderRecriver$GaiPaiVoiseThread extends Thread
{
	final  NewOrderRecriver outer;
	Context mContext;

    public NewOrderRecriver$GaiPaiVoiseThread(NewOrderRecriver recriver, Context context)
    {
        outer = recriver;
        mContext = context;
        
    }


        
    @Override
		public void run() {
        // Plays the reassignment tone once and pauses it after 5 seconds.
        MediaPlayer mediaplayer = MediaPlayer.create(mContext, 0x7f040003);
        mediaplayer.setLooping(false);
        mediaplayer.start();
        try
        {
            Thread.sleep( 5000);
            mediaplayer.pause();
            mediaplayer.release();
            // Set only after the sleep completes, which lets the next reassignment push play the
            // tone again.
            AppConfig.gaiPaiVoiceIdle = true;
        }
        catch(InterruptedException e)
        {
            e.printStackTrace();
        }
        super.run();
    }
}
