/*
 * Listens for child events in the database. For each added, changed or removed child, it reads the
 * key and decodes the value into a local map of strings to objects. Moves change nothing, and the
 * constructor does not keep the activity it is given.
 */
package app.listeners;

import java.util.HashMap;

import com.google.firebase.database.ChildEventListener;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.GenericTypeIndicator;
import snap.up.meetings.HomeActivity;

public class MeetingDataListener implements ChildEventListener {


	public MeetingDataListener(HomeActivity activity) {
	}

	@Override
	public void onCancelled(DatabaseError event) {
		int code = event.code;
	}

	@Override
	public void onChildChanged(DataSnapshot reader, String path) {
		// The anonymous GenericTypeIndicator subclass keeps HashMap<String, Object> as a type
		// argument at runtime. Passing HashMap.class would lose those generic types to erasure.
		GenericTypeIndicator<HashMap<String, Object>> ind = new GenericTypeIndicator<HashMap<String, Object>>() {};
		reader.getKey();
		HashMap<String, Object> meetings = reader.getValue(ind);
	}

	@Override
	public void onChildMoved(DataSnapshot reader, String path) {

	}

	@Override
	public void onChildAdded(DataSnapshot reader, String path) {
		GenericTypeIndicator<HashMap<String, Object>> ind = new GenericTypeIndicator<HashMap<String, Object>>() {};
		reader.getKey();
		HashMap<String, Object> meetings = reader.getValue(ind);
	}

	@Override
	public void onChildRemoved(DataSnapshot reader) {
		GenericTypeIndicator<HashMap<String, Object>> ind = new GenericTypeIndicator<HashMap<String, Object>>() {};
		reader.getKey();
		HashMap<String, Object> meetings = reader.getValue(ind);

	}
}
