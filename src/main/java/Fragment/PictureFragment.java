/*
 * Shows a media screen of four tappable images: two open local picture and video browsers
 * directly, and two open download pages for the device's pictures and videos. The download paths
 * depend on the static flags in VideoFragment. If the device is offline, a toast is shown. If it
 * is recording, a confirm dialog asks to stop first. Confirming sends a stop command whose result
 * reaches PictureHandler, which calls openDownloadPage with the type remembered in pendingType.
 */
package Fragment;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import Method.ToastHelper;
import api.CameraApi;

import com.example.rtstvlc.DlpictureActivity;
import com.example.rtstvlc.DlvideoActivity;
import com.zenrira.activity.PicturesAcy;
import com.zenrira.activity.VideoAcy;

import cyhy.hkk.R;

import java.net.URL;
import java.util.ArrayList;

public class PictureFragment extends Fragment implements View.OnClickListener {
	private View rootView;
	ImageView pictureImage;
	private ImageView videoImage;
	private ImageView dlpicImage;
	private ImageView dlvideoImage;
	private ArrayList pictureList = new ArrayList();
	private ArrayList videoList = new ArrayList();
	/**
	 * Download type chosen in showConfirmDialog (1 pictures, 2 videos), read back by
	 * PictureHandler once stopping succeeds.
	 */
	int pendingType;
	public URL streamUrl = null;
	public int mode = 0;
	/**
	 * Progress dialog from showStopRecordDialog; it stays null until OK is first pressed, which is
	 * why PictureHandler's case 1 checks for null.
	 */
	Dialog dialog = null;
	ToastHelper toaster = new ToastHelper();

	Handler handler = new PictureHandler(this);

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.picture_fragment, container,
				false);
		pictureImage = (ImageView) rootView.findViewById(R.id.picture_image);
		videoImage = (ImageView) rootView.findViewById(R.id.video_image);
		dlpicImage = (ImageView) rootView.findViewById(R.id.dlpic_image);
		dlvideoImage = (ImageView) rootView.findViewById(R.id.dlvideo_image);
		pictureImage.setOnClickListener(this);
		videoImage.setOnClickListener(this);
		dlpicImage.setOnClickListener(this);
		dlvideoImage.setOnClickListener(this);
		return rootView;
	}

	public void onClick(View v) {
		Intent intent = null;
		switch (v.getId()) {
		case R.id.picture_image:
			intent = new Intent(getActivity(), PicturesAcy.class);
			getActivity().startActivity(intent);

			break;
		case R.id.video_image:
			intent = new Intent(getActivity(), VideoAcy.class);
			getActivity().startActivity(intent);

			break;
		case R.id.dlpic_image:
			if (VideoFragment.deviceOnline) {
				if (VideoFragment.recording) {
					showConfirmDialog(1);
				} else {
					// Clearing active before leaving ends StatusPollTask's loop, which runs only
					// while that flag is true.
					VideoFragment.active=false;
					intent = new Intent(getActivity(), DlpictureActivity.class);
					getActivity().startActivity(intent);
				}
			} else
				Toast.makeText(getActivity().getApplicationContext(),
						getString(R.string.deviceunconnect), Toast.LENGTH_SHORT)
						.show();
			break;
		case R.id.dlvideo_image:
			if (VideoFragment.deviceOnline) {
				if (VideoFragment.recording) {
					showConfirmDialog(2);
				} else {
					VideoFragment.active=false;
					intent = new Intent(getActivity(), DlvideoActivity.class);
					getActivity().startActivity(intent);
				}
			} else
				Toast.makeText(getActivity().getApplicationContext(),
						getString(R.string.deviceunconnect), Toast.LENGTH_SHORT)
						.show();
			break;
		default:
		}
	}

	/**
	 * Only records the type and shows the prompt; nothing is sent until OK is pressed, and Cancel
	 * leaves pendingType set but unused.
	 */
	public void showConfirmDialog(int type) {
		pendingType = type;

		Dialog confirmDialog = new Dialog(getActivity(), R.style.Dialog);
		confirmDialog.setContentView(R.layout.mention_dialog);
		confirmDialog.show();

		Button cancelBtn = (Button) confirmDialog.findViewById(R.id.cancelBtn);
		Button okBtn = (Button) confirmDialog.findViewById(R.id.okBtn);

		cancelBtn.setOnClickListener(new PictureCancelListener(this, confirmDialog));

		okBtn.setOnClickListener(new PictureOkListener(this, confirmDialog));

	}

	/**
	 * Marks recording stopped, sends message 1 so the handler closes the progress dialog, halts
	 * polling, then opens the page for type 1 or 2; any other type changes the flags but opens
	 * nothing.
	 */
	public void openDownloadPage(int type) {
		VideoFragment.stopping = true;
		VideoFragment.recording = false;
		System.out.println("----" + VideoFragment.stopping);
		handler.sendEmptyMessage(1);
		VideoFragment.active=false;
		Intent intent = null;
		if (type == 1) {
			intent = new Intent(getActivity(), DlpictureActivity.class);
			getActivity().startActivity(intent);
		} else if (type == 2) {

			intent = new Intent(getActivity(), DlvideoActivity.class);
			getActivity().startActivity(intent);

		}
		CameraApi.result=null;
	}

	public void showStopRecordDialog() {
		dialog = new Dialog(getActivity(), R.style.Dialog);
		dialog.setContentView(R.layout.dialog);
		TextView dialogTxt = (TextView) dialog.findViewById(R.id.dialogTx);
		dialogTxt.setText(getString(R.string.x_stop_record));
		// Not closed by tapping outside; only the handler's message 0 or 1 dismisses it.
		dialog.setCanceledOnTouchOutside(false);
		dialog.show();
	}

	/**
	 * Logs a line and resets the fragment's picture tile to the picff drawable whenever it
	 * receives a broadcast.
	 */
	public static class nullReceiver extends BroadcastReceiver {
		PictureFragment fragment;
		public void onReceive(Context context, Intent intent) {
			System.out.println("接收到删空广播");
			fragment.pictureImage.setImageResource(R.drawable.picff);
		}
	}

}
