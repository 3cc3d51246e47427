/*
 * Lets the user type or paste an eight-character meeting code and, if it matches a meeting in
 * meetingsListMap, saves that meeting's code and link to preferences and opens MeetingActivity.
 * initialize wires the input, button and paste listeners and subscribes a MeetingListCallback to
 * the "meetings" database node. joinMeeting searches meetingsListMap and expects entry 0 to
 * describe created meetings and entry 1 link meetings. readClipboard runs on start and resume to
 * offer a code found in copied text. Every outcome is delivered by a TimerTask, which switches
 * back to the UI thread before it touches any view.
 */
package snap.up.meetings;

import androidx.appcompat.app.AppCompatActivity;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.RippleDrawable;
import android.os.Bundle;
import android.os.Vibrator;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.listeners.ClipboardPasteClickListener;
import app.listeners.JoinButtonClickListener;
import app.listeners.JoinCancelClickListener;
import app.listeners.JoinCodeFillClickListener;
import app.listeners.JoinCodeWatcher;
import app.listeners.JoinEditorActionListener;
import app.listeners.MeetingListCallback;
import app.listeners.UiUtils;

import com.google.firebase.FirebaseApp;
import com.google.firebase.database.ChildEventListener;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

public class JoinActivity extends AppCompatActivity {
	
	public Timer timer = new Timer();
	
	public LinearLayout bar;
	public LinearLayout code_box;
	public LinearLayout paste_layout;
	
	public ImageView back_btn;
	public ImageView paste_btn;
	
	public TextView header;
	public TextView sub_heading;
	public TextView pasteText;
	
	public Button join_button;
	
	public EditText codeInput;
	
	public SharedPreferences prefs;
	public ObjectAnimator shake_error = new ObjectAnimator();
	public Intent intent = new Intent();
	public ProgressDialog progressDialog;
	public TimerTask pendingTask;
	public FirebaseDatabase databaseManager = FirebaseDatabase.getInstance();
	public ChildEventListener meetingsListener;
	
	public DatabaseReference meetings = databaseManager.getReference("meetings");
	
	/**
	 * Loop index shared by joinMeeting's searches and the delayed tasks they schedule. It is a
	 * double, cast to long to build keys such as "meeting 3 id".
	 */
	public double meeting_no = 0;
	/**
	 * clip holds the raw clipboard text and is reset on every read. clip_code is not cleared when
	 * nothing is offered, so it keeps the last code shown in the paste row.
	 */
	public String clip = "";
	public String clip_code = "";
	/**
	 * Position in clip where readClipboard tests the next five characters for a link marker.
	 */
	public double scanIndex = 0;
	/**
	 * joinMeeting reads entry 0 through the keys "total created", "meeting N id", "meeting N
	 * status" and "meeting N link". It reads entry 1 through "total created", "meeting N id" and
	 * "link N id".
	 */
	public ArrayList<HashMap<String, Object>> meetingsListMap = new ArrayList<>();
	
	@Override
	public void onCreate(Bundle _savedInstanceState) {
		super.onCreate(_savedInstanceState);
		setContentView(R.layout.join);
		// initialize comes first because the typeface, background and listener calls below use the
		// view fields it assigns.
		initialize();
		FirebaseApp.initializeApp(this);
		
		Window w = JoinActivity.this.getWindow(); w.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS); w.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS); w.setStatusBarColor(Color.parseColor("#FFFFFF"));
		getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
		// The style argument 1 requests bold for the button. Every other text view gets 0, normal.
		join_button.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/rounded_regular.ttf"), 1);
		header.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/rounded_regular.ttf"), 0);
		sub_heading.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/poppins_regular.ttf"), 0);
		pasteText.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/poppins_regular.ttf"), 0);
		codeInput.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/poppins_regular.ttf"), 0);
		// The paste row starts hidden, and only readClipboard makes it visible when it finds a
		// code.
		paste_layout.setVisibility(View.GONE);
		addRipple(back_btn);
		addRipple(paste_btn);
		applyRoundedBackground(code_box, 0, "#F2F3F5", 10);
		applyRoundedBackground(bar, 0, "#e0e0e0", 50);
		applyRippleBorder(paste_layout, "#FFFFFF", 100, 2, "#dbdcdf");
		applyRaisedRipple(join_button, "#e0e0e0", 100, 0, "#673AB7");
		// The loader is shown as the screen opens, and nothing in onCreate dismisses it.
		showLoader(true);
		codeInput.setOnEditorActionListener(new JoinEditorActionListener(JoinActivity.this));
	}
	
	public void addRipple(final View _view) {
		// Resolves the theme's borderless selectable background to a resource id (0 if the
		// attribute is absent) and makes the view clickable. The TypedArray must be recycled after
		// use.
		android.content.res.TypedArray typedArray = obtainStyledAttributes(new int[] { android.R.attr.selectableItemBackgroundBorderless }); int backgroundResource = typedArray.getResourceId(0, 0); _view.setBackgroundResource(backgroundResource); _view.setClickable(true); typedArray.recycle();
	}
	
	
	public final void initialize() {
		LinearLayout action_bar = (LinearLayout) findViewById(R.id.action_bar);
		LinearLayout main = (LinearLayout) findViewById(R.id.main);
		back_btn = (ImageView) findViewById(R.id.back_btn);
		header = (TextView) findViewById(R.id.header);
		sub_heading = (TextView) findViewById(R.id.sub_heading);
		code_box = (LinearLayout) findViewById(R.id.code_box);
		bar = (LinearLayout) findViewById(R.id.bar);
		paste_layout = (LinearLayout) findViewById(R.id.paste_layout);
		join_button = (Button) findViewById(R.id.join_button);
		codeInput = (EditText) findViewById(R.id.edittext1);
		paste_btn = (ImageView) findViewById(R.id.paste_btn);
		ImageView paste_logo = (ImageView) findViewById(R.id.paste_logo);
		pasteText = (TextView) findViewById(R.id.textview1);
		// Preferences file "s" is where joinMeeting stores the chosen meeting's code, link and
		// sharing flag.
		prefs = getSharedPreferences("s", Activity.MODE_PRIVATE);
		final Vibrator v = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
		
		back_btn.setOnClickListener(new JoinCancelClickListener(JoinActivity.this));
		paste_layout.setOnClickListener(new JoinCodeFillClickListener(JoinActivity.this));
		join_button.setOnClickListener(new JoinButtonClickListener(JoinActivity.this));
		codeInput.addTextChangedListener(new JoinCodeWatcher(JoinActivity.this));
		paste_btn.setOnClickListener(new ClipboardPasteClickListener(JoinActivity.this));
		// The listener is kept in a field so onDestroy can unregister the same instance that was
		// added.
		meetingsListener = new MeetingListCallback(JoinActivity.this);
		meetings.addChildEventListener(meetingsListener);
	}
	
	
	/**
	 * Color must be a string Color.parseColor accepts, or it throws IllegalArgumentException.
	 * Radius and elevation are cast to float.
	 */
	public void applyRoundedBackground(View view, double elevation, String color, double radius) {
		GradientDrawable gd = new GradientDrawable();
		gd.setColor(Color.parseColor(color));
		gd.setCornerRadius((float)radius);
		view.setBackground(gd);
		view.setElevation((float)elevation);
	}
	
	
	/**
	 * strokeColor may be given with or without a leading '#', since it is stripped and re-added,
	 * so "673AB7" and "#673AB7" both parse. The ripple colour is a fixed gray, and elevation is
	 * always 20 whatever the arguments.
	 */
	public void applyRaisedRipple(final View v, String bgColor, double radius, double stroke, String strokeColor) { final GradientDrawable rd = new GradientDrawable(); rd.setColor(Color.parseColor(bgColor)); rd.setCornerRadius((float) radius); rd.setStroke((int) stroke, Color.parseColor("#".concat(strokeColor.replace("#", "")))); RippleDrawable rpd = new RippleDrawable( new ColorStateList( new int[][]{ new int[]{}}, new int[]{Color.parseColor("#FF757575")}), rd, null ); v.setBackground(rpd); v.setElevation(20); }
	
	
	/**
	 * The dialog is built once and reused. A fresh loader layout is inflated and set as content on
	 * every show, and hiding before the dialog ever existed does nothing.
	 */
	public void showLoader(boolean show) {
		if (show) {
			if (progressDialog == null) {
				progressDialog = new ProgressDialog(this);
				progressDialog.setCancelable(false);
				progressDialog.setCanceledOnTouchOutside(false);
				
				// A dialog's window features must be requested before any content is added, which
				// is why this happens at creation, ahead of show and setContentView.
				progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
				progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
			}
			progressDialog.setMessage(null);
			progressDialog.show();
			
			View view = getLayoutInflater().inflate(R.layout.loader, null);
			LinearLayout base = view.findViewById(R.id.linear_base);
			GradientDrawable gd = new GradientDrawable();
			gd.setColor(Color.TRANSPARENT);
			gd.setCornerRadius(25);
			base.setBackground(gd);
			progressDialog.setContentView(view);
		}
		else {
			if (progressDialog != null) {
				progressDialog.dismiss();
			}
		}
	}
	
	
	/**
	 * Spaces are removed before the length check, so "abcd 1234" becomes "abcd1234" and counts as
	 * eight characters. meetingsListMap must already hold both entries, because get(0) and get(1)
	 * throw on a shorter list.
	 */
	public void joinMeeting() {
		if (codeInput.getText().toString().contains(" ")) {
			codeInput.setText(codeInput.getText().toString().replace(" ", ""));
		}
		if (codeInput.getText().toString().length() == 8) {
			prefs.edit().putString("join button text", "Ask to Join").commit();
			((InputMethodManager)getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE)).toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0);
			// The first search tests indices 0 through "total created" inclusive: with a total of
			// 3 it checks meetings 0, 1, 2 and 3. A match also needs that meeting's status to be
			// "used".
			showLoader(true);
			// Look for the code among the created meetings first, then among the link meetings
			meeting_no = 0;
			while (meeting_no != Double.parseDouble(meetingsListMap.get((int)0).get("total created").toString()) + 1) {
				if ((codeInput.getText().toString().equals(meetingsListMap.get((int)0).get("meeting ".concat(String.valueOf((long)(meeting_no)).concat(" id"))).toString())) && ("used".equals(meetingsListMap.get((int)0).get("meeting ".concat(String.valueOf((long)(meeting_no)).concat(" status"))).toString()))) {
					// The task reads meeting_no when it fires two seconds later, not when it is
					// scheduled, so it relies on the field still holding the matched index.
					pendingTask = new TimerTask() {
						@Override
						public void run() {
							runOnUiThread(new Runnable() {
								@Override
								public void run() {
									prefs.edit().putString("meeting code", meetingsListMap.get((int)0).get("meeting ".concat(String.valueOf((long)(meeting_no)).concat(" id"))).toString()).commit();
									prefs.edit().putString("meeting link", meetingsListMap.get((int)0).get("meeting ".concat(String.valueOf((long)(meeting_no)).concat(" link"))).toString()).commit();
									prefs.edit().putString("link sharing", "true").commit();
									intent.setClass(getApplicationContext(), MeetingActivity.class);
									startActivity(intent);
									showLoader(false);
									finish();
								}
							});
						}
					};
					// Timer tasks run off the main thread, which is why each one posts its work
					// through runOnUiThread. The return skips the second search and the error
					// task.
					timer.schedule(pendingTask, (int)(2000));
					return;
				}
				meeting_no++;
			}
			meeting_no = 0;
			// Unlike the first search, this one stops before "total created", so a total of 3
			// checks indices 0, 1 and 2 only.
			while (meeting_no != Double.parseDouble(meetingsListMap.get((int)1).get("total created").toString())) {
				if (codeInput.getText().toString().equals(meetingsListMap.get((int)1).get("meeting ".concat(String.valueOf((long)(meeting_no)).concat(" id"))).toString())) {
					pendingTask = new TimerTask() {
						@Override
						public void run() {
							runOnUiThread(new Runnable() {
								@Override
								public void run() {
									// Link meetings are stored with a "Snap-Up-" prefix on the
									// code, and their link comes from the "link N id" key rather
									// than "meeting N link".
									prefs.edit().putString("meeting code", "Snap-Up-".concat(meetingsListMap.get((int)1).get("meeting ".concat(String.valueOf((long)(meeting_no)).concat(" id"))).toString())).commit();
									prefs.edit().putString("meeting link", meetingsListMap.get((int)1).get("link ".concat(String.valueOf((long)(meeting_no)).concat(" id"))).toString()).commit();
									prefs.edit().putString("link sharing", "true").commit();
									intent.setClass(getApplicationContext(), MeetingActivity.class);
									startActivity(intent);
									showLoader(false);
									finish();
								}
							});
						}
					};
					timer.schedule(pendingTask, (int)(2000));
					return;
				}
				meeting_no++;
			}
			// Reached only when neither search matched. The error appears after 1500 ms instead of
			// the 2000 ms used for a successful join.
			pendingTask = new TimerTask() {
				@Override
				public void run() {
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							// Moves the input 0 to 50 px over 80 ms with five reversing repeats:
							// six passes of about 480 ms in total. Because the last pass runs in
							// reverse, the field ends back at 0.
							shake_error.setTarget(codeInput); shake_error.setPropertyName("translationX"); shake_error.setFloatValues(0, 50); shake_error.setDuration(80); shake_error.setRepeatMode(ObjectAnimator.REVERSE); shake_error.setRepeatCount(5); shake_error.start();
							showLoader(false);
							UiUtils.toggleKeyboard(getApplicationContext());
							codeInput.setError("Invalid Meeting Id");
						}
					});
				}
			};
			timer.schedule(pendingTask, (int)(1500));
		}
		else {
			((InputMethodManager)getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE)).toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0);
			// A code that is not eight characters after space removal gets the same delayed error
			// without any lookup.
			showLoader(true);
			pendingTask = new TimerTask() {
				@Override
				public void run() {
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							shake_error.setTarget(codeInput); shake_error.setPropertyName("translationX"); shake_error.setFloatValues(0, 50); shake_error.setDuration(80); shake_error.setRepeatMode(ObjectAnimator.REVERSE); shake_error.setRepeatCount(5); shake_error.start();
							showLoader(false);
							UiUtils.toggleKeyboard(getApplicationContext());
							codeInput.setError("Invalid Meeting Id");
						}
					});
				}
			};
			timer.schedule(pendingTask, (int)(1500));
		}
	}
	
	
	@Override
	public void onActivityResult(int _requestCode, int _resultCode, Intent _data) {
		super.onActivityResult(_requestCode, _resultCode, _data);
	}
	
	
	@Override
	public void onResume() {
		// Re-reading on both start and resume makes the paste offer reflect text copied while the
		// screen was in the background. On a fresh launch, the read runs twice.
		super.onResume();
		readClipboard();
	}
	
	@Override
	public void onStart() {
		super.onStart();
		readClipboard();
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		// The closed screen gets no more meeting events.
		meetings.removeEventRegistration(new com.google.firebase.database.core.ChildEventRegistration(meetings.repo, meetingsListener, meetings.getSpec()));
	}
	
	
	/**
	 * Same construction as applyRaisedRipple, but with a fixed elevation of 5.
	 */
	public void applyRippleBorder(final View v, String bgColor, double radius, double stroke, String strokeColor) { final GradientDrawable gd = new GradientDrawable(); gd.setColor(Color.parseColor(bgColor)); gd.setCornerRadius((float) radius); gd.setStroke((int) stroke, Color.parseColor("#".concat(strokeColor.replace("#", "")))); RippleDrawable rpd = new RippleDrawable( new ColorStateList( new int[][]{ new int[]{}}, new int[]{Color.parseColor("#FF757575")}), gd, null ); v.setBackground(rpd); v.setElevation(5); }
	
	
	public void readClipboard() {
		clip = "";
		ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
		ClipData clipdata = clipboard.getPrimaryClip();
		// When the clipboard is empty or its first item has no text, the paste row keeps whatever
		// visibility it already had.
		if (clipdata != null) {
			// Only the first clip item is considered. One with no text (an image, a URI) reads as "".
			ClipData.Item item = clipdata.getItemAt(0);
			clip = item.getText() == null ? "" : item.getText().toString();
			if (!(clip.equals(""))) {
				// Any eight-character text is offered as it stands, whether or not it looks like a
				// code.
				if (clip.length() == 8) {
					clip_code = clip;
					pasteText.setText("Paste from Clipboard \"".concat(clip_code.concat("\"")));
					paste_layout.setVisibility(View.VISIBLE);
				}
				else {
					if ((clip.contains("snapupp.page.link/")) || (clip.contains("meet.jit.si/"))) {
						// Text ending in a bare "link/" or "t.si/" has nothing after the marker,
						// so no code is offered. Both checks are safe because the text contains at
						// least one of the two link prefixes and so is longer than five
						// characters.
						if ((clip.substring((int)(clip.length() - 5), (int)(clip.length()))).equals("link/")) {
							paste_layout.setVisibility(View.GONE);
						}
						else {
							if ((clip.substring((int)(clip.length() - 5), (int)(clip.length()))).equals("t.si/")) {
								paste_layout.setVisibility(View.GONE);
							}
							else {
								// Take the 8 characters that follow the link prefix
								scanIndex = 0;
								// Takes up to 8 characters after the first "link/", e.g.
								// "xlink/abcd1234" yields "abcd1234" and "xlink/abc" yields "abc".
								while (scanIndex != clip.length() - 5) {
									if ((clip.substring((int)(scanIndex), (int)(scanIndex + 5))).equals("link/")) {
										clip_code = clip.substring((int)(scanIndex + 5), (int)Math.min(scanIndex + 13, clip.length()));
										pasteText.setText("Paste from Clipboard \"".concat(clip_code.concat("\"")));
										paste_layout.setVisibility(View.VISIBLE);
										return;
									}
									else {
										if ((clip.substring((int)(scanIndex), (int)(scanIndex + 5))).equals("t.si/")) {
											clip_code = clip.substring((int)(scanIndex + 5), (int)Math.min(scanIndex + 13, clip.length()));
											pasteText.setText("Paste from Clipboard \"".concat(clip_code.concat("\"")));
											paste_layout.setVisibility(View.VISIBLE);
											return;
										}
										else {
											scanIndex++;
										}
									}
								}
								paste_layout.setVisibility(View.GONE);
							}
						}
					}
					else {
						// Text that is neither eight characters long nor one of the two link forms
						// hides the paste row.
						paste_layout.setVisibility(View.GONE);
					}
				}
			}
		}
	}
}
