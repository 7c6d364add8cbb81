package Method;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;

import cyhy.hkk.R;

/**
 * The rows of an option dialog; the row at selectedIndex is marked as chosen.
 */
public class OptionAdapter extends BaseAdapter {
	/** The chosen row, shared by every option dialog. */
	public static int selectedIndex;
	/** Whether the rows can be chosen. */
	public static boolean selectable;

	private final String[] options;
	private final Context context;

	public OptionAdapter(String[] options, Context context) {
		this.options = options;
		this.context = context;
	}

	@Override
	public int getCount() {
		return options.length;
	}

	@Override
	public Object getItem(int position) {
		return options[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public boolean isEnabled(int position) {
		return selectable;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		CheckedTextView row = (CheckedTextView) convertView;
		if (row == null) {
			row = (CheckedTextView) LayoutInflater.from(context).inflate(R.layout.option_item, parent, false);
		}
		row.setText(options[position]);
		row.setChecked(position == selectedIndex);
		return row;
	}
}
