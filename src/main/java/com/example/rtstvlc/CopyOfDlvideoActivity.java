/*
 * Turns the camera's file list into parallel lists of movie entries and writes scaled JPEG
 * thumbnails into the local photo folder. onCreate sets up the views and starts a
 * DeviceSyncThread. buildFileList reads CameraApi.fileList, lets markExistingFiles flag entries
 * already in the local movie folder, then clears that shared list. sendRequest starts an
 * HttpRequestThread on a parsed URL, and onDestroy raises stopRequested and interrupts
 * downloadThread.
 */
package com.example.rtstvlc;

import api.CameraApi;
import common.DebugLog;
import api.FileRecord;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import cyhy.hkk.R;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CopyOfDlvideoActivity extends Activity {
	/**
	 * Static, so it keeps growing across instances of this activity; saveThumbnail appends one
	 * path per thumbnail it writes.
	 */
	public static ArrayList savedPaths = new ArrayList();//存储那些保存成功的缩略图文件的路径 
	public static ArrayList downloadedUrls = new ArrayList();
	public static String baseUrl = "http://" + CameraApi.HOST;
	public static String queryCommand = "?custom=1&cmd=4001";
	public static String deleteUrlPrefix = "http://" + CameraApi.HOST + "/?custom=1&cmd=4003&str=";
	public Button backButton;
	public TextView tipView;
	public ListView listView;
	public Thread downloadThread;
	public CopyDownloadListAdapter adapter;
	/**
	 * Kept parallel to listLabels, listUrls, listStatus, listMediaTypes, listSizes, listThumbs and
	 * listProgressWidths; one index means one file, so add to all of them or to none.
	 */
	public ArrayList<String> fileNames = new ArrayList<String>();//那些视频文件的名称集合
	public ArrayList<String> listLabels = new ArrayList<String>();//那些视频文件的label集合
	public ArrayList<String> listUrls = new ArrayList<String>();//那些视频文件的URL集合
	public ArrayList<String> listStatus = new ArrayList<String>();//那些视频文件的状态集合
	public ArrayList<Integer> listMediaTypes = new ArrayList<Integer>();
	/**
	 * Sizes in units of 1000 bytes, truncated by integer division in buildFileList, unlike the
	 * two-decimal Mb text in listLabels.
	 */
	public ArrayList<Integer> listSizes = new ArrayList<Integer>();//那些视频文件的大小集合
	ArrayList<Bitmap> listThumbs = new ArrayList<Bitmap>();//那些视频文件的缩略图对象
	public ArrayList<Integer> listProgressWidths = new ArrayList<Integer>();
	/**
	 * Not filled by buildFileList, so it does not follow the parallel-list rule.
	 */
	public ArrayList<Integer> listChecked = new ArrayList<Integer>();
	public ArrayList<Integer> downloadedIndexes = new ArrayList<Integer>();//那些已经下载好的视频文件在连接列表中的位置的集合
	public int screenWidth=0;
	public int screenHeight=0;
	public long expectedKb;
	public long receivedMb;
	boolean stopRequested = false;
	boolean isPaused = false;
	boolean dispatching = false;
	private URL serverUrl = null;
	public static String photoDir = "A:/CARDV/PHOTO/";
	public static String movieDir = "A:/CARDV/MOVIE/";
	public ImageLoadThread listTask = null;
	public VideoDownloadThread scanTask = null;
	Bitmap videoIcon;
	Bitmap photoIcon;
	public String photoPath = "/CARDV/PHOTO/";
	public String moviePath = "/CARDV/MOVIE/";
	String nailPath = Environment.getExternalStorageDirectory() + "/CARDV/NAIL/";
	String photoFullPath= Environment.getExternalStorageDirectory() + photoPath;
	String movieFullPath = Environment.getExternalStorageDirectory() + moviePath;
	static boolean isScanning = false;
	Handler uiHandler = new FinishHandler(this);
	Handler progressHandler = new CopyDlvideoHandler(this);
	static volatile boolean isLoading = false;
    
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        setContentView(R.layout.dlvideoacy);
        WindowManager wm = this.getWindowManager();
        screenWidth = wm.getDefaultDisplay().getWidth();//获取屏幕的像素宽度
        screenHeight = wm.getDefaultDisplay().getHeight();
        videoIcon = BitmapFactory.decodeResource(getResources(), R.drawable.item_video);
        photoIcon = BitmapFactory.decodeResource(getResources(), R.drawable.item_photo);
        backButton = (Button)findViewById(R.id.dlvideo_back);
        backButton.setOnClickListener(new FinishClickListener(this));
        tipView = (TextView)findViewById(R.id.dlvideo_tv);
        listView = (ListView)findViewById(R.id.dlvideo_listview);
        // Any exception from creating or starting the sync thread is swallowed, so the screen
        // still opens without it.
        try{
		    DeviceSyncThread deviceSyncThread = new DeviceSyncThread(this);
		    deviceSyncThread.start();
	    }catch(Exception e){}
        
	}

	/*将图片缩放到指定宽高，图片无法读取时改用默认图片*/
	public Bitmap scaleBitmap(Bitmap b,double newWidth,double newHeight){
		// Scales b to newWidth by newHeight pixels with one Matrix whose x and y factors are
		// target over source, so 320x240 to 160x120 uses 0.5 and 0.5, and the aspect ratio can
		// change.
		Bitmap oldBm = null;
		Bitmap newBm = null;
		boolean isException = false;
		float width = (float) 1.0;
		float height = (float) 1.0;
		// If b is null or its size cannot be read, the catch flags the fallback path instead of
		// failing.
		try{
			width = b.getWidth();
		    height = b.getHeight();
		}catch(Exception ex){
			isException = true;
		}
		if(isException==true){
			// The too_beauty drawable is scaled to the same target size instead.
			oldBm = BitmapFactory.decodeResource(getResources(), R.drawable.too_beauty);
			width = oldBm.getWidth();
            height = oldBm.getHeight();
			Matrix matrix = new Matrix();
    		matrix.postScale((float)newWidth/width, (float)newHeight/height);
    		newBm = Bitmap.createBitmap(oldBm, 0, 0, (int)width, (int)height, matrix, true);
		}else{
			Matrix matrix = new Matrix();
		    matrix.postScale((float)newWidth/width, (float)newHeight/height);
		    newBm = Bitmap.createBitmap(b, 0, 0, (int)width, (int)height, matrix, true);
		}
		return newBm;
	}
	
	//在照片目录下以原文件名保存JPG格式缩略图
	public void saveThumbnail(String fileName,Bitmap b,int fnames_Index)throws IOException {  
		File   dir = new File(photoFullPath);
        if (!dir.exists()){
             dir.mkdirs();  
        }
        // The output name comes from fileNames at fnames_Index, so that index must be valid or get
        // throws before any file is created.
        File   file = new File(photoFullPath+fileNames.get(fnames_Index));
        // Canonical paths resolve any .. parts in the stored name; a name such as ../x.jpg that
        // would land outside the photo folder is refused with IOException.
        if (!file.getCanonicalPath().startsWith(dir.getCanonicalPath() + File.separator)){
             throw new IOException("Invalid file name: " + fileNames.get(fnames_Index));
        }
        // createNewFile leaves an existing file in place; the stream below then truncates it.
        file.createNewFile();
        FileOutputStream fos = null;
        try {
            fos  =  new  FileOutputStream(file);
          }   catch  (FileNotFoundException e)
            {
                 throw e;
            }
        try
        {
            b.compress(Bitmap.CompressFormat.JPEG,  100 ,  fos);
            fos.flush();
            // The path is recorded once the thumbnail has been written.
            savedPaths.add(photoFullPath+fileNames.get(fnames_Index)); 
        }   catch  (IOException e)
        	{
            // If flush throws, the path is not recorded and the error is only printed.
            e.printStackTrace();
          }   finally
            {
            fos.close();
            }
    	
	}
	
	@Override
	protected void onDestroy() {
		try{	
			// Set before the interrupt so it is already true even if the following calls throw and
			// are swallowed by the catch.
			stopRequested = true;
		    downloadThread.interrupt();
		    finish();
		}catch(Exception e){}
		super.onDestroy();
	}
	
	//该方法用来将那些能够显示出来的影片文件的信息添加到连接列表中来，而不包括照片
	public void buildFileList(){
		Pattern p = Pattern.compile("MOV");
		Pattern p2 = Pattern.compile("JPG");
        DecimalFormat myFormatter = new DecimalFormat();  
        myFormatter.applyPattern("0.00");
        // Each record whose name contains MOV anywhere, case-sensitively, adds exactly one value
        // to each parallel list, which keeps their indexes aligned.
        for(int i=0; i!=CameraApi.fileList.size(); i++){
        	DebugLog.log(222222);
        	Matcher m = p.matcher(((FileRecord)CameraApi.fileList.get(i)).getName());
            if(m.find()){
            	// Example: 12,345,678 bytes gives 12.345678, shown as 12.35Mb, while listSizes
            	// gets 12345.
            	double size = ((FileRecord)CameraApi.fileList.get(i)).getSize()/1000.0/1000.0;
            	listSizes.add(((FileRecord)CameraApi.fileList.get(i)).getSize()/1000);
			    String sizeString = myFormatter.format(size);
			    fileNames.add(((FileRecord)CameraApi.fileList.get(i)).getName());
			    listLabels.add(((FileRecord)CameraApi.fileList.get(i)).getTime()+"  "+sizeString+"Mb");
			    listUrls.add(((FileRecord)CameraApi.fileList.get(i)).getPath());
			    listMediaTypes.add(1);
			    listProgressWidths.add(0);
			    listThumbs.add(videoIcon);
			    listStatus.add(getString(R.string.download_pre)+" ");
            }
        }
        // Runs after the loop so the names it matches against are complete.
        markExistingFiles(Environment.getExternalStorageDirectory() + "/CARDV/MOVIE");
        DebugLog.log("name_list_size",fileNames.size());
        DebugLog.log("bitmap_list",listThumbs.size());
        // Cleared after use, so a later call needs CameraApi.fileList set again or size() throws
        // NullPointerException.
        CameraApi.fileList = null;
	}
	
	//该方法用来标记那些早已经下载过了的视频文件
	public void markExistingFiles(String tempPath){
		// listFiles returns null when the folder is missing or cannot be listed, and then nothing
		// is marked.
		File f = new File(tempPath);
		File[] fileArray = f.listFiles();
		String fileName = "";
	    if(fileArray!=null){
	    	for(int i=0;i!=fileArray.length;i++){
		    	fileName = fileArray[i].getName();
		    	// Matching is by exact file name; indexOf returns the first match, so if the
		    	// camera list repeats a name only its first row is marked.
		    	if(fileNames.contains(fileName)){
		    		downloadedIndexes.add(fileNames.indexOf(fileName));//将那些已经下载过的文件添加在该List中
		    		listStatus.set(fileNames.indexOf(fileName), getString(R.string.download_ed)+" ");//将那些已经下载过的文件的状态改为已下载
		    	}
		    }
	    }
	}
	
	//该方法用来以给定的URL启动下载线程
	public void sendRequest(String url){
		// On a malformed URL nothing is sent.
		try {
			// serverUrl keeps the last parsed URL, and the thread is given that same object.
			serverUrl = new URL(url);
		} catch (MalformedURLException e) {
			e.printStackTrace();
			return;
		}
		// The static busy flag is raised before start, so it is already true when the new thread
		// begins.
		HttpRequestThread.busy = true;
		HttpRequestThread getRequestThread = new HttpRequestThread(serverUrl);
	    getRequestThread.start();
	}
	
}
