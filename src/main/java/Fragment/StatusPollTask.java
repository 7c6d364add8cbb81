/*
 * Loop that starts a HeartbeatTask against the device's status URL every 5 seconds. It ends once
 * VideoFragment.active is false, which other screens clear before leaving.
 */
package Fragment;

import api.CameraApi;

public class StatusPollTask implements Runnable {
	final VideoFragment videoFragment;
	public StatusPollTask(VideoFragment videoFragment) {
		this.videoFragment=videoFragment;
	}

	@Override
	public void run() {
			// Query the device status every 5 seconds while active
			while (VideoFragment.active) {
				new HeartbeatTask(videoFragment).execute("http://" + CameraApi.HOST + "/?custom=1&cmd=3016");
				try {
					Thread.sleep(5000);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
	}
}
