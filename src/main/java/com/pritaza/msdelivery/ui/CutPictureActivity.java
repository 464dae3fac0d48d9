/*
 * Activity that on creation only runs the base Activity setup. It sets no layout, and it declares
 * fields for an image view, a button, a file and a bitmap.
 */
package com.pritaza.msdelivery.ui;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.widget.Button;
import android.widget.ImageView;

import java.io.File;

/**
 * 剪切图片
 */


public class CutPictureActivity extends Activity{

	
	private ImageView pictureView;
	private Button cutButton;
	private File pictureFile;
	private Bitmap bitmap;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		
	}
}
