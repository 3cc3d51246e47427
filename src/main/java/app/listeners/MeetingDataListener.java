package app.listeners;

import java.util.HashMap;

import com.google.firebase.database.ChildEventListener;
import d.j.b.q.b_2;
import d.j.b.q.c_2;
import d.j.b.q.k;
import snap.up.meetings.HomeActivity;

public class MeetingDataListener implements ChildEventListener {


	public MeetingDataListener(HomeActivity activity) {
	}

	@Override
	public void onCancelled(c_2 event) {
		int code = event.a;
	}

	@Override
	public void onChildChanged(b_2 reader, String path) {
		// The empty braces make an anonymous subclass, which keeps the HashMap<String, Object>
		// type argument available at runtime.
		k<HashMap<String, Object>> ind = new k<HashMap<String, Object>>() {};
		reader.b();
		HashMap<String, Object> meetings = reader.c(ind);
	}

	@Override
	public void onChildMoved(b_2 reader, String path) {

	}

	@Override
	public void onChildAdded(b_2 reader, String path) {
		k<HashMap<String, Object>> ind = new k<HashMap<String, Object>>() {};
		reader.b();
		HashMap<String, Object> meetings = reader.c(ind);
	}

	@Override
	public void onChildRemoved(b_2 reader) {
		k<HashMap<String, Object>> ind = new k<HashMap<String, Object>>() {};
		reader.b();
		HashMap<String, Object> meetings = reader.c(ind);

	}
}
