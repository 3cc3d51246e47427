/*
 * Builds a two-page pager in code inside the base layout. The intro page's button goes to
 * LoginTabClickListener, and the sign-in page starts either the Google account picker or
 * AppleSigninActivity. The picker's answer returns through onActivityResult, matched by
 * SIGN_IN_REQUEST. There a signed-in user is recorded in the preferences and the home screen
 * replaces this one.
 */
package snap.up.meetings;

import androidx.appcompat.app.AppCompatActivity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;

import app.listeners.LoginTabClickListener;
import app.listeners.UiUtils;

import com.google.firebase.FirebaseApp;

/**
 * Two pages: a welcome page, and the sign-in page with Google and Apple.
 */
public class LoginActivity extends AppCompatActivity {

	/**
	 * Request code tying the account picker started on page 1 to the result handled in
	 * onActivityResult; results with any other code are ignored there.
	 */
	public static final int SIGN_IN_REQUEST = 1001;

	public androidx.viewpager.widget.ViewPager viewPager;
	public SharedPreferences prefs;
	/**
	 * Reused for every screen change; each use sets its target class first.
	 */
	public Intent launchIntent = new Intent();
	public com.google.android.gms.auth.api.signin.GoogleSignInClient signInClient;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.login);
		// Firebase is set up before any sign-in can reach FirebaseAuth in onActivityResult.
		FirebaseApp.initializeApp(this);
		// Other screens use the same preferences file, named "s", so the flags written here reach
		// them.
		prefs = getSharedPreferences("s", Activity.MODE_PRIVATE);
		signInClient = new com.google.android.gms.auth.api.signin.GoogleSignInClient(this, GoogleSignInOptions.DEFAULT_SIGN_IN);
		viewPager = new androidx.viewpager.widget.ViewPager(this);
		viewPager.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		viewPager.setAdapter(new LoginPagerAdapter());
		((LinearLayout) findViewById(R.id.base)).addView(viewPager);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode != SIGN_IN_REQUEST) {
			return;
		}
		// The account picker's result carries the chosen account; a cancelled one carries none.
		FirebaseUser user = resultCode == RESULT_OK ? FirebaseAuth.getInstance().signInWithAccount(data) : null;
		if (user == null) {
			UiUtils.showToast(getApplicationContext(), "Sign in cancelled");
			return;
		}
		prefs.edit().putString("logged in", "true").commit();
		// Stores the account's photo URL, or an empty string when it has none, so the key is
		// always written.
		prefs.edit().putString("photo", user.getPhotoUrl() == null ? "" : user.getPhotoUrl()).commit();
		launchIntent.setClass(getApplicationContext(), HomeActivity.class);
		startActivity(launchIntent);
		// Finishing means Back on the home screen does not return to the login.
		finish();
	}

	/**
	 * Page 0 is the welcome page, page 1 the sign-in page.
	 */
	public class LoginPagerAdapter extends androidx.viewpager.widget.PagerAdapter {

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			// Each page object is its view, so the object removed is the view added in
			// instantiateItem.
			container.removeView((View) object);
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View page;
			// Any position other than 0 gives the sign-in page, and getCount limits positions to 0
			// and 1.
			if (position == 0) {
				page = inflater.inflate(R.layout.login_intro, container, false);
				page.findViewById(R.id.get_started).setOnClickListener(new LoginTabClickListener(LoginActivity.this));
			}
			else {
				page = inflater.inflate(R.layout.login_signin, container, false);
				page.findViewById(R.id.google_signin).setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						startActivityForResult(signInClient.getSignInIntent(), SIGN_IN_REQUEST);
					}
				});
				page.findViewById(R.id.apple_signin).setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						launchIntent.setClass(getApplicationContext(), AppleSigninActivity.class);
						startActivity(launchIntent);
					}
				});
			}
			// The pager needs the page added to the container here, with the same object returned
			// as its key.
			container.addView(page);
			return page;
		}

		@Override
		public int getCount() {
			return 2;
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		@Override
		public Parcelable saveState() {
			// The pages hold no state worth keeping, so nothing is saved and they are rebuilt from
			// scratch.
			return null;
		}
	}
}
