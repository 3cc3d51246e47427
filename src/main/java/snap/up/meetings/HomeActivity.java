/*
 * Runs the app's home screen. onCreate binds views and listeners through initialize, then runs
 * setupScreen at once or asks for storage permissions first, in which case
 * onRequestPermissionsResult runs setupScreen when the request returns. setupScreen styles the
 * window and drawer, may send the user to LoginActivity, reads the incoming dynamic link, builds a
 * two-page ViewPager, registers launcher shortcuts, and prepares Google sign-in options and a
 * rating dialog. It also queues first-run hints and a profile-picture save on the shared Timer.
 * The nested TapTarget, TapTargetView and AnimatorBuilder classes draw the spotlight hints that
 * showTapTarget lays over the window; TapTargetLayoutListener and TapTargetLayoutTask size and
 * place each hint, then start its expansion.
 */
package snap.up.meetings;

import androidx.appcompat.app.AppCompatActivity;

import android.Manifest;
import android.accounts.Account;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.Region;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.Icon;
import android.graphics.drawable.RippleDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Parcelable;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewManager;
import android.view.ViewOutlineProvider;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.Scope;
import com.google.android.material.appbar.AppBarLayout;
import com.google.firebase.auth.FirebaseAuth;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;

import app.listeners.CircleOutlineProvider;
import app.listeners.ConnectClickListener;
import app.listeners.HomeLoadCallback;
import app.listeners.DynamicLinkFailureListener;
import app.listeners.DynamicLinkSuccessListener;
import app.listeners.JoinClickListener;
import app.listeners.MeetingDataListener;
import app.listeners.MenuClickListener;
import app.listeners.HomeBackClickListener;
import app.listeners.PageChangeListener;
import app.listeners.ProfileClickListener;
import app.listeners.UiUtils;
import app.util.AppUtil;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Objects;
import java.util.Timer;
import java.util.TimerTask;

public class HomeActivity extends AppCompatActivity {
	
	/**
	 * Page index the pager is set to in setupScreen; HomePagerAdapter serves indices 0 and 1.
	 */
	public static final int INITIAL_INDEX = 0;
	
	/**
	 * Single Timer shared by every delayed task in setupScreen. Its tasks run on the Timer's
	 * background thread, so each one hops to the UI thread with runOnUiThread before it touches a
	 * view.
	 */
	public Timer timer = new Timer();
	
	public FirebaseDatabase database = FirebaseDatabase.getInstance();
	public HashMap<String, Object> dataMap = new HashMap<>();
	/**
	 * Set by saveProfilePicture to the random PNG name it writes.
	 */
	public String fileName = "";
	/**
	 * Created lazily by showLoader(true) and reused by later calls; it stays null until the first
	 * show.
	 */
	public ProgressDialog loader;
	/**
	 * setupScreen compares this against "" when deciding whether to redirect to LoginActivity.
	 */
	public String linkData = "";
	public double scrollOffset = 0;
	public double dimAmount = 0;
	/**
	 * Filled in setupScreen and sent as the text of the drawer's share item.
	 */
	public String shareText = "";
	
	public Toolbar toolbar;
	public DrawerLayout drawer;
	public LinearLayout linear1;
	public ImageView hidden_profile_pic;
	public ImageView menuButton;
	public TextView textview1;
	public ImageView profile_pic;
	public LinearLayout btn_new_meeting;
	public LinearLayout btn_join_meeting;
	public TextView textview2;
	public TextView textview3;
	public LinearLayout base;
	/**
	 * Receives page views that HomePagerAdapter.destroyItem takes out of the pager.
	 */
	public LinearLayout trash;
	/**
	 * layout1 and layout2 are the contents of pager pages 0 and 1; instantiateItem moves them into
	 * each freshly inflated page holder.
	 */
	public LinearLayout layout1;
	public LinearLayout layout2;
	public ImageView activeDot;
	
	public ArrayList<HashMap<String, Object>> recentMeetings = new ArrayList<>();
	
	/**
	 * Reused for both the LoginActivity and LicenseActivity launches; setClass overwrites its
	 * target each time.
	 */
	public Intent launchIntent = new Intent();
	public ObjectAnimator animator = new ObjectAnimator();
	/**
	 * Private preferences file "s". It holds string flags such as "logged in", "first time run",
	 * "openCount", "rate asker", "link data", "photo" and "photo path". Every value is stored as a
	 * string, counts included.
	 */
	public SharedPreferences prefs;
	/**
	 * Shared by the drawer's rate item and the rating dialog's button; both set the action and
	 * data before starting it.
	 */
	public Intent actionIntent = new Intent();
	
	public AlertDialog.Builder dialogBuilder;
	
	/**
	 * Reference whose child events are delivered to MeetingDataListener; the listener is attached
	 * in initialize.
	 */
	public DatabaseReference errorReports = database.getReference("error reports");
	public Calendar calendar = Calendar.getInstance();
	/**
	 * The dynamic-link callbacks are created in initialize. setupScreen passes them to the link
	 * lookup, so initialize must run before setupScreen.
	 */
	public OnFailureListener failureCallback;
	public OnSuccessListener successCallback;
	/**
	 * Reference whose child events go to HomeLoadCallback; the listener is attached in initialize.
	 */
	public DatabaseReference domains = database.getReference("domains");
	public com.google.android.gms.auth.api.signin.GoogleSignInClient signInClient;
	public FirebaseAuth firebaseAuth;
	public com.google.firebase.database.ChildEventListener signInListener;
	public com.google.firebase.database.ChildEventListener dataListener;
	
	/**
	 * These fields hold the most recently scheduled task of each kind; setupScreen reassigns them
	 * on every schedule.
	 */
	public TimerTask photoTask;
	public TimerTask tipTask;
	public TimerTask pendingTask;
	public androidx.viewpager.widget.ViewPager pager;
	public com.google.android.material.tabs.TabLayout tabLayout;
	
	
	/**
	 * Runs initialize before anything else, because setupScreen and the permission path both rely
	 * on the views and callbacks it assigns.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.home);
		initialize();
		com.google.firebase.FirebaseApp.initializeApp(this);
		// Both storage permissions are needed. If either one is missing, both are requested with
		// code 1000 and setupScreen waits for onRequestPermissionsResult.
		if (androidx.core.content.ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED || androidx.core.content.ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
			androidx.core.app.ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1000);
		}
		else {
			setupScreen();
		}
	}
	
	/**
	 * Binds the home layout and drawer views, sets the toolbar as the action bar and wires the
	 * drawer toggle by hand. It then opens the preferences and Firebase auth and attaches the
	 * click and database listeners. It runs once, from onCreate, before setupScreen.
	 */
	public final void initialize() {
		AppBarLayout _app_bar = (AppBarLayout) findViewById(R.id._app_bar);
		CoordinatorLayout _coordinator = (CoordinatorLayout) findViewById(R.id._coordinator);
		toolbar = (Toolbar) findViewById(R.id._toolbar);
		getDelegate().setSupportActionBar(toolbar);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setHomeButtonEnabled(true);
		toolbar.setNavigationOnClickListener(new HomeBackClickListener(this));
		drawer = (DrawerLayout) findViewById(R.id._drawer);
		androidx.appcompat.app.ActionBarDrawerToggle toggle = new androidx.appcompat.app.ActionBarDrawerToggle(this, drawer, toolbar, R.string.app_name, R.string.app_name);
		// register the toggle as drawer listener and sync its indicator with the drawer state
		if (drawer.mListeners == null) {
			drawer.mListeners = new ArrayList<>();
		}
		drawer.mListeners.add(toggle);
		// Position 1 shows the toggle in its open state and 0 in its closed state, so the icon
		// matches whether the start drawer is open now.
		toggle.setPosition(toggle.mDrawerLayout.isDrawerOpen(Gravity.START) ? 1.0F : 0.0F);
		androidx.appcompat.graphics.drawable.DrawerArrowDrawable toggleIcon = toggle.mSlider;
		// The description chosen is the action a tap will perform next: the close text while the
		// drawer is open, the open text while it is closed.
		int toggleDescription = toggle.mDrawerLayout.isDrawerOpen(Gravity.START) ? toggle.mCloseDrawerContentDescRes : toggle.mOpenDrawerContentDescRes;
		// The flag means the warning about a hidden navigation icon is logged at most once per
		// toggle.
		if (!toggle.mWarnedForDisplayHomeAsUp && !toggle.mActivityImpl.isNavigationVisible()) {
			Log.w("ActionBarDrawerToggle", "DrawerToggle may not show up because NavigationIcon is not visible. You may need to call actionbar.setDisplayHomeAsUpEnabled(true);");
			toggle.mWarnedForDisplayHomeAsUp = true;
		}
		// Installs the toggle's arrow drawable as the up indicator, so the toolbar's navigation
		// button shows the drawer state.
		toggle.mActivityImpl.setActionBarUpIndicator(toggleIcon, toggleDescription);
		LinearLayout _nav_view = (LinearLayout) findViewById(R.id._nav_view);
		LinearLayout action_bar = (LinearLayout) findViewById(R.id.action_bar);
		linear1 = (LinearLayout) findViewById(R.id.linear1);
		hidden_profile_pic = (ImageView) findViewById(R.id.hidden_profile_pic);
		menuButton = (ImageView) findViewById(R.id.imageview1);
		textview1 = (TextView) findViewById(R.id.textview1);
		profile_pic = (ImageView) findViewById(R.id.profile_pic);
		LinearLayout linear2 = (LinearLayout) findViewById(R.id.linear2);
		LinearLayout linear6 = (LinearLayout) findViewById(R.id.linear6);
		LinearLayout linear7 = (LinearLayout) findViewById(R.id.linear7);
		btn_new_meeting = (LinearLayout) findViewById(R.id.btn_new_meeting);
		btn_join_meeting = (LinearLayout) findViewById(R.id.btn_join_meeting);
		textview2 = (TextView) findViewById(R.id.textview2);
		textview3 = (TextView) findViewById(R.id.textview3);
		LinearLayout linear3 = (LinearLayout) findViewById(R.id.linear3);
		LinearLayout main = (LinearLayout) findViewById(R.id.main);
		base = (LinearLayout) findViewById(R.id.base);
		trash = (LinearLayout) findViewById(R.id.trash);
		layout1 = (LinearLayout) findViewById(R.id.layout1);
		layout2 = (LinearLayout) findViewById(R.id.layout2);
		ImageView imageview3 = (ImageView) findViewById(R.id.imageview3);
		TextView textview4 = (TextView) findViewById(R.id.textview4);
		TextView textview5 = (TextView) findViewById(R.id.textview5);
		ImageView imageview4 = (ImageView) findViewById(R.id.imageview4);
		TextView textview6 = (TextView) findViewById(R.id.textview6);
		TextView textview7 = (TextView) findViewById(R.id.textview7);
		ImageView dot1 = (ImageView) findViewById(R.id.dot1);
		ImageView dot2 = (ImageView) findViewById(R.id.dot2);
		activeDot = (ImageView) findViewById(R.id.dot_m);
		// Drawer entries are looked up inside _nav_view, because the drawer layout reuses ids such
		// as linear1 and imageview1 that the main layout also uses.
		LinearLayout nav_linear1 = (LinearLayout) _nav_view.findViewById(R.id.linear1);
		LinearLayout nav_linear3 = (LinearLayout) _nav_view.findViewById(R.id.linear3);
		LinearLayout nav_divider = (LinearLayout) _nav_view.findViewById(R.id.divider);
		LinearLayout nav_linear4 = (LinearLayout) _nav_view.findViewById(R.id.linear4);
		LinearLayout nav_aldt = (LinearLayout) _nav_view.findViewById(R.id.aldt);
		ImageView nav_imageview1 = (ImageView) _nav_view.findViewById(R.id.imageview1);
		LinearLayout nav_linear2 = (LinearLayout) _nav_view.findViewById(R.id.linear2);
		TextView nav_textview1 = (TextView) _nav_view.findViewById(R.id.textview1);
		TextView nav_textview2 = (TextView) _nav_view.findViewById(R.id.textview2);
		LinearLayout nav_linear6 = (LinearLayout) _nav_view.findViewById(R.id.linear6);
		LinearLayout nav_linear8 = (LinearLayout) _nav_view.findViewById(R.id.linear8);
		LinearLayout nav_linear10 = (LinearLayout) _nav_view.findViewById(R.id.linear10);
		LinearLayout nav_linear11 = (LinearLayout) _nav_view.findViewById(R.id.linear11);
		LinearLayout nav_linear12 = (LinearLayout) _nav_view.findViewById(R.id.linear12);
		LinearLayout nav_linear19 = (LinearLayout) _nav_view.findViewById(R.id.linear19);
		LinearLayout nav_feedback = (LinearLayout) _nav_view.findViewById(R.id.feedback);
		ImageView nav_imageview5 = (ImageView) _nav_view.findViewById(R.id.imageview5);
		TextView nav_textview6 = (TextView) _nav_view.findViewById(R.id.textview6);
		LinearLayout nav_rate = (LinearLayout) _nav_view.findViewById(R.id.rate);
		ImageView nav_imageview3 = (ImageView) _nav_view.findViewById(R.id.imageview3);
		TextView nav_textview7 = (TextView) _nav_view.findViewById(R.id.textview7);
		LinearLayout nav_share = (LinearLayout) _nav_view.findViewById(R.id.share);
		ImageView nav_imageview6 = (ImageView) _nav_view.findViewById(R.id.imageview6);
		TextView nav_textview8 = (TextView) _nav_view.findViewById(R.id.textview8);
		LinearLayout nav_license = (LinearLayout) _nav_view.findViewById(R.id.license);
		ImageView nav_imageview7 = (ImageView) _nav_view.findViewById(R.id.imageview7);
		TextView nav_textview9 = (TextView) _nav_view.findViewById(R.id.textview9);
		LinearLayout nav_linear17 = (LinearLayout) _nav_view.findViewById(R.id.linear17);
		ImageView nav_imageview2 = (ImageView) _nav_view.findViewById(R.id.imageview2);
		TextView nav_textview3 = (TextView) _nav_view.findViewById(R.id.textview3);
		TextView nav_textview4 = (TextView) _nav_view.findViewById(R.id.textview4);
		// Preferences and auth are opened here, before setupScreen reads "logged in" and the other
		// flags.
		prefs = getSharedPreferences("s", Activity.MODE_PRIVATE);
		dialogBuilder = new AlertDialog.Builder(this);
		firebaseAuth = FirebaseAuth.getInstance();
		
		menuButton.setOnClickListener(new MenuClickListener(this));
		profile_pic.setOnClickListener(new ProfileClickListener(this));
		btn_new_meeting.setOnClickListener(new ConnectClickListener(this));
		btn_join_meeting.setOnClickListener(new JoinClickListener(this));
		successCallback = new DynamicLinkSuccessListener(this);
		failureCallback = new DynamicLinkFailureListener(this);
		signInListener = new MeetingDataListener(this);
		com.google.firebase.database.Query errorReportsQuery = errorReports;
		// Registers signInListener for the child events of the "error reports" reference through
		// the database core's registration.
		errorReportsQuery.addEventRegistration(new com.google.firebase.database.core.ChildEventRegistration(errorReportsQuery.repo, signInListener, errorReportsQuery.getSpec()));
		dataListener = new HomeLoadCallback(this);
		com.google.firebase.database.Query domainsQuery = domains;
		// Registers HomeLoadCallback in the same way for child events under "domains".
		domainsQuery.addEventRegistration(new com.google.firebase.database.core.ChildEventRegistration(domainsQuery.repo, dataListener, domainsQuery.getSpec()));
	}
	
	/**
	 * Finishes building the screen after permissions are settled, called from onCreate or
	 * onRequestPermissionsResult. It reads the views, preferences and callbacks that initialize
	 * set up. Most steps are independent, but the login redirect does not return, so the steps
	 * after it still run on the finishing activity.
	 */
	public final void setupScreen() {
		Window window = this.getWindow();
		
		// The translucent flag has to be cleared and system-bar drawing enabled, or
		// setStatusBarColor has no effect. The light-status-bar flag then turns the status icons
		// dark so they show against the white bar.
		window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
		
		window.setStatusBarColor(Color.parseColor("#FFFFFF"));
		this.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
		getSupportActionBar().hide();
		// The new-meeting button gets a filled background with 12 px corners and no stroke. The
		// join button gets a white fill with a 3 px light stroke; each has its own ripple colour.
		styleButton(btn_new_meeting, "#1a73e9", 12, 0, "#1a73e9", "#F5F5F5");
		styleButton(btn_join_meeting, "#FFFFFF", 12, 3, "#dbdcde", "#e0e0e0");
		addRipple(menuButton);
		addRipple(profile_pic);
		// The drawer is a third of the screen width, and that number is then fed to applyDimension
		// as dp. For example, a width of 1080 gives 360, which at a density of 3.0 becomes 1080
		// pixels.
		double size = (UiUtils.getScreenWidth(getApplicationContext()) / 3);
		LinearLayout _nav_view = (LinearLayout) findViewById(R.id._nav_view);
		DrawerLayout.LayoutParams lp = (DrawerLayout.LayoutParams) _nav_view.getLayoutParams();
		lp.width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, (int)size, getResources().getDisplayMetrics());
		// The drawer spans the full height.
		lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
		_nav_view.setLayoutParams(lp);
		
		// Redirects only when no link data is held and "logged in" is not "true". It clears the
		// stored link data, dismisses any loader, opens LoginActivity and finishes, but the method
		// carries on to its end afterwards.
		if (linkData == "" && !prefs.getString("logged in", "").equals("true")) {
			prefs.edit().putString("link data", "").commit();
			showLoader(false);
			launchIntent.setClass(getApplicationContext(), LoginActivity.class);
			startActivity(launchIntent);
			UiUtils.showToast(getApplicationContext(), "Please Login to Continue !");
			finish();
		}
		// The second argument 1 asks for a bold style on top of the asset typeface.
		textview1.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/roboto_regular.ttf"), 1);
		textview2.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/rounded_regular.ttf"), 1);
		textview3.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/rounded_regular.ttf"), 1);
		// Looks up any dynamic link carried by the launch intent. Passing this activity ties both
		// callbacks to its lifecycle.
		com.google.firebase.dynamiclinks.FirebaseDynamicLinks.getInstance()
				.getDynamicLink(getIntent())
				.addOnSuccessListener(this, successCallback).addOnFailureListener(this, failureCallback);
		// The pager is created in code, not in the layout, and appended to base. HomePagerAdapter
		// fills it with layout1 and layout2.
		pager = new androidx.viewpager.widget.ViewPager(this);
		// Full width, height taken from the page content.
		pager.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		HomePagerAdapter adapter = new HomePagerAdapter(null);
		pager.setAdapter(adapter);
		pager.setCurrentItem(INITIAL_INDEX);
		base.addView(pager);
		pager.addOnPageChangeListener(new PageChangeListener(this));
		tabLayout = new com.google.android.material.tabs.TabLayout(this);
		tabLayout.setTabGravity(0);
		// Dynamic shortcuts need API 25 (N_MR1) and up. All three open MainActivity with
		// ACTION_VIEW and differ only in id, labels, rank and icon.
		if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {
			ShortcutManager shortcutManager = getSystemService(ShortcutManager.class);
			if (shortcutManager != null) {
				shortcutManager.setDynamicShortcuts(Arrays.asList(
						new ShortcutInfo.Builder(this, "Activity1")
								.setShortLabel("New Meeting")
								.setLongLabel("Create New Meeting")
								.setRank(0)
								.setIntent(new Intent(Intent.ACTION_VIEW, null, this, MainActivity.class))
								.setIcon(Icon.createWithResource(this, R.drawable.add))
								.build(),
						new ShortcutInfo.Builder(this, "website2")
								.setShortLabel("Join Meeting")
								.setLongLabel("Join a Meeting")
								.setRank(1)
								.setIntent(new Intent(Intent.ACTION_VIEW, null, this, MainActivity.class))
								.setIcon(Icon.createWithResource(this, R.drawable.join))
								.build(),
						new ShortcutInfo.Builder(this, "Activity2")
								.setShortLabel("Recent Meetings")
								.setLongLabel("Recently Created Meetings")
								.setRank(2)
								.setIntent(new Intent(Intent.ACTION_VIEW, null, this, MainActivity.class))
								.setIcon(Icon.createWithResource(this, R.drawable.recent))
								.build())
				);
			}
		}
		scrollOffset = 0;
		
		shareText = "Hey !\nDownload SnapUp, and start instant video meetings with your family, friends & colleagues. \n\nClick to Install - It's Free & 100% safe\nhttps://play.google.com/store/apps/details?id=snap.up.meetings";
		
		timer.schedule(photoTask = new TimerTask() {
			@Override
			public void run() {
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
					}
				});
			}
		}, 2000);
		
		// An empty "first time run" marks the first launch. The flag is written before the hints
		// are queued, so they show only once.
		if (prefs.getString("first time run", "").equals("")) {
			prefs.edit().putString("first time run", "true").commit();
			showTapTarget(btn_new_meeting, "Create Meetings", "Click here to create your first Video Meeting !", "#673AB7");
			// The hints chain on the Timer: new meeting at once, join meeting 4 s later, then the
			// profile hint 4 s after that, about 8 s after setupScreen in total.
			timer.schedule(tipTask = new TimerTask() {
				@Override
				public void run() {
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							showTapTarget(btn_join_meeting, "Join a Meeting", "Click here to join a meeting with a code provided by your meeting organizer.", "#673AB7");
							tipTask = new TimerTask() {
								@Override
								public void run() {
									runOnUiThread(new Runnable() {
										@Override
										public void run() {
											showTapTarget(profile_pic, "Your Profile", "Click here to view your profile or account options such as Logout.", "#9C27B0");
										}
									});
								}
							};
							timer.schedule(tipTask, 4000);
						}
					});
				}
			}, 4000);
		}
		
		// A saved photo file is decoded at up to 1024×1024 and shown directly. Otherwise the
		// stored photo URL, with "s96-c" replaced by "s2000-c", is loaded into the hidden view and
		// saved as a file by the task below.
		if (AppUtil.isExistFile(prefs.getString("photo path", ""))) {
			profile_pic.setImageBitmap(AppUtil.decodeSampleBitmapFromPath(prefs.getString("photo path", ""), 1024, 1024));
			profile_pic.setTransitionName("libsben");
		}
		else {
			com.bumptech.glide.Glide.with(getApplicationContext())
					.load(Uri.parse(prefs.getString("photo", "").replace("s96-c", "s2000-c")))
					.into(hidden_profile_pic);
			// After 5 s, saveProfilePicture saves whatever hidden_profile_pic is showing at that moment. A
			// load that has not finished by then gives a picture without the photo.
			timer.schedule(photoTask = new TimerTask() {
				@Override
				public void run() {
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							saveProfilePicture(hidden_profile_pic);
						}
					});
				}
			}, 5000);
		}
		// default sign-in options extended with an ID token request for the server client
		GoogleSignInOptions defaultOptions = GoogleSignInOptions.DEFAULT_SIGN_IN;
		Objects.requireNonNull(defaultOptions, "null reference");
		// Copies each field of the default options so that the builder's steps can be applied by
		// hand below.
		HashSet<Scope> scopes = new HashSet<>(defaultOptions.scopes);
		boolean serverAuthRequested = defaultOptions.serverAuthCodeRequested;
		boolean forceRefresh = defaultOptions.forceCodeForRefreshToken;
		String existingClientId = defaultOptions.serverClientId;
		Account account = defaultOptions.account;
		String hostedDomain = defaultOptions.hostedDomain;
		Map<Integer, com.google.android.gms.auth.api.signin.internal.GoogleSignInOptionsExtensionParcelable> extensions = GoogleSignInOptions.extensionsByType(defaultOptions.extensions);
		String sessionId = defaultOptions.logSessionId;
		com.google.android.gms.common.internal.Preconditions.checkNotEmpty("YOUR_SERVER_CLIENT_ID");
		// Throws if the default options already carry a server client id that differs from the one
		// passed below.
		com.google.android.gms.common.internal.Preconditions.checkArgument(existingClientId == null || existingClientId.equals("YOUR_SERVER_CLIENT_ID"), "two different server client ids provided");
		// The email scope is always added. The games-lite scope is dropped when the full games
		// scope is present. The open-id check below always passes, because the scope set is never
		// empty after the email scope is added.
		scopes.add(GoogleSignInOptions.SCOPE_EMAIL);
		if (scopes.contains(GoogleSignInOptions.SCOPE_GAMES)) {
			Scope replacedScope = GoogleSignInOptions.SCOPE_GAMES_LITE;
			if (scopes.contains(replacedScope)) {
				scopes.remove(replacedScope);
			}
		}
		if (account == null || !scopes.isEmpty()) {
			scopes.add(GoogleSignInOptions.SCOPE_OPEN_ID);
		}
		// Version 3 options. The fourth argument true requests an ID token, and the server client
		// id string goes in as the seventh argument.
		GoogleSignInOptions gso = new GoogleSignInOptions(3, new ArrayList<>(scopes), account, true, serverAuthRequested, forceRefresh, "YOUR_SERVER_CLIENT_ID", hostedDomain, extensions, sessionId);
		signInClient = new com.google.android.gms.auth.api.signin.GoogleSignInClient(this, gso);
		// Each drawer item gets its own RippleDrawable so that their press states stay separate. A
		// single empty state set makes the grey ripple colour apply in every state.
		RippleDrawable _rd = new RippleDrawable(new ColorStateList(new int[][]{new int[]{ }}, new int[]{ Color.parseColor("#bdbdbd")}), new ColorDrawable(Color.WHITE), null);
		LinearLayout feedbackItem = (LinearLayout) drawer.findViewById(R.id.feedback);
		feedbackItem.setBackground(_rd);
		RippleDrawable _rd2 = new RippleDrawable(new ColorStateList(new int[][]{new int[]{ }}, new int[]{ Color.parseColor("#bdbdbd")}), new ColorDrawable(Color.WHITE), null);
		LinearLayout rateItem = (LinearLayout) drawer.findViewById(R.id.rate);
		rateItem.setBackground(_rd2);
		RippleDrawable _rd3 = new RippleDrawable(new ColorStateList(new int[][]{new int[]{ }}, new int[]{ Color.parseColor("#bdbdbd")}), new ColorDrawable(Color.WHITE), null);
		LinearLayout shareItem = (LinearLayout) drawer.findViewById(R.id.share);
		shareItem.setBackground(_rd3);
		RippleDrawable _rd4 = new RippleDrawable(new ColorStateList(new int[][]{new int[]{ }}, new int[]{ Color.parseColor("#bdbdbd")}), new ColorDrawable(Color.WHITE), null);
		LinearLayout licenseItem = (LinearLayout) drawer.findViewById(R.id.license);
		licenseItem.setBackground(_rd4);
		RippleDrawable _rd5 = new RippleDrawable(new ColorStateList(new int[][]{new int[]{ }}, new int[]{ Color.parseColor("#bdbdbd")}), new ColorDrawable(Color.WHITE), null);
		((LinearLayout) drawer.findViewById(R.id.aldt)).setBackground(_rd5);
		
		// Opens a help page in a Custom Tab. The tab's action button carries a PendingIntent that
		// starts an email compose intent with the subject and body filled in. The tab intent is
		// built from the raw Custom Tabs extra keys rather than through CustomTabsIntent.Builder.
		feedbackItem.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				Intent _Gmail = new Intent (Intent.ACTION_SENDTO);
				_Gmail.setType("text/plain");
				_Gmail.putExtra(Intent.EXTRA_SUBJECT, "Issue regarding SnapUp Meetings");
				_Gmail.putExtra(Intent.EXTRA_TEXT, "hello");
				_Gmail.setData(Uri.parse("mailto:feedback@mail.example"));
				_Gmail.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				PendingIntent pIntent = PendingIntent.getActivity(HomeActivity.this, 0, _Gmail, 0);
				Bitmap icon = BitmapFactory.decodeResource(getResources(), R.drawable.app_icon);
				final Intent intent = new Intent(Intent.ACTION_VIEW);
				androidx.browser.customtabs.CustomTabColorSchemeParams.Builder builder = new androidx.browser.customtabs.CustomTabColorSchemeParams.Builder();
				final int customColor = Color.parseColor("#4f2cc6");
				// OR-ing with 0xff000000 forces the toolbar colour fully opaque, whatever alpha
				// the parsed colour had.
				builder.mToolbarColor = (customColor | 0xff000000);
				Bundle extras = new Bundle();
				extras.putInt("android.support.customtabs.customaction.ID", 0);
				extras.putParcelable("android.support.customtabs.customaction.ICON", icon);
				extras.putString("android.support.customtabs.customaction.DESCRIPTION", "Send Us Feedback via Mail");
				extras.putParcelable("android.support.customtabs.customaction.PENDING_INTENT", pIntent);
				intent.putExtra("android.support.customtabs.extra.ACTION_BUTTON_BUNDLE", extras);
				intent.putExtra("android.support.customtabs.extra.TINT_ACTION_BUTTON", false);
				// The session extra is put with a null binder when it is absent, so the browser
				// treats the intent as a Custom Tab even without a session.
				if (!intent.hasExtra("android.support.customtabs.extra.SESSION")) {
					Bundle bundle = new Bundle();
					bundle.putBinder("android.support.customtabs.extra.SESSION", null);
					intent.putExtras(bundle);
				}
				intent.putExtra("android.support.customtabs.extra.EXTRA_ENABLE_INSTANT_APPS", true);
				Integer toolbarColor = builder.mToolbarColor;
				Bundle bundle1 = new Bundle();
				// The toolbar colour extra is added only when a colour was set; it was set above,
				// so it is always present here.
				if (toolbarColor != null) {
					bundle1.putInt("android.support.customtabs.extra.TOOLBAR_COLOR", toolbarColor);
				}
				intent.putExtras(bundle1);
				intent.putExtra("androidx.browser.customtabs.extra.SHARE_STATE", 0);
				androidx.browser.customtabs.CustomTabsIntent customTabsIntent = new androidx.browser.customtabs.CustomTabsIntent(intent, null);
				customTabsIntent.launchUrl(HomeActivity.this, Uri.parse("https://help.example/help.html"));
			}
		});
		
		// Opens the app's store page through the shared actionIntent.
		rateItem.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				actionIntent.setAction(Intent.ACTION_VIEW);
				actionIntent.setData(Uri.parse("https://play.google.com/store/apps/details?id=snap.up.meetings"));
				startActivity(actionIntent);
			}
		});
		
		// Sends shareText as plain text through the system chooser.
		shareItem.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				Intent _share = new Intent (Intent.ACTION_SEND);
				_share.setType("text/plain");
				_share.putExtra(Intent.EXTRA_TEXT, shareText);
				startActivity(Intent.createChooser(_share, "Share using"));
			}
		});
		
		licenseItem.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				launchIntent.setClass(getApplicationContext(), LicenseActivity.class);
				startActivity(launchIntent);
			}
		});
		
		// The rating dialog is built on every setupScreen run. Its local textview1 and textview2
		// shadow the activity fields of the same name and refer to the dialog's own views.
		final AlertDialog feedback = new AlertDialog.Builder(this).create();
		View inflate = getLayoutInflater().inflate(R.layout.feedback, null);
		feedback.setView(inflate);
		feedback.setCancelable(true);
		final ImageView star1 = (ImageView) inflate.findViewById(R.id.star1);
		final ImageView star2 = (ImageView) inflate.findViewById(R.id.star2);
		final ImageView star3 = (ImageView) inflate.findViewById(R.id.star3);
		final ImageView star4 = (ImageView) inflate.findViewById(R.id.star4);
		final ImageView star5 = (ImageView) inflate.findViewById(R.id.star5);
		final TextView textview1 = (TextView) inflate.findViewById(R.id.textview1);
		final TextView textview2 = (TextView) inflate.findViewById(R.id.textview2);
		final TextView comments = (TextView) inflate.findViewById(R.id.comments);
		final Button button1 = (Button) inflate.findViewById(R.id.button1);
		{addRipple(star1); addRipple(star2); addRipple(star3); addRipple(star4); addRipple(star5); }
		{
			textview1.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/rounded_regular.ttf"), 1);
			textview2.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/rounded_regular.ttf"), 0);
			comments.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/comfortaa_regular.ttf"), 1);
		}
		// Each star fills itself and every star before it, blanks the rest, then sets the mood
		// text and its colour; star1 is the 1-of-5 case.
		star1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				star1.setImageResource(R.drawable.star);
				star2.setImageResource(R.drawable.star_black);
				star3.setImageResource(R.drawable.star_black);
				star4.setImageResource(R.drawable.star_black);
				star5.setImageResource(R.drawable.star_black);
				comments.setText("Hate it !");
				comments.setTextColor(0xffc62828);
			}
		});
		
		// Two of five stars are filled.
		star2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				star1.setImageResource(R.drawable.star);
				star2.setImageResource(R.drawable.star);
				star3.setImageResource(R.drawable.star_black);
				star4.setImageResource(R.drawable.star_black);
				star5.setImageResource(R.drawable.star_black);
				comments.setText("Average !");
				comments.setTextColor(0xffe65100);
			}
		});
		
		// Three of five stars are filled.
		star3.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				star1.setImageResource(R.drawable.star);
				star2.setImageResource(R.drawable.star);
				star3.setImageResource(R.drawable.star);
				star4.setImageResource(R.drawable.star_black);
				star5.setImageResource(R.drawable.star_black);
				comments.setText("It's Good !");
				comments.setTextColor(0xff8bc34a);
			}
		});
		
		// Four of five stars are filled.
		star4.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				star1.setImageResource(R.drawable.star);
				star2.setImageResource(R.drawable.star);
				star3.setImageResource(R.drawable.star);
				star4.setImageResource(R.drawable.star);
				star5.setImageResource(R.drawable.star_black);
				comments.setText("It's Lovely !");
				comments.setTextColor(0xff4caf50);
			}
		});
		
		// All five stars are filled.
		star5.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				star1.setImageResource(R.drawable.star);
				star2.setImageResource(R.drawable.star);
				star3.setImageResource(R.drawable.star);
				star4.setImageResource(R.drawable.star);
				star5.setImageResource(R.drawable.star);
				comments.setText("It's Excellent, Loved It !!");
				comments.setTextColor(0xff03a9f4);
			}
		});
		
		// Setting "rate asker" to "false" stops every later prompt; the button then opens the
		// store page and hides the dialog.
		button1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				{prefs.edit().putString("rate asker", "false").commit();}
				actionIntent.setAction(Intent.ACTION_VIEW);
				actionIntent.setData(Uri.parse("https://play.google.com/store/apps/details?id=snap.up.meetings"));
				startActivity(actionIntent);
				feedback.hide();
			}
		});
		
		// count app openings and ask for a rating at the 20th one
		if (prefs.getString("openCount", "") == "") {
			{prefs.edit().putString("openCount", "1").commit();}
			prefs.edit().putString("rate asker", "true").commit();
		}
		else {
			// While "rate asker" is "true", the dialog shows when the count reads "20", and counts
			// below 20 go up by one per run. For example, "19" parses to 19.0, plus 1, and the
			// long cast stores it as "20". The first run only stores "1", so the dialog first
			// shows on the 21st run and then on every later run until the button clears "rate
			// asker".
			if (prefs.getString("rate asker", "").equals("true")) {
				if (prefs.getString("openCount", "").equals("20")) {
					feedback.show();
				}
				if (Double.parseDouble(prefs.getString("openCount", "")) < 20) {
					prefs.edit().putString("openCount", String.valueOf((long)(Double.parseDouble(prefs.getString("openCount", "")) + 1))).commit();
				}
			}
			
		}
	}
	
	/**
	 * With show true it builds the dialog once (not cancelable, no title, transparent window) and
	 * shows it. With show false it dismisses the dialog if one was ever created, so calling false
	 * before any true does nothing.
	 */
	public void showLoader(boolean show) {
		if (show) {
			if (loader == null) {
				loader = new ProgressDialog(this);
				loader.setCancelable(false);
				loader.setCanceledOnTouchOutside(false);
				loader.requestWindowFeature(Window.FEATURE_NO_TITLE);
				loader.getWindow().setBackgroundDrawable(
						new ColorDrawable(
								android.graphics.Color.TRANSPARENT
						)
				);
			}
			loader.setMessage(null);
			loader.show();
			// The custom layout is inflated again on each show and replaces the default content
			// after show(). The corner radius is 100 / 4 = 25 px.
			View inflate = getLayoutInflater().inflate(R.layout.loader, null);
			LinearLayout layout = (LinearLayout) inflate.findViewById(R.id.linear_base);
			GradientDrawable d = new GradientDrawable();
			d.setColor(Color.TRANSPARENT);
			d.setCornerRadius(100 / 4);
			layout.setBackground(d);
			loader.setContentView(inflate);
		}
		else {
			if (loader != null) {
				loader.dismiss();
			}
		}
	}
	
	/**
	 * Builds a ViewTapTarget for the given view and adds a full-window TapTargetView on top of the
	 * decor view. The hint lays itself out and starts expanding on the next global layout. The
	 * color argument must be a string Color.parseColor accepts, or it throws.
	 */
	public void showTapTarget(View view, String mainText, String subText, String color) {
		TapTarget target = new ViewTapTarget(view, mainText, subText);
		target.outerCircleColor = Color.parseColor(color);
		target.dimAlpha = 0.96F;
		target.targetCircleColor = Color.parseColor("#FFFFFF");
		target.titleTextSize = 25;
		target.titleTextColorInt = Color.parseColor("#FFFFFF");
		target.descriptionTextSize = 18;
		target.descriptionTextColorRes = android.R.color.white;
		int textColor = Color.parseColor("#FFFFFF");
		target.titleTextColorInt = textColor;
		// resolveColor checks the resource first, so the description colour comes from
		// descriptionTextColorRes (android.R.color.white) and the int set here is not used for it.
		target.descriptionTextColorInt = textColor;
		Typeface typeface = Typeface.SANS_SERIF;
		if (typeface == null) {
			throw new IllegalArgumentException("Cannot use a null typeface");
		}
		target.titleTypeface = typeface;
		target.descriptionTypeface = typeface;
		// With black as the dim resource, scrimColor keeps black's RGB at 30% of its alpha:
		// (int)(255 × 0.3) = 76, which gives 0x4C000000.
		target.dimColorRes = android.R.color.black;
		target.drawShadow = true;
		target.cancelable = true;
		target.tintTarget = true;
		target.transparentTarget = true;
		// This value is in the units AppUtil.dp converts from; TapTargetView turns it into
		// targetRadiusPx.
		target.targetRadius = 60;
		// A tap on the target itself calls onOuterClick, which here fades the hint out instead of
		// collapsing it.
		TapTargetView.DismissListener listener = new TapTargetView.DismissListener() {
			@Override
			public void onOuterClick(TapTargetView view) {
				view.animateOut(true);
			}
		};
		int FLAG = TapTargetView.DEFAULT_FLAG;
		// The hint is added straight to the decor view, so it covers both the action bar and the
		// content. The content view is passed as boundingParent and is used for the clip limits.
		android.view.ViewGroup owner = (android.view.ViewGroup) this.getWindow().getDecorView();
		android.view.ViewGroup.LayoutParams params = new android.view.ViewGroup.LayoutParams(android.view.ViewGroup.LayoutParams.MATCH_PARENT, android.view.ViewGroup.LayoutParams.MATCH_PARENT);
		android.view.ViewGroup parent = (android.view.ViewGroup) owner.findViewById(android.R.id.content);
		TapTargetView tapTargetView = new TapTargetView(this, owner, parent, target, listener);
		owner.addView(tapTargetView, params);
	}
	
	/**
	 * Wraps a ValueAnimator that runs from 0 to 1, or from 1 to 0 when reversed. build attaches
	 * endListener only if it is set at that moment, so assign it before calling build.
	 */
	public static class AnimatorBuilder {
		public AnimationEndListener endListener;
		public final ValueAnimator animator;
		
		public AnimatorBuilder(boolean isReverse) {
			animator = isReverse ? ValueAnimator.ofFloat(1f, 0f) : ValueAnimator.ofFloat(0f, 1f);
		}
		
		public ValueAnimator build() {
			if (endListener != null) {
				animator.addListener(new AnimatorListenerAdapter() {
					@Override
					public void onAnimationEnd(Animator animation) {
						endListener.onEnd();
					}
				});
			}
			return animator;
		}
		
		public interface AnimationEndListener {
			void onEnd();
		}
		
		public interface AnimationUpdateListener {
			void onUpdate(float lerpTime);
		}
	}
	
	/**
	 * Settings holder for one hint, read by TapTargetView and TapTargetLayoutTask. A resource id
	 * of -1 means unset, and the matching resolve method then falls back to the plain int value.
	 */
	public static class TapTarget extends Activity{
		public Rect bounds;
		public Drawable icon;
		public Typeface titleTypeface;
		public Typeface descriptionTypeface;
		public float dimAlpha = 0.96f;
		public int targetRadius = 44;
		public int outerCircleColorRes = -1;
		public int targetCircleColorRes = -1;
		public int dimColorRes = -1;
		public int titleTextColorRes = -1;
		public int descriptionTextColorRes = -1;
		public Integer outerCircleColor = null;
		public Integer targetCircleColor = null;
		public Integer titleTextColorInt = null;
		public Integer descriptionTextColorInt = null;
		public int titleTextSizeRes = -1;
		public int descriptionTextSizeRes = -1;
		public int titleTextSize = 20;
		public int descriptionTextSize = 18;
		public boolean drawShadow = false;
		public boolean cancelable = true;
		public boolean tintTarget = true;
		public boolean transparentTarget = false;
		public float textAlpha = 0.54f;
		public final CharSequence title;
		public final CharSequence description;
		
		/**
		 * A set dimension resource wins. Otherwise textSize is read as sp; for example, 25 sp at a
		 * scaled density of 2.0 gives 50 px.
		 */
		public final int resolveTextSize(Context context, int textSize, int textSizeRes) {
			if (textSizeRes != -1) {
				return context.getResources().getDimensionPixelSize(textSizeRes);
			}
			else {
				return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, (float) textSize, context.getResources().getDisplayMetrics());
			}
		}
		
		/**
		 * A null title throws, because the title layout is built from it; a null description is
		 * allowed and simply produces no description layout.
		 */
		public TapTarget(CharSequence title, CharSequence description) {
			if (title == null) {
				throw new IllegalArgumentException("Cannot pass null title");
			}
			this.title = title;
			this.description = description;
		}
		
		/**
		 * A set colour resource wins over colorInt. With neither set it returns null, and each
		 * caller then picks its own default.
		 */
		public final Integer resolveColor(Context context, Integer colorInt, int colorRes) {
			if (colorRes != -1) {
				return context.getColor(colorRes);
			}
			else {
				return colorInt;
			}
		}
		
	}
	
	/**
	 * A hint anchored on a view. A null view throws here, and TapTargetLayoutTask later needs the
	 * inherited bounds to be set.
	 */
	public static class ViewTapTarget extends TapTarget {
		public final View targetView;
		public ViewTapTarget(View v, CharSequence title, CharSequence description) {
			super(title, description);
			if (v == null) {
				throw new IllegalArgumentException("Given null view to target");
			}
			this.targetView = v;
		}
		
	}
	
	/**
	 * Full-window view that dims the screen, grows a coloured circle around the text and target,
	 * and draws and pulses a circle on the target. Four animators drive the shared radius and
	 * alpha fields that onDraw reads. center, textBounds and maxRadius come from
	 * TapTargetLayoutTask, and onDraw draws nothing until center is set.
	 */
	public static class TapTargetView extends View{
		public static final int DEFAULT_FLAG = 0;
		public StaticLayout titleLayout;
		public StaticLayout descriptionLayout;
		/**
		 * Set when the expand animation starts, so later layout passes do not start it again;
		 * dismiss clears it.
		 */
		public boolean isVisible;
		public Rect textBounds;
		public float circleRadius;
		public int maxRadius;
		public int[] center;
		public int outerAlpha;
		public float pulseRadius;
		public int pulseAlpha;
		public float innerRadius;
		public int innerAlpha;
		public int textAlpha;
		/**
		 * Last touch point, recorded by onTouchEvent. The click handlers read it because
		 * OnClickListener receives no coordinates.
		 */
		public float touchX;
		public float touchY;
		/**
		 * clipTop and clipBottom are the visible display frame limits. While either is 0, onDraw
		 * skips clipping.
		 */
		public int clipTop;
		public int clipBottom;
		public Bitmap iconBitmap;
		public boolean dismissed = false;
		/**
		 * Set by animateOut. TapTargetLayoutListener checks it and stops re-laying out the hint
		 * once it is leaving.
		 */
		public boolean dismissing = false;
		/**
		 * Cleared while expanding and after a dismissing tap, so repeated taps or Back presses
		 * during an animation are ignored.
		 */
		public boolean enabled = true;
		/**
		 * Shared by the expand animator (0 to 1) and the collapse animator (1 to 0); it tells
		 * growing from shrinking by whether the new radius exceeds the old. The outer alpha
		 * reaches the full dim alpha at lerp 2/3 because time is scaled by 1.5. Text stays hidden
		 * until lerp 0.7, then fades in linearly; for example, at 0.85 the alpha is (0.15 / 0.3) ×
		 * 255 = 127.
		 */
		public final AnimatorBuilder.AnimationUpdateListener expandUpdateListener =
				new AnimatorBuilder.AnimationUpdateListener() {
					@Override
					public void onUpdate(float lerpTime) {
						float newR = maxRadius * lerpTime;
						boolean expanding = newR > circleRadius;
						// The clip bounds are updated before the radius changes when shrinking and
						// after it changes when growing. Either way the dirty rect covers the
						// larger of the old and new circles.
						if (!expanding) {
							updateClipBounds();
						}
						final float alpha = target.dimAlpha * 255.0f;
						circleRadius = newR;
						float scaledTime = 1.5f * lerpTime;
						outerAlpha = (int) Math.min(alpha, scaledTime * alpha);
						circlePath.reset();
						circlePath.addCircle(center[0], center[1], circleRadius, Path.Direction.CW);
						innerAlpha = (int) Math.min(255.0f, scaledTime * 255.0f);
						if (expanding) {
							// While growing, the target circle reaches its full radius at lerp
							// 2/3.
							innerRadius = Math.min(1.0f, scaledTime) * targetRadiusPx;
						}
						else {
							innerRadius = targetRadiusPx * lerpTime;
							// While shrinking, the pulse ring shrinks with the same factor as
							// everything else.
							pulseRadius *= lerpTime;
						}
						textAlpha = (int) ((lerpTime < 0.7f ? 0 : ((lerpTime - 0.7f) / 0.3f)) * 255);
						if (expanding) {
							updateClipBounds();
						}
						invalidateRect(dirtyRect);
					}
				};
		public final ValueAnimator expandAnimator;
		public final ValueAnimator pulseAnimator;
		public final ValueAnimator collapseAnimator;
		public final ValueAnimator fadeOutAnimator;
		public ValueAnimator[] allAnimators;
		public final TapTarget target;
		public final ViewManager viewManager;
		public final ViewGroup boundingParent;
		public DismissListener listener;
		public CharSequence title;
		public CharSequence description;
		public final int textPaddingPx;
		public final int outerPaddingPx;
		public final int targetRadiusPx;
		public final int horizontalPaddingPx;
		public final int textSpacingPx;
		public final int maxTextWidthPx;
		public final int textOffsetPx;
		public final int minHeightPx;
		public final int elevationPx;
		public final int strokePx;
		public final int shadowOffsetPx;
		public Path circlePath;
		public final Rect targetBounds;
		public Rect dirtyRect;
		public final TextPaint titlePaint;
		public final TextPaint descriptionPaint;
		public final Paint circlePaint;
		public final Paint outlinePaint;
		public final Paint fillPaint;
		public final Paint pulsePaint;
		public boolean tintTarget;
		public boolean outlined;
		public boolean outsideCancelable;
		public ViewOutlineProvider outlineProvider;
		public boolean lightTheme;
		public int scrimColor;
		public final ViewTreeObserver.OnGlobalLayoutListener computeLayoutListener;
		
		public TapTargetView(final Context context, final ViewManager viewManager, final ViewGroup boundingParent, final TapTarget target, DismissListener listener) {
			super(context);
			// Expansion lasts 250 ms and starts after a 250 ms delay.
			AnimatorBuilder expandBuilder = new AnimatorBuilder(false);
			expandBuilder.animator.setDuration(250);
			expandBuilder.animator.setStartDelay(250);
			expandBuilder.animator.setInterpolator(new AccelerateDecelerateInterpolator());
			AnimatorBuilder.AnimationUpdateListener expandStepListener = new AnimatorBuilder.AnimationUpdateListener() {
				@Override
				public void onUpdate(float lerpTime) {
					expandUpdateListener.onUpdate(lerpTime);
				}
			};
			expandBuilder.animator.addUpdateListener(new app.listeners.AnimationUpdateListener(expandBuilder, expandStepListener));
			expandBuilder.endListener = new AnimatorBuilder.AnimationEndListener() {
				@Override
				public void onEnd() {
					// When expansion ends, the endless pulse starts and clicks are re-enabled;
					// TapTargetLayoutTask disabled them before starting the expansion.
					TapTargetView.this.pulseAnimator.start();
					enabled = true;
				}
			};
			expandAnimator = expandBuilder.build();
			AnimatorBuilder pulseBuilder = new AnimatorBuilder(false);
			pulseBuilder.animator.setDuration(1000);
			// -1 is ValueAnimator.INFINITE, so the pulse runs until animateOut or dismiss cancels
			// it.
			pulseBuilder.animator.setRepeatCount(-1);
			pulseBuilder.animator.setInterpolator(new AccelerateDecelerateInterpolator());
			AnimatorBuilder.AnimationUpdateListener pulseUpdateListener = new AnimatorBuilder.AnimationUpdateListener() {
				@Override
				public void onUpdate(float lerpTime) {
					// In the first half of each cycle the ring sits at the target radius at full
					// alpha, hidden under the inner circle, which is swelling by up to
					// shadowOffsetPx at that point. In the second half it grows from 1× to 2× the
					// target radius while fading. For example, lerp 0.75 gives fraction 0.5, a
					// radius of 1.5× and an alpha of 127.
					float fraction = lerpTime < 0.5f ? 0.0f : (lerpTime - 0.5f) / 0.5f;
					float baseRadius = targetRadiusPx;
					pulseRadius = (fraction + 1.0f) * baseRadius;
					pulseAlpha = (int) ((1.0f - fraction) * 255);
					innerRadius = (lerpTime < 0.5f ? lerpTime / 0.5f : (1.0f - lerpTime) / 0.5f) * shadowOffsetPx + baseRadius;
					// Pins the outer circle at its full size in case the expansion was cut short
					// before reaching maxRadius.
					if (circleRadius != maxRadius) {
						circleRadius = maxRadius;
					}
					updateClipBounds();
					invalidateRect(dirtyRect);
				}
			};
			pulseBuilder.animator.addUpdateListener(new app.listeners.AnimationUpdateListener(pulseBuilder, pulseUpdateListener));
			pulseAnimator = pulseBuilder.build();
			// Runs the shared expand listener backwards from 1 to 0 over 250 ms; when it ends, the
			// view dismisses and removes itself from its manager.
			AnimatorBuilder collapseBuilder = new AnimatorBuilder(true);
			collapseBuilder.animator.setDuration(250);
			collapseBuilder.animator.setInterpolator(new AccelerateDecelerateInterpolator());
			AnimatorBuilder.AnimationUpdateListener collapseUpdateListener = new AnimatorBuilder.AnimationUpdateListener() {
				@Override
				public void onUpdate(float lerpTime) {
					expandUpdateListener.onUpdate(lerpTime);
				}
			};
			collapseBuilder.animator.addUpdateListener(new app.listeners.AnimationUpdateListener(collapseBuilder, collapseUpdateListener));
			collapseBuilder.endListener = new AnimatorBuilder.AnimationEndListener() {
				@Override
				public void onEnd() {
					dismiss(true);
					ViewManager manager = TapTargetView.this.viewManager;
					if (manager != null) {
						try {
							// removeView may throw if the view has already left the window; the
							// exception is swallowed so the end listener finishes.
							manager.removeView(TapTargetView.this);
						}
						catch (Exception e) {
							// the view may already be detached
						}
					}
				}
			};
			collapseAnimator = collapseBuilder.build();
			// Instead of shrinking, the outer circle grows by up to 20% while it fades during the
			// first half of the run. The target circle shrinks and fades over the whole run. For
			// example, lerp 0.25 gives fraction 0.5, a radius of 1.1× maxRadius and an outer alpha
			// of half of dimAlpha × 255.
			AnimatorBuilder fadeOutBuilder = new AnimatorBuilder(false);
			fadeOutBuilder.animator.setDuration(250);
			fadeOutBuilder.animator.setInterpolator(new AccelerateDecelerateInterpolator());
			AnimatorBuilder.AnimationUpdateListener fadeOutUpdateListener = new AnimatorBuilder.AnimationUpdateListener() {
				@Override
				public void onUpdate(float lerpTime) {
					float fraction = Math.min(1.0f, lerpTime * 2.0f);
					circleRadius = (fraction * 0.2f + 1.0f) * maxRadius;
					float remainingFraction = 1.0f - fraction;
					outerAlpha = (int) (TapTargetView.this.target.dimAlpha * remainingFraction * 255.0f);
					circlePath.reset();
					circlePath.addCircle(center[0], center[1], circleRadius, Path.Direction.CW);
					float remainingTime = 1.0f - lerpTime;
					int baseRadius = targetRadiusPx;
					innerRadius = baseRadius * remainingTime;
					innerAlpha = (int) (remainingTime * 255.0f);
					pulseRadius = (lerpTime + 1.0f) * baseRadius;
					// pulseAlpha is scaled from its own previous value on every frame, so it
					// decays faster than the linear fades around it.
					pulseAlpha = (int) (remainingTime * pulseAlpha);
					textAlpha = (int) (remainingFraction * 255.0f);
					updateClipBounds();
					invalidateRect(dirtyRect);
				}
			};
			fadeOutBuilder.animator.addUpdateListener(new app.listeners.AnimationUpdateListener(fadeOutBuilder, fadeOutUpdateListener));
			fadeOutBuilder.endListener = new AnimatorBuilder.AnimationEndListener() {
				@Override
				public void onEnd() {
					dismiss(true);
					ViewManager manager = TapTargetView.this.viewManager;
					if (manager != null) {
						try {
							manager.removeView(TapTargetView.this);
						}
						catch (Exception e) {
							// the view may already be detached
						}
					}
				}
			};
			fadeOutAnimator = fadeOutBuilder.build();
			// dismiss cancels and strips all four animators through this array.
			allAnimators = new ValueAnimator[]{expandAnimator, pulseAnimator, fadeOutAnimator, collapseAnimator};
			if (target == null) {
				throw new IllegalArgumentException("Target cannot be null");
			}
			this.target = target;
			this.viewManager = viewManager;
			this.boundingParent = boundingParent;
			// With no listener given, the default DismissListener fades the hint out when the
			// target is tapped.
			this.listener = listener != null ? listener : new DismissListener();
			this.title = target.title;
			this.description = target.description;
			this.textPaddingPx = (AppUtil.dp(context, 20));
			this.outerPaddingPx = (AppUtil.dp(context, 40));
			this.targetRadiusPx = (AppUtil.dp(context, target.targetRadius));
			this.horizontalPaddingPx = (AppUtil.dp(context, 40));
			this.textSpacingPx = (AppUtil.dp(context, 8));
			this.maxTextWidthPx = (AppUtil.dp(context, 360));
			this.textOffsetPx = (AppUtil.dp(context, 20));
			this.minHeightPx = (AppUtil.dp(context, 88));
			this.elevationPx = (AppUtil.dp(context, 8));
			this.strokePx = (AppUtil.dp(context, 1));
			// The pulse swell is a tenth of the target radius; for example, a targetRadiusPx of
			// 180 gives 18.
			this.shadowOffsetPx = ((int) (this.targetRadiusPx * 0.1f));
			this.circlePath = new Path();
			this.targetBounds = new Rect();
			this.dirtyRect = new Rect();
			this.titlePaint = new TextPaint();
			this.titlePaint.setTextSize(target.resolveTextSize(context, target.titleTextSize,
					target.titleTextSizeRes));
			this.titlePaint.setTypeface(Typeface.create("sans-serif-medium", 0));
			this.titlePaint.setAntiAlias(true);
			this.descriptionPaint = new TextPaint();
			this.descriptionPaint.setTextSize(target.resolveTextSize(context, target.descriptionTextSize, target.descriptionTextSizeRes));
			this.descriptionPaint.setTypeface(Typeface.create(Typeface.SANS_SERIF, 0));
			this.descriptionPaint.setAntiAlias(true);
			// 255 × 0.54 truncates to 137. onDraw later replaces this alpha with target.textAlpha
			// × textAlpha.
			this.descriptionPaint.setAlpha((int) (255 * 0.54f));
			this.circlePaint = new Paint();
			this.circlePaint.setAntiAlias(true);
			this.circlePaint.setAlpha((int) (target.dimAlpha * 255));
			this.outlinePaint = new Paint();
			this.outlinePaint.setAntiAlias(true);
			this.outlinePaint.setAlpha(50);
			this.outlinePaint.setStyle(Paint.Style.STROKE);
			this.outlinePaint.setStrokeWidth(strokePx);
			this.outlinePaint.setColor(Color.BLACK);
			this.fillPaint = new Paint();
			this.fillPaint.setAntiAlias(true);
			this.pulsePaint = new Paint();
			this.pulsePaint.setAntiAlias(true);
			this.tintTarget = target.tintTarget;
			this.outlined = target.drawShadow;
			this.outsideCancelable = target.cancelable;
			// An outline provider and elevation supply the shadow only for an opaque target. With
			// a transparent target, outlineProvider stays null and onDraw draws the shadow rings
			// itself.
			if (outlined && !target.transparentTarget) {
				outlineProvider = new CircleOutlineProvider(this);
				setOutlineProvider(outlineProvider);
				setElevation(elevationPx);
			}
			// A hardware layer keeps fillPaint's CLEAR transfer mode confined to this view's own
			// layer when the target circle is punched out.
			setLayerType(View.LAYER_TYPE_HARDWARE, null);
			Resources.Theme theme = context.getTheme();
			this.lightTheme = AppUtil.themeIntAttr(context, "isLightTheme") == 0;
			Integer outsideColorInt =
					target.resolveColor(context, target.outerCircleColor, target.outerCircleColorRes);
			// Outer circle colour: the target's colour if one resolves, white when there is no
			// theme, and the theme's colorPrimary otherwise.
			if (outsideColorInt != null) {
				circlePaint.setColor(outsideColorInt);
			}
			else if (theme == null) {
				circlePaint.setColor(Color.WHITE);
			}
			else {
				int colorPrimary = AppUtil.themeIntAttr(context, "colorPrimary");
				circlePaint.setColor(colorPrimary);
			}
			Integer targetColorInt = target.resolveColor(context, target.targetCircleColor, target.targetCircleColorRes);
			fillPaint.setColor(targetColorInt != null ? targetColorInt : (lightTheme ? Color.BLACK : Color.WHITE));
			if (target.transparentTarget) {
				fillPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
			}
			pulsePaint.setColor(fillPaint.getColor());
			// No dim resource gives a null colour and a scrimColor of WHITE, which onDraw treats
			// as no scrim.
			Integer blockedColorInt = target.resolveColor(context, null, target.dimColorRes);
			// the dim colour keeps its RGB with 30% of its alpha
			this.scrimColor =
					blockedColorInt != null
							? (blockedColorInt & 0x00FFFFFF)
							| ((int) ((blockedColorInt >>> 24) * 0.3f) << 24)
							: Color.WHITE;
			Integer titleColorInt =
					target.resolveColor(context, target.titleTextColorInt, target.titleTextColorRes);
			if (titleColorInt != null) {
				titlePaint.setColor(titleColorInt);
			}
			else {
				titlePaint.setColor(lightTheme ? Color.BLACK : Color.WHITE);
			}
			Integer descColorInt =
					target.resolveColor(context, target.descriptionTextColorInt, target.descriptionTextColorRes);
			descriptionPaint.setColor(descColorInt != null ? descColorInt : titlePaint.getColor());
			if (target.titleTypeface != null) {
				titlePaint.setTypeface(target.titleTypeface);
			}
			if (target.descriptionTypeface != null) {
				descriptionPaint.setTypeface(target.descriptionTypeface);
			}
			// The listener recomputes the text and placement on every layout pass until dismiss
			// removes it.
			this.computeLayoutListener = new TapTargetLayoutListener(this, target, boundingParent, context);
			getViewTreeObserver().addOnGlobalLayoutListener(computeLayoutListener);
			setFocusableInTouchMode(true);
			setClickable(true);
			setOnClickListener(
					new OnClickListener() {
						@Override
						public void onClick(View v) {
							// Ignores clicks until layout has set center and while disabled. A tap
							// within innerRadius of the target centre calls the listener.
							// Elsewhere inside the outer circle a tap does nothing, and outside it
							// a tap collapses the hint if it is cancelable. enabled is cleared
							// first so the animation that follows is not triggered twice.
							if (TapTargetView.this.listener == null || center == null || !enabled) {
								return;
							}
							boolean clickedTarget =
									distance(
											targetBounds.centerX(),
											targetBounds.centerY(),
											(int) touchX,
											(int) touchY)
											<= innerRadius;
							boolean clickedInside =
									distance(center[0], center[1], (int) touchX, (int) touchY) <= circleRadius;
							if (clickedTarget) {
								enabled = false;
								TapTargetView.this.listener.onOuterClick(TapTargetView.this);
							}
							else if (clickedInside) {
								// clicks inside the outer circle are ignored
							}
							else if (outsideCancelable) {
								enabled = false;
								animateOut(false);
							}
						}
					});
			setOnLongClickListener(
					new OnLongClickListener() {
						@Override
						public boolean onLongClick(View v) {
							if (TapTargetView.this.listener == null) {
								return false;
							}
							// A long press tests the target's rectangle instead of the inner
							// circle, and it does not check enabled.
							boolean clickedTarget = targetBounds.contains((int) touchX, (int) touchY);
							if (clickedTarget) {
								TapTargetView.this.listener.onOuterClick(TapTargetView.this);
								return true;
							}
							return false;
						}
					});
		}
		
		/**
		 * Runs only once: it cancels every animator and strips its update listeners so no further
		 * frame changes the shared fields. It then detaches the layout listener and marks the hint
		 * invisible.
		 */
		public void dismiss(boolean tappedTarget) {
			if (dismissed) {
				return;
			}
			dismissing = false;
			dismissed = true;
			for (ValueAnimator animator : allAnimators) {
				animator.cancel();
				animator.removeAllUpdateListeners();
			}
			getViewTreeObserver().removeOnGlobalLayoutListener(computeLayoutListener);
			isVisible = false;
		}
		
		/**
		 * Draws in this order: scrim, optional hand-drawn shadow, outer circle, pulse ring, target
		 * circle, text, then icon. Each save and restore pair undoes only its own translation.
		 */
		@Override
		public void onDraw(Canvas c) {
			if (dismissed || center == null) {
				return;
			}
			if (clipTop > 0 && clipBottom > 0) {
				c.clipRect(0, clipTop, getWidth(), clipBottom);
			}
			if (scrimColor != Color.WHITE) {
				c.drawColor(scrimColor);
			}
			circlePaint.setAlpha(outerAlpha);
			if (outlined && outlineProvider == null) {
				int restore = c.save();
				// The shadow is clipped to the area outside the outer circle and shifted down by
				// elevationPx. Six rings widen by strokePx each as their alpha falls, from 6/7 of
				// shadowAlpha at one stroke out to 1/7 at six strokes out.
				c.clipPath(circlePath, Region.Op.DIFFERENCE);
				float shadowAlpha = outerAlpha * 0.2f;
				outlinePaint.setStyle(Paint.Style.FILL_AND_STROKE);
				outlinePaint.setAlpha((int) shadowAlpha);
				c.drawCircle(center[0], center[1] + (elevationPx), circleRadius, outlinePaint);
				outlinePaint.setStyle(Paint.Style.STROKE);
				for (int i = 6; i > 0; i--) {
					outlinePaint.setAlpha((int) (i / 7f * shadowAlpha));
					c.drawCircle(center[0], center[1] + elevationPx, circleRadius + ((7 - i) * strokePx), outlinePaint);
				}
				c.restoreToCount(restore);
			}
			c.drawCircle(center[0], center[1], circleRadius, circlePaint);
			fillPaint.setAlpha(innerAlpha);
			if (pulseAlpha > 0) {
				pulsePaint.setAlpha(pulseAlpha);
				c.drawCircle(targetBounds.centerX(), targetBounds.centerY(), pulseRadius, pulsePaint);
			}
			// With a transparent target, fillPaint's CLEAR mode erases this disc, so the targeted
			// view shows through.
			c.drawCircle(targetBounds.centerX(), targetBounds.centerY(), innerRadius, fillPaint);
			int textLayer = c.save();
			c.translate(textBounds.left, textBounds.top);
			titlePaint.setAlpha(textAlpha);
			if (titleLayout != null) {
				titleLayout.draw(c);
			}
			// The description is drawn only below a title layout, moved down by the title height
			// plus textSpacingPx.
			if (descriptionLayout != null && titleLayout != null) {
				int height = titleLayout.getHeight();
				c.translate(0, height + textSpacingPx);
				// The description alpha is target.textAlpha times textAlpha; for example, 0.54 ×
				// 255 gives 137.
				descriptionPaint.setAlpha((int) (target.textAlpha * textAlpha));
				descriptionLayout.draw(c);
			}
			c.restoreToCount(textLayer);
			int iconLayer = c.save();
			if (iconBitmap != null) {
				// Centres the tinted icon bitmap on the target. Without one it falls back to the
				// raw drawable, drawn at the target circle's alpha.
				c.translate(targetBounds.centerX() - iconBitmap.getWidth() / 2,
						targetBounds.centerY() - iconBitmap.getHeight() / 2);
				c.drawBitmap(iconBitmap, 0, 0, fillPaint);
			}
			else if (target.icon != null) {
				c.translate(targetBounds.centerX() - target.icon.getBounds().width() / 2,
						targetBounds.centerY() - target.icon.getBounds().height() / 2);
				target.icon.setAlpha(fillPaint.getAlpha());
				target.icon.draw(c);
			}
			c.restoreToCount(iconLayer);
		}
		
		/**
		 * Claims Back only while the hint is visible, not dismissed and cancelable. startTracking
		 * lets onKeyUp check isTracking.
		 */
		@Override
		public boolean onKeyDown(int keyCode, KeyEvent event) {
			boolean handled = !dismissed && isVisible;
			if (handled && outsideCancelable && keyCode == KeyEvent.KEYCODE_BACK) {
				event.startTracking();
				return true;
			}
			return false;
		}
		
		@Override
		public boolean onKeyUp(int keyCode, KeyEvent event) {
			// Acts only on a tracked, uncancelled Back release while enabled; it then collapses
			// the hint.
			boolean handled = !dismissed && isVisible;
			if (handled
					&& enabled
					&& outsideCancelable
					&& keyCode == KeyEvent.KEYCODE_BACK
					&& event.isTracking()
					&& !event.isCanceled()) {
				enabled = false;
				animateOut(false);
				return true;
			}
			return false;
		}
		
		/**
		 * Sets the dirty rect around the outer circle, extended right and down by outerPaddingPx
		 * and clamped to the view's width and height. It does nothing before layout has set
		 * center.
		 */
		public void updateClipBounds() {
			if (center == null) {
				return;
			}
			int left = (int) Math.max(0, center[0] - circleRadius);
			int top = (int) Math.min(0, center[1] - circleRadius);
			int right = (int) Math.min(getWidth(), center[0] + circleRadius + outerPaddingPx);
			int bottom = (int) Math.min(getHeight(), center[1] + circleRadius + outerPaddingPx);
			dirtyRect.left = left;
			dirtyRect.top = top;
			dirtyRect.right = right;
			dirtyRect.bottom = bottom;
		}
		
		/**
		 * Stops the pulse and the expansion, then runs the fade-out (true) or the collapse
		 * (false). dismissing stops further layout passes from re-placing the hint.
		 */
		public void animateOut(boolean fadeOut) {
			dismissing = true;
			pulseAnimator.cancel();
			expandAnimator.cancel();
			(fadeOut ? fadeOutAnimator : collapseAnimator).start();
		}
		
		public double distance(int x1, int y1, int x2, int y2) {
			return Math.sqrt(Math.pow(x2 - x1, 2) + Math.pow(y2 - y1, 2));
		}
		
		/**
		 * Returns 0 when there is no title. The spacing is added even without a description; for
		 * example, a title of 60 plus spacing of 24 gives 84.
		 */
		public int getTextBlockHeight() {
			if (titleLayout == null) {
				return 0;
			}
			int totalHeight = titleLayout.getHeight();
			if (descriptionLayout == null) {
				return totalHeight + textSpacingPx;
			}
			return totalHeight + descriptionLayout.getHeight() + textSpacingPx;
		}
		
		public void invalidateRect(Rect bounds) {
			invalidate(bounds);
			// The outline is invalidated as well, so an elevation shadow follows the changing
			// circle.
			if (outlineProvider != null) {
				invalidateOutline();
			}
		}
		
		/**
		 * Returns the distance from (cx, cy) to the farthest corner of r, truncated. For example,
		 * centre (0,0) and rect (3,4)-(6,8) give corner distances 5, 7.2, 8.5 and 10, so the
		 * result is 10.
		 */
		public int maxCornerDistance(int cx, int cy, Rect r) {
			/*UL*/
			double d1 = distance(cx, cy, r.left, r.top);
			/*Ur*/
			double d2 = distance(cx, cy, r.right, r.top);
			/*Bl*/
			double d3 = distance(cx, cy, r.left, r.bottom);
			/*Br*/
			double d4 = distance(cx, cy, r.right, r.bottom);
			return (int) Math.max(d1, Math.max(d2, Math.max(d3, d4)));
		}
		
		@Override
		public void onDetachedFromWindow() {
			super.onDetachedFromWindow();
			// Detaching for any reason stops the animators and the layout listener.
			dismiss(false);
		}
		
		@Override
		public boolean onTouchEvent(MotionEvent event) {
			touchX = event.getX();
			touchY = event.getY();
			// The coordinates are stored before super handles the event, so the click listeners
			// that super fires see this touch point.
			return super.onTouchEvent(event);
		}
		
		/**
		 * Default listener: a tap on the target fades the hint out.
		 */
		public static class DismissListener {
			public void onOuterClick(TapTargetView view) {
				view.animateOut(true);
			}
		}
	}
	
	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		// setupScreen runs for request 1000 whatever the grant results are.
		if (requestCode == 1000) {
			setupScreen();
		}
	}
	
	/**
	 * Gives the view the theme's borderless selectable background and makes it clickable; the
	 * TypedArray is recycled after its single read.
	 */
	public void addRipple(final View _view) {
		int[] attrs = {android.R.attr.selectableItemBackgroundBorderless};
		TypedArray typedArray = obtainStyledAttributes(attrs);
		int backgroundResource = typedArray.getResourceId(0, 0);
		_view.setBackgroundResource(backgroundResource);
		_view.setClickable(true);
		typedArray.recycle();
	}
	
	
	/**
	 * Renders the view into a bitmap of its size, drawing its background (or white when it has
	 * none) and then the view. It writes the bitmap as a PNG in the Download directory and shows
	 * the result in profile_pic. The view must already be laid out, since createBitmap throws for
	 * a zero width or height. "photo path" is stored before writing, so a failed write leaves the
	 * new path in place and only shows a toast.
	 */
	public void saveProfilePicture(final View _view) {
		// For example, if randomInt returns 12345, the name becomes "snap12345.png".
		fileName = "snap".concat(String.valueOf((long)(UiUtils.randomInt(10000, 99999))).concat(".png"));
		{prefs.edit().putString("photo path", Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath().concat("/".concat(fileName))).commit();}
		Bitmap bitmap = Bitmap.createBitmap(_view.getWidth(), _view.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		Drawable background = _view.getBackground();
		if (background != null) {
			background.draw(canvas);
		}
		else {
			canvas.drawColor(Color.WHITE); }
		_view.draw(canvas);
		File file = new File(Environment.getExternalStorageDirectory() + "/Download/" + fileName);
		try {
			FileOutputStream outputStream = new FileOutputStream(file);
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream);
			outputStream.close();
			{AppUtil.copyFile(prefs.getString("photo path", ""), prefs.getString("photo path", "")); {profile_pic.setImageBitmap(AppUtil.decodeSampleBitmapFromPath(prefs.getString("photo path", ""), 1024, 1024));
			}}
		} catch (FileNotFoundException e) {
			showToast("File not found: " + e.getMessage());
		} catch (IOException e) {
			showToast("Error accessing file: " + e.getMessage());
		}
	}
	/**
	 * Serves two fixed pages. instantiateItem inflates an empty holder and moves layout1 or
	 * layout2 into it, first detaching it from any current parent, because a view can have only
	 * one parent. destroyItem moves the holder into trash.
	 */
	public class HomePagerAdapter extends androidx.viewpager.widget.PagerAdapter 
	{
		public HomePagerAdapter(HomeBackClickListener listener) {
			
		}
		
		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			View view = (View) object;
			container.removeView(view);
			trash.addView(view);
		}
		
		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			View v = ((LayoutInflater) getBaseContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE))
					.inflate(R.layout.empty, null);
			LinearLayout base = (LinearLayout) v.findViewById(R.id.linear1);
			if (position == 0) {
				ViewGroup parent = (ViewGroup) layout1.getParent();
				if (parent != null) {
					parent.removeView(layout1);
				}
				base.addView(layout1);
			}
			else if (position == 1) {
				ViewGroup parent = (ViewGroup) layout2.getParent();
				if (parent != null) {
					parent.removeView(layout2);
				}
				base.addView(layout2);
			}
			// Each page holder is inserted at child index 0 of the pager.
			container.addView(v, 0);
			return v;
		}
		
		@Override
		public int getCount() {
			return 2;
		}
		
		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == (View) object;
		}
		
		@Override
		public Parcelable saveState() {
			// Returning null means no adapter state is saved across recreation.
			return null;
		}
	}
	
	@Override
	public void onBackPressed() {
		// Back closes an open start drawer first; otherwise it falls through to the default
		// handling.
		if (drawer.isDrawerOpen(Gravity.START)) {
			drawer.closeDrawer(Gravity.START);
		} else {
			super.onBackPressed();
		}
	}
	
	/**
	 * p is the corner radius and s the stroke width, both truncated to int pixels; b is the stroke
	 * colour and r the ripple colour. The GradientDrawable becomes the ripple's content, so the
	 * second setBackground replaces the first.
	 */
	public void styleButton(View v, String color, double p, double s, String b, String r) {
		GradientDrawable bg = new GradientDrawable();
		bg.setColor(Color.parseColor(color));
		bg.setCornerRadius((int)p);
		bg.setStroke((int) s, Color.parseColor(b));
		v.setBackground(bg);
		RippleDrawable rp = new RippleDrawable(new ColorStateList(new int[][]{new int[]{}}, new int[]{Color.parseColor(r)}), bg, null);
		v.setBackground(rp);
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	@Deprecated
	public void showToast(String message) {
		Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT).show();
	}
	
}
