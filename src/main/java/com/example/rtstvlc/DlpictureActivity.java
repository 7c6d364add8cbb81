/*
 * Shows the camera's JPG photos in a swipe-to-delete list and lets the user refresh, delete one
 * photo or delete all. onCreate sends a CommandTask given this activity's PictureHandler.
 * loadPictureList turns CameraApi.fileList into FileEntry rows, builds a DownloadAdapter over
 * fileItems and starts PhotoThumbnailLoader. Row delete buttons reach onClick with the row
 * position in the view tag. The back key and back button both open a confirm dialog, and onStop
 * clears CameraApi.fileList.
 */
package com.example.rtstvlc;

import Method.SweepLayout;
import Method.SweepListView;
import Method.ToastHelper;

import api.CameraApi;
import api.FileRecord;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.example.model.FileEntry;
import com.example.command.CommandTask;

import cyhy.hkk.R;

import java.io.File;
import java.net.URL;
import java.text.DecimalFormat;
import java.util.ArrayList;

public class DlpictureActivity extends Activity implements View.OnClickListener{
	public static String baseUrl = "http://" + CameraApi.HOST;
	public static String queryCommand = "?custom=1&cmd=4001";
	public static String photoDir = "A:/CARDV/PHOTO/";
	public static String movieDir = "A:/CARDV/MOVIE/";
	public Button backButton;
	public TextView tipView;
	public SweepListView listView;
	Bitmap videoIcon;
	Bitmap photoIcon;
	private URL serverUrl = null;
	public PhotoDownloader loader = null;
	public String photoPath = "/CARDV/PHOTO/";
	public String moviePath = "/CARDV/MOVIE/";
	String nailPath = Environment.getExternalStorageDirectory() + "/CARDV/NAIL/";
	String photoFullPath= Environment.getExternalStorageDirectory() + photoPath;
	String movieFullPath = Environment.getExternalStorageDirectory() + moviePath;
	/**
	 * Lets loadPictureList re-request an empty list only once per activity instance.
	 */
	private boolean firstRun = true;
	private TextView deleteAllView;
	SwipeRefreshLayout refreshLayout;
	com.example.adapter.DownloadAdapter adapter;
	ToastHelper sweepHelper = new ToastHelper();
	private Dialog dialog = null;
	/**
	 * Raw list of FileEntry rows; the adapter is built over it and onClick reads labels from it by
	 * position.
	 */
	ArrayList fileItems = new ArrayList();
	private final int photoMode = 1;
	private final int movieMode = 2;
	Handler handler = new PictureHandler(this);
	int clickedPosition;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        setContentView(R.layout.dlpictureacy);
        this.getWindowManager();
        videoIcon = BitmapFactory.decodeResource(getResources(), R.drawable.item_video);
        photoIcon = BitmapFactory.decodeResource(getResources(), R.drawable.item_photo);
        backButton = (Button)findViewById(R.id.dlpicture_back);
        tipView = (TextView)findViewById(R.id.dlpicture_tv);
        deleteAllView = (TextView)findViewById(R.id.deleteAll);
        listView = (SweepListView)findViewById(R.id.dlpicture_listview);
        backButton.setOnClickListener(this);
        deleteAllView.setOnClickListener(this);
        
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.id_swipe_ly); 
        refreshLayout.setOnRefreshListener(new PictureRefreshListener(this));
        /* 设置下拉进度的主题颜色 */
        refreshLayout.setColorScheme(android.R.color.holo_green_dark, android.R.color.holo_green_light,  
                android.R.color.holo_orange_light, android.R.color.holo_red_light); 
        
	    // The first command task is sent at startup, handed this activity's PictureHandler.
	    new CommandTask(handler).execute(3015, -1);
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.dlpicture_back:
			showBackDialog();
			break;
		case R.id.deleteAll:
			new CommandTask(handler).execute(4004, -1);
			break;
		case R.id.delete:
			try {
				// 发送删除该行文件的命令
				clickedPosition = (Integer) v.getTag();
				CommandTask task = new CommandTask(handler);
				// The parameter is the row's label, which loadPictureList sets to the camera-side
				// path of the file.
				task.setParam(((FileEntry) fileItems.get(clickedPosition)).getLabel());
				
				Log.i("DlpictureActivity", "\u9352\u72bb\u6ace\u951b\ufffd" + ((FileEntry) fileItems.get(clickedPosition)).getLabel());
				// Sent before the row is closed, so the delete request is already out if closing
				// fails.
				task.execute(4003, -2);
				// clear the sliding status
				SweepLayout sl = (SweepLayout) listView.getChildAt(
						clickedPosition - listView.getFirstVisiblePosition()).findViewById(R.id.sweeplayout);
				sl.close(100);
				
			} catch (IndexOutOfBoundsException e) {
			}
			break;
		default:
			break;
		}
	}

	//该方法为列出SD卡图片文件列表，并在ListView列表中将名字加上。
	public void loadPictureList(){
		DecimalFormat myFormatter = new DecimalFormat();  
        myFormatter.applyPattern("0.00");
		try{
			int num = CameraApi.fileList.size();
			Log.i("DlpictureActivity", "get_listdata-\u7459\uff46\u703dSD\u93c1\u7248\u5d41\u9352\u6944\u3003\u95c0\u57ae\u5bb3\u951b\ufffd" +num);
			if (num != 0) {
				// Rows are rebuilt from scratch on each call, so a refresh does not duplicate
				// entries.
				fileItems.clear();
				// 筛选JPG文件
				for (int i = 0; i < CameraApi.fileList.size(); i++) {
					// Only names containing JPG, case-sensitively and anywhere in the name, become
					// rows.
					if (((FileRecord) CameraApi.fileList.get(i)).getName().contains("JPG")) {
						FileEntry entry = new FileEntry();
						entry.setFileName(((FileRecord) CameraApi.fileList.get(i)).getName());
						// The display text: time plus size in decimal Mb.
						entry.setTimeSize(((FileRecord) CameraApi.fileList.get(i)).getTime()
								+ "  " + myFormatter.format(((double) ((FileRecord) CameraApi.fileList.get(i)).getSize()) / 1000.0 / 1000.0 )
								+ "Mb");
						entry.setThumbnail(photoIcon);
						entry.setState(0);	
						entry.setLabel(((FileRecord)CameraApi.fileList.get(i)).getPath());
						entry.setProgress(0);
						// downloaded means a file of the same name is already in the local photo
						// folder.
						entry.setDownloaded(containsPhotoFile((((FileRecord) CameraApi.fileList.get(i)).getName())));
						
						fileItems.add(entry);
					}
				}
				
				// A new adapter is made on every load, built over fileItems with photo mode.
				adapter = new com.example.adapter.DownloadAdapter(fileItems,getApplicationContext(),photoMode,this);//新建适配器
				tipView.setVisibility(View.GONE);
				listView.setVisibility(View.VISIBLE);
				listView.setAdapter(adapter);
				listView.setOnItemClickListener(new PictureItemClickListener(this));
				
				new PhotoThumbnailLoader(this).start();
				
			}else{
				// With zero records the list is requested again only on the first load; later
				// empty replies leave the screen unchanged.
				if(firstRun){
					firstRun = false;
					Log.i("DlpictureActivity", "\u9350\u5d86\u67ca\u947e\u5cf0\u5f47SD");
					new CommandTask(handler).execute(3015, -1);
				}
	    	}
			
		}
		catch(NullPointerException ex){
			// A null CameraApi.fileList lands here: it sleeps 300 ms on the calling thread, then
			// asks for the list again.
			try{
				Thread.sleep(300);
			}catch(InterruptedException e){
				e.printStackTrace();
			}
			
	    	new CommandTask(handler).execute(3015, -1);
	    	ex.printStackTrace();
	    }
	}
	
	/**
	 * Scales b to dstWidth by dstHeight pixels with separate x and y factors, e.g. 100x50 to
	 * 200x200 uses 2 and 4; if b is null or unreadable the item_photo drawable is scaled instead.
	 */
	public Bitmap scaleBitmap(Bitmap b,double dstWidth,double dstHeight){
		Bitmap oldBm = null;
		Bitmap newBm = null;
		boolean isException = false;
		float srcWidth = (float) 1.0;
	    float srcHeight = (float) 1.0;
		try{
			srcWidth = b.getWidth();
		    srcHeight = b.getHeight();
		}catch(Exception ex){
			Log.i("DlpictureActivity", "111111111");
			isException = true;
		}
		
		if(isException == true){
			oldBm = BitmapFactory.decodeResource(getResources(), R.drawable.item_photo);
			srcWidth = oldBm.getWidth();
			srcHeight = oldBm.getHeight();
			Matrix matrix = new Matrix();
			matrix.postScale((float)dstWidth/srcWidth, (float)dstHeight/srcHeight);
			newBm = Bitmap.createBitmap(oldBm, 0, 0, (int)srcWidth, (int)srcHeight, matrix, true);
		}else{
			Matrix matrix = new Matrix();
			matrix.postScale((float)dstWidth/srcWidth, (float)dstHeight/srcHeight);
			newBm = Bitmap.createBitmap(b, 0, 0, (int)srcWidth, (int)srcHeight, matrix, true);
		}
		
		return newBm;
	}
    
    /*文件是否包含在本地照片目录下
     * 参数为文件名
     * 返回ture：包含，false：不包含 */
	private boolean containsPhotoFile(String filename){
		// Lists the local photo folder anew on each call, so building n rows reads it n times; a
		// missing folder gives false.
		boolean contain = false;
		String photoDirPath = Environment.getExternalStorageDirectory() + "/CARDV/PHOTO";
		File localDir = new File(photoDirPath);
		File[] list = localDir.listFiles();
		if (list != null) {
			for (int i = 0; i < list.length; i++) {
				String item = list[i].getName();

				if ((filename != null) && (item != null) && filename.equals(item)) {
					contain = true;
				}
			}

		}
		return contain;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key is consumed and opens the same confirm dialog as the back button instead of
		// leaving directly.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			showBackDialog();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
	
	public void showBackDialog(){
		try{
			// This dialog is local, not the dialog field, so onStop does not cancel it; any
			// exception while building it is swallowed.
			final Dialog dialog = new Dialog(DlpictureActivity.this, R.style.Dialog);
	        dialog.setContentView(R.layout.mention_dialog);
	        dialog.show();
	        TextView mentinText = (TextView)dialog.findViewById(R.id.mentionTx);
	        mentinText.setText(getString(R.string.tip_reback));
	        Button cancel=(Button) dialog.findViewById(R.id.cancelBtn); 
	        Button ok=(Button) dialog.findViewById(R.id.okBtn);
	        cancel.setOnClickListener(new PictureExitListener(this,dialog));
	        ok.setOnClickListener(new PictureRecordConfirmListener(this,dialog));
		}catch(Exception e){}
	}
	
	public void showProgressDialog(){
		// Kept in the field so onStop can cancel it; outside touches do not dismiss it.
		dialog = new Dialog(this, R.style.Dialog);
        dialog.setContentView(R.layout.dialog);
        TextView mentinText = (TextView)dialog.findViewById(R.id.dialogTx);
        mentinText.setText(getString(R.string.x_start_record));
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
	}
	
	@Override
	protected void onStop() {
		// Unless a new list is set first, the next loadPictureList takes the null path and
		// requests the list again.
		CameraApi.fileList = null;
		if(dialog != null){
			dialog.cancel();
		}
		super.onStop();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
}
