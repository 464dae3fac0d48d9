/*
 * Search screen that reruns a search each time the text in its edit box changes. A change clears
 * the list behind AutoParamAdapter, and then a new SearchRunnable thread is started with the
 * current text. The adapter is bound to the same autoParams list, so anything added to that list
 * shows once the adapter is notified. The upload button, back image and list rows each get a
 * listener that is handed this activity. An AutoTextHandler is also created here, after the views
 * are set up.
 */
package com.pritaza.msdelivery.ui;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import com.google.gson.Gson;
import com.pritaza.msdelivery.R;
import com.pritaza.msdelivery.adapter.AutoParamAdapter;
import com.pritaza.msdelivery.domain.AutoParam;
import com.pritaza.msdelivery.domain.AutoTextTb;
import com.pritaza.msdelivery.domain.SyncTb;

import java.util.ArrayList;
import java.util.List;

public class AutoEditTextActivity extends Activity{
	
	
	
	private String logTag="msd_Cy_AutoEditTextActivity";
	
	
	EditText searchEdit;
	
	SyncTb syncRequest;
	Gson gson = new Gson();
	AutoTextTb autoText;
	AutoParam currentParam;
	Handler handler;
	private ImageView backupImage;//后退按钮
	private Button uploadButton;//上传按钮
	
	AutoParamAdapter adapter;
	/**
	 * The adapter holds this same list instance, so it must be cleared in place and never
	 * replaced.
	 */
	List<AutoParam> autoParams=new ArrayList<AutoParam>();
	private ListView autoListView;//列表
	private String keyword=null;
	private final int itemLimit=1;
    
     
    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.autotext_act);
		syncRequest=new SyncTb();
		initViews();
		
		handler = new AutoTextHandler(this);
	}
	
	private void initViews(){
		
		searchEdit=(EditText)findViewById(R.id.auto_edit);
		autoListView=(ListView) findViewById(R.id.list_auto);
		backupImage=(ImageView) findViewById(R.id.img_backUp);
		uploadButton=(Button) findViewById(R.id.btn_uploads);
		
		adapter=new AutoParamAdapter(this,autoParams);
		autoListView.setAdapter(adapter);
		
		searchEdit.addTextChangedListener(new SearchTextWatcher());
		uploadButton.setOnClickListener(new UploadClickListener(this));
		backupImage.setOnClickListener(new BackupClickListener(this));
		autoListView.setOnItemClickListener(new ItemClickListener(this));
	}
	
	/**
	 * 按输入的文本在后台线程中搜索
	 */
	private void searchAutoText(){
		String text="";
		text=text+searchEdit.getText();
		// Empty text starts no search and leaves the previous results in place.
		if(text.equals("")||text.length()==0)return;
		// The old results are cleared and the adapter notified before the thread starts, so stale
		// rows do not show while the new search runs.
		autoParams.clear();
		adapter.notifyDataSetChanged();
		new Thread(new SearchRunnable(this, text)).start();
	}
	
	private class SearchTextWatcher implements TextWatcher{

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
			
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			
			// The search fires on every change, so typing "abc" starts three searches, one for
			// each of "a", "ab" and "abc".
			searchAutoText();
		}

		@Override
		public void afterTextChanged(Editable s) {
			
		}
		
	}
}
