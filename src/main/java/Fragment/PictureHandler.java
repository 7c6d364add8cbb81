/*
 * Handles PictureFragment's messages on the thread that created it. Message 2001 reports the
 * stop-record result, 0 a failure, and 1 a request to close the progress dialog.
 */
package Fragment;

import android.os.Handler;
import android.os.Message;

import api.CameraApi;

import cyhy.hkk.R;

class PictureHandler extends Handler {
	PictureHandler(final PictureFragment pictureFragment) {
		fragment = pictureFragment;
	}

	final PictureFragment fragment;

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case 2001:
			// Status 0 counts as success; any other status goes to message 0, which closes the
			// progress dialog and reports the failure.
			if (CameraApi.result.getRecordStatus() == 0) {
				fragment.toaster.show(fragment.getActivity(),
						fragment.getString(R.string.setsuccessful), 500);
				fragment.openDownloadPage(fragment.pendingType);
			} else {
				sendEmptyMessage(0);
			}
			break;
		case 0:
			fragment.dialog.dismiss();
			fragment.toaster.show(fragment.getActivity(),
					fragment.getString(R.string.x_stop_record_failed), 1000);
			break;
		case 1:
			if (fragment.dialog != null) {
				fragment.dialog.dismiss();
			}
			break;
		}
	}
}
