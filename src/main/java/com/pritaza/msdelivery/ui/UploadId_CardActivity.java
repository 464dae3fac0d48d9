/*
 * Lets the user set a photo for the front and the back of an ID card, each taken from a returned
 * content Uri or a camera thumbnail. A tap on either card records it in chosenImage and opens a
 * two-item source dialog. onActivityResult then decodes or saves the returned picture into that
 * card. Only the front card's Uri is persisted, under "numIDUri" in the "basicInfor" preferences,
 * and restoreSavedImage reloads it into frontImage on each onCreate. Confirm returns result code 3
 * with an empty Intent, so the caller gets no image data back.
 */
package com.pritaza.msdelivery.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.pritaza.msdelivery.R;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Date;

public class UploadId_CardActivity extends Activity {
    private ImageView frontImage,backImage,backButton;
    // The card whose photo was asked for; the picture returned goes to it.
    private ImageView chosenImage;
    private TextView confirmButton;
    private Bitmap bitmap;
    private SharedPreferences.Editor prefsEditor;
    private SharedPreferences prefs;
    /**
     * Uri string of the latest picture; it is written to preferences only when the front card was
     * chosen.
     */
    private String imageUri;
    private byte[] imageBytes;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_uploadid_card);
        backButton=(ImageView)findViewById(R.id.upload_idCard_back);
        frontImage=(ImageView)findViewById(R.id.imageView_up_idcard1);
        backImage=(ImageView)findViewById(R.id.imageView_up_idcard2);
        confirmButton=(TextView)findViewById(R.id.uploadId_Card_OK);

        // All four views share one listener type that dispatches on view id.
        backButton.setOnClickListener(new IdCardClickListener());
        frontImage.setOnClickListener(new IdCardClickListener());
        backImage.setOnClickListener(new IdCardClickListener());
        confirmButton.setOnClickListener(new IdCardClickListener());
        restoreSavedImage();
    }
    class IdCardClickListener implements View.OnClickListener {
        private IdCardClickListener() {}

        @Override
        public void onClick(View v) {
            // These are separate ifs, not else-ifs, but each id belongs to one view, so at most
            // one branch runs per click.
            if (v.getId() == R.id.upload_idCard_back){
                finish();
            }
            if (v.getId() == R.id.imageView_up_idcard1){
                chosenImage = frontImage;
                AlertDialog.Builder builder = new AlertDialog.Builder(UploadId_CardActivity.this);
                builder.setTitle("上传身份证照片");
                String[] items = {"从相册选择","拍照"};

                builder.setItems(items, new IdCardFrontSourcePicker(UploadId_CardActivity.this));
                builder.show();
            }
            if (v.getId() == R.id.imageView_up_idcard2){
                chosenImage = backImage;
                AlertDialog.Builder builder = new AlertDialog.Builder(UploadId_CardActivity.this);
                builder.setTitle("上传身份证照片");
                String[] items = {"从相册选择","拍照"};

                builder.setItems(items, new IdCardBackSourcePicker(UploadId_CardActivity.this));
                builder.show();
            }
            // The Intent carries no extras; a caller must read the saved "numIDUri" preference to
            // find the front image.
            if (v.getId() == R.id.uploadId_Card_OK){
                Intent in = new Intent();
                setResult(3, in);
                finish();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        String path="";
        ContentResolver resolver=getContentResolver();
        Uri uri=null;
        if (data!=null){
            // requestCode 1 treats the result as a content Uri to be read and decoded.
            if (requestCode==1){
                try {
                    uri=data.getData();
                    // imageUri takes the new value before the stream opens, so it holds the new
                    // Uri even when the read fails, but preferences change only after a successful
                    // read.
                    imageUri=uri.toString();
                    // Any failure here, including a null Uri, is only printed, and the chosen view
                    // keeps its previous image.
                    InputStream inputStream=resolver.openInputStream(Uri.parse(uri.toString()));
                    imageBytes=readBytes(inputStream);
                    bitmap=decodeBytes(imageBytes,null);
                    chosenImage.setImageBitmap(bitmap);
                    // "numIDUri" is the front card's, which the screen shows again when reopened.
                    if (chosenImage == frontImage) {
                        prefsEditor.putString("numIDUri",imageUri);
                        prefsEditor.commit();
                    }

                } catch (Exception e) {
                    System.out.println(e.getMessage());
                }
            }else if (requestCode==0){
                // This branch uses the small Bitmap under the "data" extra instead of a Uri.
                Bitmap bitmap_back=null;
                // When storage is not mounted, nothing is shown, written or saved.
                if(Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)){//判断sdcard是否存在
                    bitmap_back= (Bitmap)data.getExtras().get("data");
                    File dir = new File("/sdcard/myImage/");
                    dir.mkdirs();//创建myImage目录，mkdir只能创建一级目录
                    // The name is a 14-digit yyyyMMddHHmmss timestamp, so two shots in the same
                    // second map to one path and the later one replaces the earlier.
                    path = "/sdcard/myImage/"+new SimpleDateFormat("yyyyMMddHHmmss").format(new Date())+".jpg";
                    imageUri = Uri.parse("file://"+path).toString();//转换URL
                    FileOutputStream fileOutputStream=null;
                    try{//压缩图片并保存至指定目录uri。path
                        fileOutputStream=new FileOutputStream(path);
                        // Quality 100 is the highest JPEG setting; the saved file is only as large
                        // as the thumbnail.
                        bitmap_back.compress(Bitmap.CompressFormat.JPEG,100,fileOutputStream);
                        if (chosenImage == frontImage) {
                            prefsEditor.putString("numIDUri",imageUri);
                            prefsEditor.commit();
                        }
                    }catch (FileNotFoundException e){
                        e.printStackTrace();
                    }finally {
                        if (fileOutputStream!=null){
                            try {
                                fileOutputStream.flush();
                                fileOutputStream.close();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                        // Runs in finally, so the thumbnail is shown even when the file could not
                        // be opened.
                        if (data!=null){
                            Bitmap bitmap1=(Bitmap)data.getExtras().get("data");//缩略图
                            System.out.println("fdf================="+data.getDataString());
                            chosenImage.setImageBitmap(bitmap1);
                            System.out.println("成功======"+bitmap1.getWidth()+bitmap1.getHeight());
                        }
                    }
                }
            }
        }
    }
    /**
     * Also creates prefsEditor, which onActivityResult uses; because onCreate calls this, the
     * editor exists before any result arrives.
     */
    private void restoreSavedImage() {
        prefs = getSharedPreferences("basicInfor", MODE_PRIVATE);
        prefsEditor=prefs.edit();
        imageUri=prefs.getString("numIDUri", "");
        Uri uri = Uri.parse(imageUri);
		/**
		 * 读取图片设置给控件
		 * */
        loadImage(uri);
        System.out.println("=====numIDUri===========" + uri.toString());
	}

    /**
     * 显示图片
     */
    private void loadImage(Uri uri) {
        // Always draws into frontImage, since only the front card's Uri is saved. Any open or
        // decode failure is printed, and the view keeps its layout image.
        ContentResolver resolver = getContentResolver();//获得内容提供者
		/*
		 * 根据Uri读取图片数据，包装成Bitmap
		 * */
        try {
            InputStream inputStream = resolver.openInputStream(uri);
            imageBytes = readBytes(inputStream);
            bitmap = decodeBytes(imageBytes, null);
            frontImage.setImageBitmap(bitmap);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns null for null bytes. When opts is null it uses the default decoding, and
     * BitmapFactory itself returns null for bytes it cannot decode.
     */
    public static Bitmap decodeBytes(byte[] bys, BitmapFactory.Options opts) {
        return (bys != null) ? (opts != null ? BitmapFactory.decodeByteArray(bys, 0, bys.length,opts) : BitmapFactory.decodeByteArray(bys, 0, bys.length)) : null;
    }

    /**
     * Copies the stream in 1024-byte chunks until read returns -1: a 2500-byte image arrives as
     * 1024, 1024 and 452 bytes. It closes the caller's stream before returning.
     */
    public static byte[] readBytes(InputStream is)throws Exception {
        byte[] buffer = new byte[1024];
        ByteArrayOutputStream bytesHolder = new ByteArrayOutputStream();
        int readNum;
        while((readNum = is.read(buffer)) != -1) {
            bytesHolder.write(buffer, 0, readNum);
        }
        byte[] bys = bytesHolder.toByteArray();
        bytesHolder.close();
        is.close();
        return bys;
	}
}
