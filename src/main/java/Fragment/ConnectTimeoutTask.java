/*
 * Background wait that gives up on connecting if VideoFragment.deviceOnline is still false after
 * 15 seconds. It then unregisters the connectivity receiver, closes the connecting dialog and
 * sends message 55 to timeoutHandler.
 */
package Fragment;

public class ConnectTimeoutTask implements Runnable {

	final VideoFragment videoFragment;
	public ConnectTimeoutTask(VideoFragment videoFragment){
		this.videoFragment=videoFragment;
	}
	public void run() {
		try {
			// Give the device 15 seconds to come online before giving up
			Thread.sleep(15000);
			if(!VideoFragment.deviceOnline){
				videoFragment.getActivity().unregisterReceiver(videoFragment.connectivityReceiver);
				videoFragment.connectingDialog.dismiss();
				videoFragment.timeoutHandler.sendEmptyMessage(55);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
