/*
 * Shows the startup screen with its background image and starts a SplashThread that is handed this
 * activity, while a SplashHandler bound to it waits for messages. Every key press is consumed, so
 * the splash cannot be left with back.
 */
package com.pritaza.msdelivery.ui;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.widget.LinearLayout;

import com.pritaza.msdelivery.R;

public class StartActivity extends Activity{	
		
	Handler splashHandler = new SplashHandler(this);
	
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.startup_screen);

        LinearLayout ll = (LinearLayout) findViewById(R.id.startup_screen);
        ll.setBackgroundResource(R.drawable.startup);
                
        new SplashThread(StartActivity.this).start();
        		
	}
	
	
	/**
	 * Returning true marks every key, back included, as handled.
	 */
	@Override
    public boolean onKeyDown(int keyCode, KeyEvent event) { 
		//disable this
		return true;
	}
	
	
	  
}
