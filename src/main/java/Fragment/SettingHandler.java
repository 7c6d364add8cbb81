/*
 * Handles SettingFragment's messages: 2001 checks the stop-record result, 0 reports failure, 1
 * closes the progress dialog, and 3 opens general settings without checking any result.
 */
package Fragment;

import android.os.Handler;
import android.os.Message;

import api.CameraApi;

import cyhy.hkk.R;

class SettingHandler extends Handler {
	SettingHandler(final SettingFragment settingFragment) {
		fragment = settingFragment;
	}

	final SettingFragment fragment;

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case 2001:
			// Status 0 is success; openGeneralSettings then posts message 1 back here to dismiss
			// the progress dialog. Any other status goes to message 0, the failure.
			if (CameraApi.result.getRecordStatus() == 0) {
				fragment.toaster.show(fragment.getActivity(),
						fragment.getString(R.string.setsuccessful), 500);
				fragment.openGeneralSettings();
			} else {
				sendEmptyMessage(0);
			}
			break;
		case 0:
			fragment.dialog.dismiss();
			fragment.toaster.show(fragment.getActivity(),
					fragment.getString(R.string.x_stop_record_failed), 1000);
			break;
		case 3:
			fragment.openGeneralSettings();
			break;
		case 1:
			if (fragment.dialog != null) {
				fragment.dialog.dismiss();
			}
			break;
		}
	}
}
