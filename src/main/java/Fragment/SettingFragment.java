/*
 * Settings screen whose five rows open storage, language, help, about and general pages. Only the
 * general row depends on the device. If the device is offline, a toast is shown. If it is
 * recording, a prompt asks to stop first. Otherwise polling stops, CameraApi.result is cleared and
 * GeneralActivity opens with where=1. Confirming sends a stop command whose result reaches
 * SettingHandler. Row layouts and rootView are static, so they hold the latest inflated views.
 */
package Fragment;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import Method.ToastHelper;
import api.CameraApi;

import com.zenrira.activity.Aboutacy;
import com.zenrira.activity.GeneralActivity;
import com.zenrira.activity.GuideViewpageActivity;
import com.zenrira.activity.LanguageAcy;
import com.zenrira.activity.StorageAcy;

import cyhy.hkk.R;

public class SettingFragment extends Fragment implements View.OnClickListener {
	public static LinearLayout sdcardLayout, languageLayout, aboutLayout,
			generalLayout, userhelpLayout;
	public static View rootView;
	public String serverUrl = "http://" + CameraApi.HOST + "/?custom=1&cmd=3016";
	public int retryCount = 0;
	/**
	 * Progress dialog from showStopRecordDialog; null until OK is first pressed, hence the null
	 * check in SettingHandler's case 1.
	 */
	Dialog dialog = null;
	ToastHelper toaster = new ToastHelper();

	Handler handler = new SettingHandler(this);
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.setting_fragment, container,
				false);
		sdcardLayout = (LinearLayout) rootView.findViewById(R.id.sdcard_layout);
		generalLayout = (LinearLayout) rootView
				.findViewById(R.id.general_layout);
		aboutLayout = (LinearLayout) rootView.findViewById(R.id.about_layout);
		languageLayout = (LinearLayout) rootView
				.findViewById(R.id.language_layout);
		 userhelpLayout = (LinearLayout)
		 rootView.findViewById(R.id.userhelp_layout);
		// Must run after the findViewById calls, since it reads the static row fields assigned
		// just above.
		bindClickListeners();
		return rootView;
	}

	public void bindClickListeners() {
		sdcardLayout.setOnClickListener(this);
		languageLayout.setOnClickListener(this);
		generalLayout.setOnClickListener(this);
		aboutLayout.setOnClickListener(this);
		userhelpLayout.setOnClickListener(this);
	}

	public void onClick(View v) {
		Intent intent;
		switch (v.getId()) {
		case R.id.sdcard_layout:
			intent = new Intent(getActivity(), StorageAcy.class);
			getActivity().startActivity(intent);

			break;
		case R.id.general_layout:
			if (!VideoFragment.deviceOnline) {
				Toast.makeText(getActivity().getApplicationContext(),
						getString(R.string.deviceunconnect), Toast.LENGTH_SHORT)
						.show();
			} else {
				if (VideoFragment.recording) {
					showStopRecordFirstDialog();
				} else {
					VideoFragment.active=false;
					// Polling is stopped and the shared command result cleared before
					// GeneralActivity takes over.
					CameraApi.result=null;
					intent = new Intent(getActivity(), GeneralActivity.class);
					// openGeneralSettings passes the same where=1 value on its path.
					intent.putExtra("where", 1);
					getActivity().startActivity(intent);
				}
			}

			break;
		case R.id.language_layout:
			intent = new Intent(getActivity(), LanguageAcy.class);
			getActivity().startActivity(intent);
			break;
		case R.id.userhelp_layout:
			intent = new Intent(getActivity(), GuideViewpageActivity.class);
			getActivity().startActivity(intent);
			break;
		case R.id.about_layout:
			intent = new Intent(getActivity(), Aboutacy.class);
			getActivity().startActivity(intent);
			break;
		default:
		}
	}

	public void showStopRecordDialog() {
		dialog = new Dialog(getActivity(), R.style.Dialog);
		dialog.setContentView(R.layout.dialog);
		TextView dialogTxt = (TextView) dialog.findViewById(R.id.dialogTx);
		dialogTxt.setText(getString(R.string.x_stop_record));
		// Only SettingHandler's message 0 or 1 closes it, not a tap outside.
		dialog.setCanceledOnTouchOutside(false);
		dialog.show();
	}

	/**
	 * Unlike PictureFragment's prompt, this one sets its own message text; nothing is sent until
	 * OK is pressed.
	 */
	public void showStopRecordFirstDialog() {
		Dialog confirmDialog = new Dialog(getActivity(), R.style.Dialog);
		confirmDialog.setContentView(R.layout.mention_dialog);
		confirmDialog.show();
		TextView mentionTxt = (TextView)confirmDialog.findViewById(R.id.mentionTx);
		mentionTxt.setText(getString(R.string.x_stop_record_first));

		Button cancelBtn = (Button) confirmDialog.findViewById(R.id.cancelBtn);
		Button okBtn = (Button) confirmDialog.findViewById(R.id.okBtn);

		cancelBtn.setOnClickListener(new SettingCancelListener(this, confirmDialog));

		okBtn.setOnClickListener(new SettingOkListener(this, confirmDialog));

	}

	/**
	 * Runs after stopping succeeds or on message 3. It marks recording stopped, sends message 1 to
	 * close the progress dialog, stops polling and opens GeneralActivity. CameraApi.result is
	 * cleared both before and after.
	 */
	public void openGeneralSettings() {
		VideoFragment.stopping = true;
		VideoFragment.recording = false;
		handler.sendEmptyMessage(1);
		VideoFragment.active=false;
		CameraApi.result=null;
		Intent intent = null;
		intent = new Intent(getActivity(), GeneralActivity.class);
		intent.putExtra("where", 1);
		getActivity().startActivity(intent);
		CameraApi.result=null;
	}
}
