/*
 * Shows one button that asks another app for an image through ACTION_GET_CONTENT. Then it opens
 * the editor on the returned URI.
 */
package photo.editor.frame.stickies.addtext.style;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.ixmenia.sdk.activity.IxmeNiaActivity;

/** Started by PopUpTask with "Result" (the ad configuration) and "Flag"; asks for a photo to edit. */
public class MainActivity extends Activity implements View.OnClickListener
{
	/**
	 * The request code that lets onActivityResult tell this pick's result apart.
	 */
	private static final int PICK_PHOTO = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		findViewById(R.id.btn_pick_photo).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), PICK_PHOTO);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A cancelled pick, or a result with no URI, starts nothing.
		if (requestCode == PICK_PHOTO && resultCode == RESULT_OK && data != null && data.getData() != null) {
			// No extras are passed, so the editor's bottom bar gets an empty Bundle as its
			// arguments.
			startActivity(new Intent(this, IxmeNiaActivity.class).setData(data.getData()));
		}
	}
}
