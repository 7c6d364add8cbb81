package Method;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.Checkable;
import android.widget.FrameLayout;
import android.widget.ImageView;

/**
 * A picture cell of the photo grid; a check mark shows in its corner while it is checked.
 */
public class CheckableImageView extends FrameLayout implements Checkable {
	private ImageView image;
	private ImageView checkMark;
	private boolean checked;

	public CheckableImageView(Context context) {
		this(context, null);
	}

	public CheckableImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		image = new ImageView(context);
		image.setScaleType(ImageView.ScaleType.CENTER_CROP);
		image.setAdjustViewBounds(true);
		addView(image, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		checkMark = new ImageView(context);
		checkMark.setImageResource(android.R.drawable.checkbox_on_background);
		checkMark.setVisibility(View.GONE);
		addView(checkMark, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
				Gravity.TOP | Gravity.RIGHT));
	}

	public void setImgBitmap(Bitmap bitmap) {
		image.setImageBitmap(bitmap);
	}

	@Override
	public void setChecked(boolean checked) {
		this.checked = checked;
		checkMark.setVisibility(checked ? View.VISIBLE : View.GONE);
	}

	@Override
	public boolean isChecked() {
		return checked;
	}

	@Override
	public void toggle() {
		setChecked(!checked);
	}
}
