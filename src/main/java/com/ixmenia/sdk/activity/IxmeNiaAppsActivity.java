/*
 * Fills a list with each string of the ds_photo_editor_apps array. A tap starts ACTION_VIEW on the
 * tapped string parsed as a URI.
 */
package com.ixmenia.sdk.activity;

import android.app.ListActivity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.ixmenia.sdk.R;

/** The links of ds_photo_editor_apps; a tap opens one. */
public class IxmeNiaAppsActivity extends ListActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setListAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1,
				getResources().getStringArray(R.array.ds_photo_editor_apps)));
	}

	@Override
	protected void onListItemClick(ListView l, View v, int position, long id) {
		// The adapter holds the array's strings themselves, so the item at the position is the
		// link text.
		startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse((String) l.getItemAtPosition(position))));
	}
}
