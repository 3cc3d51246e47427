/*
 * Fills a plain list from the licenses string array. Taps and long presses go to
 * LicenseItemClickListener and LicenseItemLongClickListener, which are given the activity.
 */
package snap.up.meetings;

import androidx.appcompat.app.AppCompatActivity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import app.listeners.LicenseItemClickListener;
import app.listeners.LicenseItemLongClickListener;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Lists the libraries the app uses; tapping one searches the web for it.
 */
public class LicenseActivity extends AppCompatActivity {

	public Intent intent = new Intent();
	public ArrayList<String> licenses = new ArrayList<>();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.license);
		// The list is kept in a field and passed to the adapter itself, so the rows and this list
		// are the same data.
		licenses.addAll(Arrays.asList(getResources().getStringArray(R.array.licenses)));
		ListView licenseList = findViewById(R.id.listview1);
		licenseList.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, licenses));
		licenseList.setOnItemClickListener(new LicenseItemClickListener(this));
		licenseList.setOnItemLongClickListener(new LicenseItemLongClickListener(this));
	}
}
