package com.lorsanix;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.lorsanix.external.mdm.kolon.MDMManager;

/**
 * Runs the MDM check at start. On what=100 the app runs on; on what=101 the activity finishes.
 * The employee number or ID comes in the intent's string extra "id".
 */
public class MainActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Handler handler = new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				if (msg.what == 101) {
					finish();
				}
			}
		};
		new MDMManager(this, handler).auth(getIntent().getStringExtra("id"));
	}
}
