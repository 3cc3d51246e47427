/*
 * Watches the "meetings" node through NewMeetingLoadCallback and refreshes the local list with
 * MeetingListRefreshTask on each start. A tap on the new-meeting button reaches createMeeting
 * through CreateMeetingClickListener. createMeeting writes the meeting to the preferences,
 * publishes it in the remote created map and opens MeetingActivity. List rows come from the
 * parallel meetingIds, meetingDates and meetingTimes lists, which must stay the same length and
 * order.
 */
package snap.up.meetings;

import androidx.appcompat.app.AppCompatActivity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import app.listeners.CreateMeetingClickListener;
import app.listeners.MeetingItemClickListener;
import app.listeners.MeetingItemLongClickListener;
import app.listeners.MeetingListRefreshTask;
import app.listeners.NewMeetingLoadCallback;
import app.listeners.UiUtils;

import com.google.firebase.FirebaseApp;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Lists the meetings created today and creates new ones. "meetings" holds the created meetings as
 * its first child and the link meetings as its second.
 */
public class NewMeetingActivity extends AppCompatActivity {

	/**
	 * Key of the child under meetingsRef that createMeeting overwrites with the whole created map.
	 */
	public static final String CREATED_MEETINGS = "created";

	public Timer timer = new Timer();
	public TimerTask timerTask;

	public SharedPreferences prefs;
	public Intent intent = new Intent();
	public Calendar calendar = Calendar.getInstance();
	public ProgressDialog loader;

	public DatabaseReference meetingsRef = FirebaseDatabase.getInstance().getReference("meetings");
	/**
	 * Children of the meetings node as maps. createMeeting reads the created map from index 0, so
	 * it must not run before that entry has loaded.
	 */
	public ArrayList<HashMap<String, Object>> meetings = new ArrayList<>();

	/**
	 * Parallel lists with one entry per meeting; the adapter reads the "id", "date" and "time"
	 * keys of the first three.
	 */
	public ArrayList<HashMap<String, Object>> meetingIds = new ArrayList<>();
	public ArrayList<HashMap<String, Object>> meetingDates = new ArrayList<>();
	public ArrayList<HashMap<String, Object>> meetingTimes = new ArrayList<>();
	public ArrayList<HashMap<String, Object>> meetingLinks = new ArrayList<>();
	public ArrayList<HashMap<String, Object>> linkSharing = new ArrayList<>();
	public double index = 0;

	public LinearLayout newMeetingButton;
	public ListView listView;
	public View loadingView;
	public View contentView;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.new_meeting);
		prefs = getSharedPreferences("s", Activity.MODE_PRIVATE);
		newMeetingButton = findViewById(R.id.new_meeting);
		listView = findViewById(R.id.list);
		loadingView = findViewById(R.id.empty_view);
		contentView = findViewById(R.id.content_view);
		FirebaseApp.initializeApp(this);
		newMeetingButton.setOnClickListener(new CreateMeetingClickListener(this));
		listView.setOnItemClickListener(new MeetingItemClickListener(this));
		listView.setOnItemLongClickListener(new MeetingItemLongClickListener(this));
		// The loader is shown before the listener is attached, so it is already up when the first
		// data arrives.
		showLoader(true);
		meetingsRef.addChildEventListener(new NewMeetingLoadCallback(this));
	}

	@Override
	public void onStart() {
		super.onStart();
		// The refresh task appends, so the lists are emptied first and each meeting is listed once.
		meetingIds.clear();
		meetingDates.clear();
		meetingTimes.clear();
		meetingLinks.clear();
		linkSharing.clear();
		// With no meeting count stored yet there is nothing to list, so no refresh is scheduled.
		if (!prefs.getString("total meetings", "").equals("")) {
			// With a delay of 0 the task runs at once, but on the Timer's own thread, not the UI
			// thread.
			timer.schedule(new MeetingListRefreshTask(this), 0);
		}
	}

	/**
	 * Stores a new meeting as "meeting N" (N = today's count - 1), publishes it in the created
	 * meetings with status "used", and opens it as its host.
	 */
	public void createMeeting() {
		calendar = Calendar.getInstance();
		// The code is eight characters drawn from these 36, for example "k3x9a0bq", and the link
		// is the stored domain followed by that code.
		String chars = "abcdefghijklmnopqrstuvwxyz0123456789";
		StringBuilder code = new StringBuilder();
		for (int n = 0; n < 8; n++) {
			code.append(chars.charAt(UiUtils.randomInt(0, chars.length() - 1)));
		}
		String link = prefs.getString("domain", "").concat(code.toString());
		// Local slot number: a stored total of "3" gives "meeting 2". The total must already be a
		// number, because an empty value makes parseDouble throw NumberFormatException.
		String meeting = "meeting ".concat(String.valueOf((long) Double.parseDouble(prefs.getString("total meetings", "")) - 1));
		prefs.edit().putString(meeting.concat(" id"), code.toString()).commit();
		// The date is day.month.year and the time a 12-hour clock with its AM/PM marker, both in
		// the device's default locale.
		prefs.edit().putString(meeting.concat(" date"), new SimpleDateFormat("dd.MM.yyyy").format(calendar.getTime())).commit();
		prefs.edit().putString(meeting.concat(" time"), new SimpleDateFormat("hh:mm aa").format(calendar.getTime())).commit();
		prefs.edit().putString(meeting.concat(" link"), link).commit();
		prefs.edit().putString(meeting.concat(" link sharing"), "false").commit();
		// Updated in place, so the list kept here follows what is written.
		HashMap<String, Object> created = meetings.get(0);
		// The remote counter is separate from the local one. A "total created" of "4" yields the
		// keys "meeting 5 id", "meeting 5 status" and "meeting 5 link", and the total becomes "5";
		// parsing through double also accepts "4.0".
		String total = String.valueOf((long) Double.parseDouble(created.get("total created").toString()) + 1);
		created.put("meeting ".concat(total).concat(" id"), code.toString());
		created.put("meeting ".concat(total).concat(" status"), "used");
		created.put("meeting ".concat(total).concat(" link"), link);
		created.put("total created", total);
		// setValue replaces the whole created child with this map, so anything missing from the
		// local copy is dropped remotely.
		new DatabaseReference(meetingsRef.repo, meetingsRef.path.child(com.google.firebase.database.snapshot.ChildKey.fromString(CREATED_MEETINGS))).setValue(created);
		// Leaves the current meeting in these keys for the screen opened next. "false" and "Join"
		// are the host's values; a meeting opened from a link gets "true" and "Ask to Join"
		// instead.
		prefs.edit().putString("meeting code", code.toString()).commit();
		prefs.edit().putString("meeting link", link).commit();
		prefs.edit().putString("link sharing", "false").commit();
		prefs.edit().putString("join button text", "Join").commit();
		intent.setClass(getApplicationContext(), MeetingActivity.class);
		startActivity(intent);
	}

	public void showLoader(boolean show) {
		if (show) {
			// The dialog is built once and reused, and the title must be removed before the dialog
			// is first shown.
			if (loader == null) {
				loader = new ProgressDialog(this);
				loader.setCancelable(false);
				loader.setCanceledOnTouchOutside(false);
				loader.requestWindowFeature(Window.FEATURE_NO_TITLE);
				loader.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
			}
			// Clears any earlier message.
			loader.setMessage(null);
			loader.show();
			View view = getLayoutInflater().inflate(R.layout.loader, null);
			GradientDrawable gd = new GradientDrawable();
			gd.setColor(Color.TRANSPARENT);
			gd.setCornerRadius(25);
			view.findViewById(R.id.linear_base).setBackground(gd);
			// Set after show(), so it replaces the layout the dialog puts in place as it opens; a
			// fresh loader view is inflated each time.
			loader.setContentView(view);
		}
		else {
			// Hiding before the first show does nothing.
			if (loader != null) {
				loader.dismiss();
			}
		}
	}

	/**
	 * One row a meeting: its id, date and time.
	 */
	public class MeetingAdapter extends BaseAdapter {

		/**
		 * Sets only the row count. Row texts come from meetingIds, meetingDates and meetingTimes
		 * by position, so those lists must be at least as long as data.
		 */
		public final ArrayList<HashMap<String, Object>> data;

		public MeetingAdapter(ArrayList<HashMap<String, Object>> data) {
			this.data = data;
		}

		@Override
		public int getCount() {
			return data.size();
		}

		@Override
		public HashMap<String, Object> getItem(int position) {
			return data.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Reuses a recycled row when the list offers one, and otherwise inflates meeting_item.
			View row = convertView != null ? convertView : getLayoutInflater().inflate(R.layout.meeting_item, parent, false);
			((TextView) row.findViewById(R.id.meeting_id)).setText(meetingIds.get(position).get("id").toString());
			((TextView) row.findViewById(R.id.meeting_date)).setText(meetingDates.get(position).get("date").toString());
			((TextView) row.findViewById(R.id.meeting_time)).setText(meetingTimes.get(position).get("time").toString());
			return row;
		}
	}
}
