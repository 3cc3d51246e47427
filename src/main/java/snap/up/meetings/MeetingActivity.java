/*
 * Shows a meeting's pre-join screen. initialize binds the views, reads the preferences file "s"
 * and hands click listeners a reference to this activity, so they can reach its public fields and
 * views. onCreate asks for camera and storage permissions, and setupViews runs either at once or
 * when the permission request returns. setupViews styles the screen, loads the meeting code,
 * meeting link, join-button text and photo path from preferences, and may open an invite dialog.
 * That dialog leads to showShareDialog, whose invitation text depends on the "link sharing"
 * preference. The other helpers draw ripple and rounded backgrounds.
 */
package snap.up.meetings;

import androidx.appcompat.app.AppCompatActivity;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.RippleDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import com.google.android.material.snackbar.Snackbar;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.firebase.FirebaseApp;
import app.util.AppUtil;

import app.listeners.UiUtils;
import app.listeners.SettingsClickListener;
import app.listeners.MicToggleClickListener;
import app.listeners.CameraToggleClickListener;
import app.listeners.MeetingJoinClickListener;
import app.listeners.MeetingStartClickListener;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Timer;

import org.jitsi.meet.sdk.JitsiMeetConferenceOptions;

public class MeetingActivity extends AppCompatActivity {
	
	private Timer timer = new Timer();
	
	/**
	 * Mic and video are on/off flags held as doubles; setupViews leaves both at 1 right after it
	 * shows the mic_off and camera_off icons.
	 */
	public double mic = 0;
	public double video = 0;
	public String meetingCode = "";
	public String meetingLink = "";
	public double scale = 0;
	/**
	 * Preview holds a combined mic/video state that setupViews works out in two steps; with both
	 * flags at 1 it ends as 3.
	 */
	public double preview = 0;
	
	private Intent intent = new Intent();
	
	public LinearLayout mainLayout;
	public LinearLayout bottomLayout;
	public LinearLayout drawerLayout;
	public ImageView settingsButton;
	public TextView headingText;
	public TextView encryptedText;
	public ImageView profilePic;
	public ImageView micButton;
	public ImageView videoButton;
	public LinearLayout bar;
	public Button joinButton;
	public TextView invitationIdText;
	public LinearLayout shareLayout;
	public TextView footerText;
	
	public File photoFile;
	/**
	 * Kept as a field for the WhatsApp button, so its data URI from an earlier tap remains when
	 * neither link sharing branch sets a new one.
	 */
	public Intent shareIntent = new Intent();
	public AlertDialog.Builder inviteDialogBuilder;
	public SharedPreferences prefs;
	/**
	 * Gets its output URI and grant flag in initialize, pointing the capture at photoFile.
	 */
	public Intent captureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
	
	@Override
	public void onCreate(Bundle _savedInstanceState) {
		// initialize has to run before setupViews, because setupViews reads the bound views and
		// prefs.
		super.onCreate(_savedInstanceState);
		setContentView(R.layout.meeting);
		initialize();
		FirebaseApp.initializeApp(this);
		// If any one of the three permissions is missing, all three are requested under code 1000,
		// and setupViews waits for onRequestPermissionsResult.
		if (androidx.core.content.ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED || androidx.core.content.ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED || androidx.core.content.ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
			androidx.core.app.ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1000);
		}
		else {
			setupViews();
		}
		
		// The URL constructor declares the checked MalformedURLException, so the build sits in a
		// try even though the address is fixed.
		try {
			// The built options are not kept
			new JitsiMeetConferenceOptions.Builder()
					.setServerURL(new URL("https://meet.jit.si/"))
					.setWelcomePageEnabled(false)
					.build();
		}
		catch(MalformedURLException e){
			e.printStackTrace();
		}
	}
	
	@Override
	public void onActivityResult(int _requestCode, int _resultCode, Intent _data) {
		super.onActivityResult(_requestCode, _resultCode, _data);
	}
	
	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults)
	{
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		// grantResults are never read, so setupViews runs for request 1000 whether the user
		// granted or denied.
		if (requestCode == 1000) {
			setupViews();
		}
	}
	
	public final void setupViews() {
		Window window = getWindow();
		
		// setStatusBarColor only takes effect while the window draws system bar backgrounds and
		// the translucent status flag is off, hence the two flag calls first.
		window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
		window.setStatusBarColor(Color.parseColor("#141F23"));
		
		// The radius reaches GradientDrawable without any dp conversion, so 50 means 50 pixels.
		applyRoundedBackground(bar, 0, "#dbdce0", 50);
		applyRoundedBackground(bottomLayout, 0, "#FFFFFF", 50); 
		applyRippleOutline(joinButton, "#673AB7", 100, 0, "#673AB7"); 
		applyRippleOutline(shareLayout, "#673AB7", 100, 0, "#673AB7"); 
		// Sizes the drawer to the full screen width and height in pixels, ready for the off-screen
		// shift below.
		drawerLayout.setLayoutParams(new LinearLayout.LayoutParams((int) UiUtils.getScreenWidth(getApplicationContext()), (int) getApplicationContext().getResources().getDisplayMetrics().heightPixels));
		addRipple(micButton);
		addRipple(videoButton);
		addRipple(settingsButton);
		
		// Resets the flags, because the preview logic further down reads mic while it is still 0.
		mic = 0;
		video = 0;
		scale = 1;
		preview = 0;
		
		// Missing keys give empty strings, which later appear in the invitation text as they are.
		meetingCode = prefs.getString("meeting code", "");
		meetingLink = prefs.getString("meeting link", "");
		
		// Moves the drawer one screen width to the left, off screen; on a screen 1080 pixels wide
		// its translationX becomes -1080.
		drawerLayout.setTranslationX((float) UiUtils.getScreenWidth(getApplicationContext()) * (-1));
		// The second argument is the style: 1 is bold and 0 is normal.
		headingText.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/rounded_regular.ttf"), 1);
		invitationIdText.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/poppins_regular.ttf"), 0);
		joinButton.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/poppins_regular.ttf"), 1);
		encryptedText.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/poppins_regular.ttf"), 0);
		footerText.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/rounded_regular.ttf"), 0);
		
		profilePic.setVisibility(View.VISIBLE);
		
		// An empty stored code gives just "Invitation ID : ".
		invitationIdText.setText("Invitation ID : ".concat(prefs.getString("meeting code", "")));
		joinButton.setText(prefs.getString("join button text", ""));
		
		// Decodes only when the stored path names an existing file, sampled to fit 1024 by 1024,
		// so a missing photo keeps the layout's image.
		if (AppUtil.isExistFile(prefs.getString("photo path", ""))) {
			profilePic.setImageBitmap(AppUtil.decodeSampleBitmapFromPath(prefs.getString("photo path", ""), 1024, 1024));
		}
		
		drawerLayout.setBackgroundColor(Color.TRANSPARENT);
		video = 1;
		
		videoButton.setImageResource(R.drawable.camera_off);
		// This replaces the transparent background set just above, using the same colour as the
		// status bar.
		drawerLayout.setBackgroundColor(0xFF141F23);
		profilePic.setVisibility(View.VISIBLE);
		
		// Trace: mic is still 0 from the reset, so preview becomes 1; mic is then set to 1, and
		// since video is already 1 the second test sets preview to 3.
		if (mic == 0) {
			preview = 1;
		}
		else {
			preview = 3;
		}
		mic = 1;
		micButton.setImageResource(R.drawable.mic_off);
		if (video == 0) {
			preview = 2;
		}
		else {
			preview = 3;
		}
		
		// Shows the invite dialog for any join text except "Ask to Join", including an empty one;
		// it cannot be cancelled, so its only way out is SEND INVITATION, which opens the share
		// sheet.
		if (! prefs.getString("join button text", "").equals("Ask to Join")) {
			inviteDialogBuilder = new AlertDialog.Builder(this);
			inviteDialogBuilder.setTitle("Invite People");
			inviteDialogBuilder.setMessage("Send a link before joining, to invite everyone you want. After you join meeting you will not be able to access this link. To access meeting link return back to this page.");
			inviteDialogBuilder.setPositiveButton("SEND INVITATION", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					showShareDialog();
				}
			});
			inviteDialogBuilder.setCancelable(false);
			inviteDialogBuilder.create().show();
		}
	}
	
	public final void initialize() {
		mainLayout = (LinearLayout) 	findViewById(R.id.main);
		LinearLayout env = (LinearLayout) 	findViewById(R.id.linear5);
		bottomLayout = (LinearLayout) 	findViewById(R.id.bottom_layout);
		LinearLayout cameraLayout = (LinearLayout) 	findViewById(R.id.camera_view);
		drawerLayout = (LinearLayout) 	findViewById(R.id.layout2);
		LinearLayout barLayout = (LinearLayout) 	findViewById(R.id.action_bar);
		LinearLayout linear6 = (LinearLayout) 	findViewById(R.id.linear6);
		LinearLayout linear7 = (LinearLayout) 	findViewById(R.id.linear7);
		settingsButton = (ImageView) 	findViewById(R.id.settings);
		headingText = (TextView) 	findViewById(R.id.heading);
		LinearLayout linear10 = (LinearLayout) 	findViewById(R.id.linear10);
		ImageView privacyShieldButton = (ImageView) 	findViewById(R.id.privacy_shield);
		encryptedText = (TextView) 	findViewById(R.id.encrypted);
		LinearLayout linear9 = (LinearLayout) 	findViewById(R.id.linear9);
		LinearLayout audioVideoBar = (LinearLayout) 	findViewById(R.id.audio_video_bar);
		profilePic = (ImageView) 	findViewById(R.id.profile_pic);
		micButton = (ImageView) 	findViewById(R.id.mic);
		videoButton = (ImageView) 	findViewById(R.id.video);
		bar = (LinearLayout) 	findViewById(R.id.bar);
		LinearLayout linear4 = (LinearLayout) 	findViewById(R.id.linear4);
		ImageView imageview1 = (ImageView) 	findViewById(R.id.imageview1);
		LinearLayout linear11 = (LinearLayout) 	findViewById(R.id.linear11);
		joinButton = (Button) 	findViewById(R.id.join_button);
		invitationIdText = (TextView) 	findViewById(R.id.invitation_id);
		shareLayout = (LinearLayout) 	findViewById(R.id.share);
		ImageView imageview2 = (ImageView) 	findViewById(R.id.imageview2);
		footerText = (TextView) 	findViewById(R.id.textview1);
		// Preferences are private to the app; the keys read here are "meeting code", "meeting
		// link", "join button text", "photo path" and "link sharing".
		prefs = getSharedPreferences("s", Activity.MODE_PRIVATE);

		// A new picture file is created every time the activity is initialized.
		photoFile = AppUtil.createNewPictureFile(getApplicationContext());
		
		Uri photoUri;
		
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
			photoUri = FileProvider.getUriForFile(getApplicationContext(), getApplicationContext().getPackageName() + ".provider", photoFile);
		} else {
			photoUri = Uri.fromFile(photoFile);
		}
		
		captureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
		
		captureIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
		
		// Each listener gets this activity, so it can read and change the public fields and views
		// declared above.
		settingsButton.setOnClickListener(new SettingsClickListener(this));
		
		micButton.setOnClickListener(new MicToggleClickListener(this));
		
		videoButton.setOnClickListener(new CameraToggleClickListener(this));
		
		joinButton.setOnClickListener(new MeetingJoinClickListener(this));
		
		shareLayout.setOnClickListener(new MeetingStartClickListener(this));
	}
	
	public void showShareDialog() {
		// The sheet is shown before its buttons are wired; the views are looked up in the inflated
		// view, not in the activity layout.
		final BottomSheetDialog d = new BottomSheetDialog(this);
		View v = getLayoutInflater().inflate(R.layout.share, null);
		d.setContentView(v);
		d.show();
		
		LinearLayout button1 = (LinearLayout) v.findViewById(R.id.whatsapp);
		LinearLayout button2 = (LinearLayout) v.findViewById(R.id.copy);
		LinearLayout button3 = (LinearLayout) v.findViewById(R.id.share_others);
		LinearLayout bar = (LinearLayout) v.findViewById(R.id.bar);
		addRipple(button1);
		addRipple(button2);
		addRipple(button3);
		
		applyRoundedBackground(bar, 0, "#dbdce0", 50);
		
		// Reloads the link from preferences, because a listener may have changed it since
		// setupViews.
		meetingLink = prefs.getString("meeting link", "");
		button1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				   shareIntent.setAction(Intent.ACTION_VIEW);
					
					if(prefs.getString("link sharing", "").equals("true")) {
						// In "true" mode the code loses its "Snap-Up-" prefix, so "Snap-Up-abc" is
						// sent as "abc"; in "false" mode the full code is sent along with a
						// meet.jit.si address built from it.
						shareIntent.setData(Uri.parse("whatsapp://send?text=" + "To join the meeting on Snap Up, click this link: " + meetingLink + "\n\nOr open Snap Up and enter this code: " + meetingCode.replace("Snap-Up-", "")));
					}
					if(prefs.getString("link sharing", "").equals("false")) {
						shareIntent.setData(Uri.parse("whatsapp://send?text=" + "To join the meeting on Snap Up, copy this code: " + meetingCode + "\n\nAnd open the app and click on join with a code and paste the code.\n\nTo Join with your Desktop, click this link: meet.jit.si/" + meetingCode + "\n*Only for Desktop Users*"));
					}
					// With no app to take it (none installed, or no link sharing mode set), the user
					// is told instead.
					try {
						startActivity(shareIntent);
					}
					catch (ActivityNotFoundException e) {
						UiUtils.showToast(getApplicationContext(), "No app found to send the invitation !");
					}
					// The sheet closes whether or not an app took the intent.
					d.dismiss();
			}
		});
		
		button2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				// Same texts as the WhatsApp button, but the desktop note has no asterisks; with
				// neither mode set, nothing is copied, yet the Snackbar still says it was.
				if(prefs.getString("link sharing", "").equals("true")) {
					meetingLink = prefs.getString("meeting link", "");
					((ClipboardManager)getSystemService(getApplicationContext().CLIPBOARD_SERVICE)).setPrimaryClip(ClipData.newPlainText("clipboard", "To join the meeting on Snap Up, click this link: " + meetingLink + "\n\nOr open Snap Up and enter this code: " + meetingCode.replace("Snap-Up-", "")));
				}
				if(prefs.getString("link sharing", "").equals("false")) {
					((ClipboardManager)getSystemService(getApplicationContext().CLIPBOARD_SERVICE)).setPrimaryClip(ClipData.newPlainText("clipboard", "To join the meeting on Snap Up, copy this code: " + meetingCode + "\n\nAnd open the app and click on join with a code and paste the code.\n\nTo Join with your Desktop, click this link: meet.jit.si/" + meetingCode + "\nOnly for Desktop Users"));
				}
				// The OKAY action has an empty handler, and tapping it simply dismisses the
				// Snackbar.
				Snackbar.make(mainLayout, "Copied to Clipboard", Snackbar.LENGTH_SHORT).setAction("OKAY", new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						
					}
				}).show();
				d.dismiss();
			}
		});
		
		button3.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				// With neither mode set, no chooser opens, but the sheet is still dismissed.
				if(prefs.getString("link sharing", "").equals("true")) {
					meetingLink = prefs.getString("meeting link", "");
					Intent intent = new Intent(Intent.ACTION_SEND);
					intent.putExtra(Intent.EXTRA_TEXT, "To join the meeting on Snap Up, click this link: " + meetingLink + "\n\nOr open Snap Up and enter this code: " + meetingCode.replace("Snap-Up-", ""));
					intent.setType("text/plain");
					startActivity(Intent.createChooser(intent,"Share using"));
				}
				if(prefs.getString("link sharing", "").equals("false")) {
					Intent intent = new Intent(Intent.ACTION_SEND);
					intent.putExtra(Intent.EXTRA_TEXT, "To join the meeting on Snap Up, copy this code: " + meetingCode + "\n\nAnd open the app and click on join with a code and paste the code.\n\nTo Join with your Desktop, click this link: meet.jit.si/" + meetingCode + "\nOnly for Desktop Users");
					intent.setType("text/plain");
					startActivity(Intent.createChooser(intent,"Share using"));
				}
				d.dismiss();
			}
		});
	}
	
	public void addRipple(final View _view) {
		// Reads the theme's borderless selectable background; the TypedArray must be recycled
		// after the ID is read.
		android.content.res.TypedArray typedValue = obtainStyledAttributes(new int[]{android.R.attr.selectableItemBackgroundBorderless});
		_view.setBackgroundResource(typedValue.getResourceId(0, 0));
		// Setting the view clickable lets the ripple respond to touches even if no click listener
		// is attached.
		_view.setClickable(true);
		typedValue.recycle();
	}
	
	/**
	 * Elevation and radius are both used as raw pixels; nothing converts them from dp.
	 */
	public void applyRoundedBackground(View view, double elevationDp, String bgColor, double radiusDp) {
		GradientDrawable drawable = new GradientDrawable();
		drawable.setColor(Color.parseColor(bgColor));
		drawable.setCornerRadius((float) (radiusDp));
		view.setBackground(drawable);
		view.setElevation(((float) elevationDp));
	}
	
	public void applyRippleOutline(View v, String bgColor, double radiusDp, double strokeWidthDp, String strokeColor) {
		GradientDrawable gradientDrawable = new GradientDrawable();
		gradientDrawable.setColor(Color.parseColor(bgColor));
		gradientDrawable.setCornerRadius((float) (radiusDp));
		// Removing and adding back "#" lets the stroke colour be given with or without a leading
		// "#".
		gradientDrawable.setStroke((int) (strokeWidthDp), Color.parseColor("#".concat(strokeColor.replace("#", ""))));
		// One empty state set matches every state, so the ripple is always grey FF757575; with no
		// mask given, the gradient acts as content under the ripple.
		RippleDrawable rippleDrawable = new RippleDrawable(new ColorStateList(new int[][]{{}}, new int[]{Color.parseColor("#FF757575")}), gradientDrawable, null);
		v.setBackground(rippleDrawable);
		// Elevation is fixed at 20 pixels for every view passed here.
		v.setElevation((float) (20));
	}
}
