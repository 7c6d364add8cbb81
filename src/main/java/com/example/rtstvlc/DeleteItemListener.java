/*
 * Handles the confirm button of the delete dialog for one list row by sending the delete request
 * to the camera and then taking that row out of the activity's lists. The parallel lists, the
 * downloaded-row set and the progress redraw all live on the activity that is reached through the
 * outer long-click listener.
 */
package com.example.rtstvlc;

import android.content.DialogInterface;

import api.CameraApi;

class DeleteItemListener implements
		DialogInterface.OnClickListener {
	final CopyItemLongClickListener outer;
	private final int position;
	DeleteItemListener(CopyItemLongClickListener listener,int position) {
		this.outer=listener;
		this.position=position;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
	    // The request path is the stored entry for this row appended to the shared delete prefix.
	    String deleteUrl = CopyOfDlvideoActivity.deleteUrlPrefix + outer.activity.listUrls.get(position);
	    outer.activity.sendRequest(deleteUrl);
	    // Wait until the pending request has finished
	    while (HttpRequestThread.busy)
	    {
	    	
	    }
	    // Clears the shared reply object once the request thread reports it is no longer busy.
	    CameraApi.result = null;
	    // Each parallel list loses the same index, so entry n still describes the same row in
	    // every list.
	    outer.activity.fileNames.remove(position);
	    outer.activity.listThumbs.remove(position);
	    outer.activity.listLabels.remove(position);
	    outer.activity.listUrls.remove(position);
	    outer.activity.listSizes.remove(position);
	    if (outer.activity.downloadedIndexes.contains(position))
	    {
	    	// The index of the entry is looked up first, so the int overload removes the matching
	    	// entry rather than treating the row number as a slot.
	    	outer.activity.downloadedIndexes.remove(outer.activity.downloadedIndexes.indexOf(position));
	    }
	    // the rows below move up one
	    for (int i = 0; i < outer.activity.downloadedIndexes.size(); i++) {
	    	// For example, deleting row 2 from downloaded rows [1, 2, 5] drops 2 and shifts 5 to
	    	// 4, which gives [1, 4].
	    	if (outer.activity.downloadedIndexes.get(i) > position)
	    		outer.activity.downloadedIndexes.set(i, outer.activity.downloadedIndexes.get(i) - 1);
	    }
	    
	    outer.activity.listStatus.remove(position);
	    outer.activity.listProgressWidths.remove(position);
	    // Message 0 asks for a redraw only after every list has been updated.
	    outer.activity.progressHandler.sendEmptyMessage(0);
			
	}

}
