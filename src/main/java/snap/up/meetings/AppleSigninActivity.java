/*
 * Shows a full-screen web view that opens a fixed sign-in authorization URL, with page navigation
 * handled by an AppleWebViewClient built around this activity. onCreate inflates the layout, lets
 * initialize find and configure the web view, and only then loads the URL, so the client and
 * settings are in place before the first request.
 */
package snap.up.meetings;

import androidx.appcompat.app.AppCompatActivity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.LinearLayout;

import app.listeners.AppleWebViewClient;

import com.google.firebase.FirebaseApp;

import java.util.Timer;
import java.util.TimerTask;

public class AppleSigninActivity extends AppCompatActivity {
	
	public Timer timer = new Timer();
	
	public WebView webView;
	public TimerTask pendingTask;
	
	public AppleSigninActivity() {
		new Intent();
	}
	
	@Override
	public void onCreate(Bundle _savedInstanceState) {
		super.onCreate(_savedInstanceState);
		setContentView(R.layout.apple_signin);
		// initialize has to run after setContentView, because its findViewById calls only find
		// views in the inflated layout, and before loadUrl, which uses the webView field that
		// initialize assigns.
		initialize();
		FirebaseApp.initializeApp(this);
		
		Window w = AppleSigninActivity.this.getWindow(); w.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS); w.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS); w.setStatusBarColor(Color.parseColor("#222222"));
		webView.loadUrl("https://appleid.apple.com/auth/authorize?client_id=YOUR_APPLE_CLIENT_ID&redirect_uri=https%3A%2F%2Fifttt.com%2Fauth%2Fapple_id%2Fcallback&response_type=code%20id_token&state=YOUR_STATE_TOKEN&scope=email&response_mode=web_message&frame_id=a781e598-fff6-437a-bac5-32e04626510f&m=12&v=1.5.2");
	}
	
	public final void initialize() {
		LinearLayout linear1 = (LinearLayout) findViewById(R.id.linear1);
		webView = (WebView) findViewById(R.id.webview1);
	   
	android.webkit.WebSettings webSettings = webView.getSettings();
    // Settings apply to pages loaded after they are changed, so they are set here, before onCreate
    // issues the first load.
    webSettings.setJavaScriptEnabled(true);
    webSettings.setSupportZoom(true);
		// The client is installed before loadUrl, so the very first navigation already goes
		// through it rather than the default handling.
		webView.setWebViewClient(new AppleWebViewClient(AppleSigninActivity.this));
	}

	
	@Override
	public void onActivityResult(int _requestCode, int _resultCode, Intent _data) {
		super.onActivityResult(_requestCode, _resultCode, _data);
	}
	
	
}
