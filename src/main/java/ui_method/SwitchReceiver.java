/*
 * For every broadcast delivered to it, the receiver ignores the intent's contents and opens
 * ContentActivity, logging before and after.
 */
package ui_method;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.zenrira.activity.ContentActivity;

public class SwitchReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		System.out.println("SwitchReceiver收到发来的广播");
		Intent it = new Intent(context, ContentActivity.class);
		// A receiver's context is not an Activity, so starting an activity from it needs
		// FLAG_ACTIVITY_NEW_TASK.
		it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(it);
		System.out.println("SwitchReceiver处理广播完毕");
	}

}
