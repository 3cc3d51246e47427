/*
 * Shows the splash layout and, 1.5 s later, runs StartupNavigator with this activity on the
 * Timer's own background thread.
 */
package snap.up.meetings;

import androidx.appcompat.app.AppCompatActivity;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;

import app.listeners.StartupNavigator;

import com.google.firebase.FirebaseApp;

import java.util.Timer;

/**
 * Launcher. Shows the splash, then StartupNavigator opens the login or the home screen.
 */
public class MainActivity extends AppCompatActivity {

	public Timer timer = new Timer();

	public SharedPreferences prefs;
	public Intent launchIntent = new Intent();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.splash);
		FirebaseApp.initializeApp(this);
		// The preferences are loaded before the task is scheduled, so they are set by the time it
		// runs.
		prefs = getSharedPreferences("s", Activity.MODE_PRIVATE);
		timer.schedule(new StartupNavigator(this), 1500);
	}
}
