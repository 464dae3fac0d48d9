/*
 * Lets the user pick one picture, taken from a returned content Uri or a camera thumbnail, and
 * returns its Uri string to the caller. A tap on the image opens a two-item source dialog, and
 * onActivityResult decodes or saves the result, shows it, and stores its Uri under "pictureUri" in
 * the same "basicInfor" preferences the ID card screen uses. restoreSavedPicture reloads that Uri
 * on each onCreate. Confirm sends pictureUri back with result code 2.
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
import java.io.FileOutputStream;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Date;

public class UploadPictureActivity extends Activity {
    private ImageView imageView,backButton;
    private TextView confirmButton;
    private Bitmap bitmap;
    private SharedPreferences.Editor prefsEditor;
    private SharedPreferences prefs;
    /**
     * pictureUri is what confirm returns. It starts as the restored preference and changes only
     * after a new picture is handled without error.
     */
    private String pictureUri,filePath;
    private byte[] imageBytes;
    private Uri muri;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_uploadpicture);
        backButton=(ImageView)findViewById(R.id.upPicture_back);
        imageView=(ImageView)findViewById(R.id.imageView_upload);
        confirmButton=(TextView)findViewById(R.id.uploadPicture_OK);



        imageView.setOnClickListener(new PictureClickListener());
        backButton.setOnClickListener(new PictureClickListener());
        confirmButton.setOnClickListener(new PictureClickListener());

        restoreSavedPicture();
    }
    class PictureClickListener implements View.OnClickListener {
        private PictureClickListener() {}

        @Override
        public void onClick(View v) {
            // The Uri travels inside a nested Bundle: extra "path" holds a Bundle whose
            // "pictureUrl" is the string. If nothing new was picked, that string is the one
            // restored from preferences.
            if (v.getId()==R.id.uploadPicture_OK){
                Intent in=new Intent();
                Bundle bundle = new Bundle();
                bundle.putString("pictureUrl", pictureUri);
                in.putExtra("path", bundle);
                setResult(2,in);
                finish();
            }
            if (v.getId()==R.id.upPicture_back){
                finish();
            }
            if (v.getId()==R.id.imageView_upload){
                AlertDialog.Builder builder = new AlertDialog.Builder(UploadPictureActivity.this);
                builder.setTitle("上传身份证照片");
                String[] items = {"从相册选择","拍照"};

                builder.setItems(items, new PictureSourcePicker(UploadPictureActivity.this));
                builder.show();
            }
        }
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        ContentResolver resolver=getContentResolver();
        Uri uri=null;
        if (data!=null){
            // requestCode 1 treats the result as a content Uri to be read and decoded.
            if (requestCode==1){
                try {
                    uri=data.getData();
                    muri = uri;
                    InputStream inputStream=resolver.openInputStream(Uri.parse(uri.toString()));
                    imageBytes=readBytes(inputStream);
                    bitmap=decodeBytes(imageBytes,null);
                    imageView.setImageBitmap(bitmap);
                    // Set only after the bitmap is shown, so if reading or decoding throws,
                    // pictureUri and the preference keep their earlier values.
                    pictureUri=uri.toString();
                    prefsEditor.putString("pictureUri",pictureUri);
                    prefsEditor.commit();

                } catch (Exception e) {
                    System.out.println(e.getMessage());
                }
            }else if (requestCode==0){
                Bitmap bitmap_back=null;
                // When storage is not mounted, the camera result is dropped: nothing is shown,
                // written or saved.
                if(Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)){//判断sdcard是否存在
                    bitmap_back= (Bitmap)data.getExtras().get("data");
                    File dir = new File("/sdcard/myImage/");
                    dir.mkdirs();//创建myImage目录，mkdir只能创建一级目录
                    // The name is a 14-digit yyyyMMddHHmmss timestamp, so two shots in the same
                    // second share one path and the later one overwrites the earlier.
                    filePath = "/sdcard/myImage/"+new SimpleDateFormat("yyyyMMddHHmmss").format(new Date())+".jpg";

                    // try-with-resources closes the stream even on error. Any exception while
                    // writing or showing is printed, and pictureUri stays as before.
                    try(FileOutputStream fileOutputStream=new FileOutputStream(filePath)){//压缩图片并保存至指定目录uri。path
                        bitmap_back.compress(Bitmap.CompressFormat.JPEG,100,fileOutputStream);
                        Bitmap bitmap1=(Bitmap)data.getExtras().get("data");//缩略图
                        // The thumbnail is shown before the stream is flushed, so the view can
                        // change even when the later steps fail.
                        imageView.setImageBitmap(bitmap1);
                        fileOutputStream.flush();
                        fileOutputStream.close();
                        // Kept only once the file is written.
                        pictureUri = Uri.parse("file://"+filePath).toString();//转换URL
                        prefsEditor.putString("pictureUri",pictureUri);
                        prefsEditor.commit();
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }

            }

        }
    }
    /**
     * Also creates prefsEditor, which onActivityResult needs; this runs from onCreate, so the
     * editor exists before any result arrives.
     */
    private void restoreSavedPicture() {
        prefs = getSharedPreferences("basicInfor", MODE_PRIVATE);
        prefsEditor=prefs.edit();
        pictureUri=prefs.getString("pictureUri", "");
        Uri uri = Uri.parse(pictureUri);
        /**
         * 读取图片设置给控件
         * */
        loadPicture(uri);

        System.out.println("=====pictureUri===========" + uri.toString());
    }

    /**
     * 显示图片
     */
    private void loadPicture(Uri uri) {
        // Any failure to open or decode the saved Uri is printed, and the view keeps its layout
        // image.
        ContentResolver resolver = getContentResolver();//获得内容提供者
        /*
         * 根据Uri读取图片数据，包装成Bitmap
		 * */
        try {
            InputStream inputStream = resolver.openInputStream(uri);
            imageBytes = readBytes(inputStream);
            bitmap = decodeBytes(imageBytes, null);
            imageView.setImageBitmap(bitmap);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns null for null bytes. When opts is null it uses the default decoding, and
     * BitmapFactory returns null for bytes it cannot decode.
     */
    public static Bitmap decodeBytes(byte[] bys, BitmapFactory.Options opts) {
        return (bys != null) ? (opts != null ? BitmapFactory.decodeByteArray(bys, 0, bys.length,opts) : BitmapFactory.decodeByteArray(bys, 0, bys.length)) : null;
    }

    /**
     * Reads in 1024-byte chunks until -1, so a 2500-byte image arrives as 1024, 1024 and 452
     * bytes, then closes the caller's stream.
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
