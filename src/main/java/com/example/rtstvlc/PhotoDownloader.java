/*
 * Downloads one full-size photo on a background thread into a temporary file inside the activity's
 * photo folder. It marks the row's entry as in progress, copies the stream, steps the progress
 * from 0 to 100 and then renames the file to the entry's name. Each state change is sent to the
 * activity's handler as message 1 so the list redraws. Any exception ends the run after printing
 * its trace.
 */
package com.example.rtstvlc;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

import com.example.model.FileEntry;

public class PhotoDownloader implements Runnable {
	final DlpictureActivity activity;
	String url;//Photo url to download
	/**
	 * This is the index both into fileItems and into the temporary file name.
	 */
	private int index;//On list position of the photo
	
	public PhotoDownloader(DlpictureActivity activity,String url,int index){
		this.activity = activity ;
		this.url=url;
		this.index = index;
	}

	@Override
	public void run() {
		try {
		       
            URL url1 = new URL(url);
            
            InputStream in = url1.openStream();
            //Create a temporary file to receive the data stream
          File file = new File(activity.photoFullPath + index + "temp.jpg");
          // The folder is created before the file because createNewFile fails if the parent folder
          // is missing.
          new File(activity.photoFullPath).mkdirs();
        // An old temporary file from an earlier run is replaced, so no stale bytes are kept.
        if (file.exists())
        {
        	file.delete();
        	file.createNewFile();
        }
        else 
        	file.createNewFile();
         FileOutputStream fos = null;
		try {
			fos = new FileOutputStream(file);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}
         
        
         ((FileEntry) activity.fileItems.get(index)).setState(1);
         activity.handler.sendEmptyMessage(1);
            // The stream is copied in chunks of up to 1000 bytes until read returns -1.
            byte[] buff = new byte[1000];
            int len;
            while ((len = in.read(buff, 0, buff.length)) != -1) {
            	fos.write(buff, 0, len);
            	fos.flush();
            }
            // The progress bar runs only after the copy has finished, taking eleven steps of 0,
            // 10, … 100 with 10 ms between them, about 110 ms in all.
            for (int i=0;i<11;i++){
            	Thread.sleep(10);
            	((FileEntry) activity.fileItems.get(index)).setProgress(i * 10);
            	activity.handler.sendEmptyMessage(1);
            }
            try {
				fos.flush();
	            fos.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
            //Rename the temporary file as specified
            File target = new File(activity.photoFullPath+((FileEntry) activity.fileItems.get(index)).getFileName());
            // The rename happens only if the target resolves inside the temporary file's folder.
            // Otherwise the temporary file is deleted and the row is not marked as downloaded.
            if (isInFolderOf(target, file)) {
                file.renameTo(target);
                ((FileEntry) activity.fileItems.get(index)).setDownloaded(true);
                activity.handler.sendEmptyMessage(1);
            } else {
                file.delete();
            }
           
            in.close();

        } catch (Exception e) {
            e.printStackTrace();
        }
	}

	/**
	 * Resolves both paths canonically. The target must start with the sibling's parent folder plus
	 * a separator. For example, with folder /a/p the prefix is "/a/p/", so "/a/p/x.jpg" passes
	 * while "/a/pics/x.jpg" and "/a/p/../x.jpg" fail. A missing parent folder gives false.
	 */
	private static boolean isInFolderOf(File target, File sibling) throws IOException {
		String dir = sibling.getCanonicalFile().getParent();
		if (dir == null) {
			return false;
		}
		String prefix = dir.endsWith(File.separator) ? dir : dir + File.separator;
		return target.getCanonicalPath().startsWith(prefix);
	}

}
