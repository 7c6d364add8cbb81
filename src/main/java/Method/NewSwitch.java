package Method;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Switch;

/**
 * The on/off switch of the camera settings page.
 */
public class NewSwitch extends Switch {

	public NewSwitch(Context context) {
		super(context);
	}

	public NewSwitch(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
