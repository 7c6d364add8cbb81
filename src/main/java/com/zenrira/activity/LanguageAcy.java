package com.zenrira.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;

import cyhy.hkk.R;

import ui_method.PrefsHelper;

/**
 * The eleven languages in the order of ContentActivity.switchLanguage; a pick is stored under
 * "language", applied and broadcast to the open screens as "com.zenrira.close" with "lan".
 */
public class LanguageAcy extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.language_acy);
		ListView list = (ListView) findViewById(R.id.language_list);
		list.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1,
				getResources().getStringArray(R.array.media_languages)));
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// switchLanguage stores the pick under "language" through PrefsHelper.
				PrefsHelper.init(LanguageAcy.this);
				ContentActivity.switchLanguage(position, getApplicationContext());
				Intent intent = new Intent("com.zenrira.close");
				intent.putExtra("lan", position);
				// ContentActivity closes on it and sends "com.zenrira.language", which
				// SwitchReceiver answers by opening the main screen again.
				sendBroadcast(intent);
				finish();
			}
		});
		((Button) findViewById(R.id.language_back)).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
}
