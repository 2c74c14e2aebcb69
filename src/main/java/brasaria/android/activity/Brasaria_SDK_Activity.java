/*
 * Hosts the Unity player and relays each lifecycle, result, configuration and new-intent callback
 * to the static Brasaria_UnityEntry, passing itself and any arguments unchanged. Every override
 * logs the event before forwarding it. onCreate is the one setup point: it hands over the activity
 * and then starts initialisation, so the entry holds the activity before any later callback
 * arrives.
 */
package brasaria.android.activity;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;

import com.unity3d.player.UnityPlayerActivity;

import brasaria.android.unity.Brasaria_UnityEntry;
import brasaria.tools.android.logs.Logs;

/**
 * Unity host activity that forwards each lifecycle callback to Brasaria_UnityEntry, always after
 * the superclass method has run.
 */
public class Brasaria_SDK_Activity extends UnityPlayerActivity {
	/**
	 * Fully qualified class name, joined to the message with no separator, giving
	 * brasaria.android.activity.Brasaria_SDK_ActivityBrasaria_UnityEntry onCreate.
	 */
	private static final String LogTag = Brasaria_SDK_Activity.class.getName();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Only this callback logs through android.util.Log; the others use Logs with the tag info.
		Log.i("info", LogTag + "Brasaria_UnityEntry onCreate  ");
		// The entry is handed the activity before Brasaria_init is called; keep this order.
		Brasaria_UnityEntry.onCreate(this);
		Brasaria_UnityEntry.Brasaria_init();
	}

	@Override
	protected void onPause() {
		super.onPause();
		Logs.i("info", "onPause");
		Brasaria_UnityEntry.Brasaria_onPause(this);
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		Logs.i("info", "onRestart");
		Brasaria_UnityEntry.Brasaria_onRestart(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		Logs.i("info", "onResume");
		Brasaria_UnityEntry.Brasaria_onResume(this);
	}

	@Override
	protected void onStart() {
		super.onStart();
		Logs.i("info", "onStart");
		Brasaria_UnityEntry.Brasaria_onStart(this);
	}

	@Override
	protected void onStop() {
		super.onStop();
		Logs.i("info", "onStop");
		Brasaria_UnityEntry.Brasaria_onStop(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		Logs.i("info", "onDestroy");
		Brasaria_UnityEntry.Brasaria_onDestroy(this);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		Logs.i("info", "onActivityResult");
		// Request code, result code and data are passed to the entry exactly as received.
		Brasaria_UnityEntry.Brasaria_onActivityResult(this, requestCode, resultCode, data);
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		Logs.i("info", "onConfigurationChanged");
		// Because super runs first, the activity's own configuration handling has finished before
		// the entry is told.
		Brasaria_UnityEntry.Brasaria_onConfigurationChanged(this, newConfig);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		Logs.i("info", "onNewIntent");
		Brasaria_UnityEntry.Brasaria_onNewIntent(this, intent);
	}
}
