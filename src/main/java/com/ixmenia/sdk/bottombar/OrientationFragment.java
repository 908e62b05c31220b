/*
 * Lets the user rotate or flip the image being edited, changing the displayed bitmap and the
 * activity's HD bitmap together. onCreateView saves the shown drawable with the activity, takes
 * its bitmap and the HD bitmap as working copies, and wires the four buttons; if no image is shown
 * it reports an error and pops itself off the back stack. Each tap runs an OrientationTask that
 * transforms both bitmaps off the UI thread and shows the result, with a loading indicator around
 * the work.
 */
package com.ixmenia.sdk.bottombar;

import android.app.Fragment;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.Toast;

import com.ixmenia.sdk.R;
import com.ixmenia.sdk.activity.IxmeNiaActivity;
import com.ixmenia.sdk.imaging.BitmapTransformer;
import com.ixmenia.sdk.utils.EditorChecks;
import com.ixmenia.sdk.utils.ToolbarIcons;

public class OrientationFragment extends Fragment implements View.OnClickListener {

	/**
	 * Static, so the transformed HD bitmap stays reachable from other classes after this fragment
	 * goes; every transform replaces it.
	 */
	public static Bitmap hdBitmap;
	private Bitmap currentBitmap;
	private IxmeNiaActivity activity;
	private ImageButton rotateLeftButton;
	private ImageButton rotateRightButton;
	private ImageButton flipHorizontalButton;
	private ImageButton flipVerticalButton;
	
	private class OrientationTask extends AsyncTask<Integer, Void, Bitmap>{
		
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// onPreExecute runs on the UI thread, and onPostExecute dismisses the indicator
			// through showResult, so each tap shows and dismisses it once.
			activity.showLoadingIndicator();
		}

		@Override
		protected Bitmap doInBackground(Integer... params) {
			// The result becomes the new base for the next tap at once, so transforms compound,
			// such as two right rotations giving 180 degrees, however fast the taps come.
			currentBitmap = applyTransform(params);
			return currentBitmap;
		}
		
		@Override
		protected void onPostExecute(Bitmap result) {
			showResult(result);
		}
		
		// Applies the same transform to the HD bitmap and to the displayed bitmap
		protected Bitmap applyTransform(Integer... id){
			// Each button maps to one BitmapTransformer code, e.g. rotate left uses 3; the HD
			// bitmap is transformed first and the displayed one second with the same code, so the
			// two stay in step. Any other id returns null and changes neither.
			if(id[0] == R.id.ds_photo_editor_btn_rotate_left){
				hdBitmap = BitmapTransformer.transform(activity, hdBitmap, 3);
				return 	BitmapTransformer.transform(activity, currentBitmap, 3);
			}
			if(id[0] == R.id.ds_photo_editor_btn_rotate_right){
				hdBitmap = BitmapTransformer.transform(activity, hdBitmap, 4);
				return 	BitmapTransformer.transform(activity, currentBitmap, 4);
				
			}
			if(id[0] == R.id.ds_photo_editor_btn_flip_horizontal){
				hdBitmap = BitmapTransformer.transform(activity, hdBitmap, 1);
				return 	BitmapTransformer.transform(activity, currentBitmap, 1);
				
			}
			if(id[0] == R.id.ds_photo_editor_btn_flip_vertical){
				hdBitmap = BitmapTransformer.transform(activity, hdBitmap, 2);
				return 	BitmapTransformer.transform(activity, currentBitmap, 2);
				
			}
			
			return null;
		}
		
		/**
		 * Called from onPostExecute on the UI thread, the only place the task touches the view.
		 */
		protected void showResult(Bitmap result){
			activity.dsMainImageView.setImageBitmap(result);
			activity.dismissLoadingIndicator();		
		}
	}
	
	private void updateButtonImages(){
		// Without customization the buttons keep the icons from the layout.
		if(EditorChecks.isCustomized(activity)){	
			rotateLeftButton.setImageResource(ToolbarIcons.getRotateLeftIcon());
			rotateRightButton.setImageResource(ToolbarIcons.getRotateRightIcon());
			flipHorizontalButton.setImageResource(ToolbarIcons.getFlipHorizontalIcon());
			flipVerticalButton.setImageResource(ToolbarIcons.getFlipVerticalIcon());
		}
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_ds_photo_editor_orientation, container,
				false);
		activity = (IxmeNiaActivity) getActivity();		
		activity.updateTopbarTitle(getString(R.string.ds_photo_editor_main_bottom_bar_orientation));
		Drawable drawable = activity.dsMainImageView.getDrawable();
		// A null drawable means no image is shown, so the buttons are never wired and the fragment
		// removes itself.
		if (drawable != null) {
			rotateLeftButton = rootView.findViewById(R.id.ds_photo_editor_btn_rotate_left);
			rotateRightButton = rootView.findViewById(R.id.ds_photo_editor_btn_rotate_right);
			flipHorizontalButton = rootView.findViewById(R.id.ds_photo_editor_btn_flip_horizontal);
			flipVerticalButton = rootView.findViewById(R.id.ds_photo_editor_btn_flip_vertical);
			
			updateButtonImages();
			
			rotateLeftButton.setOnClickListener(this);
			rotateRightButton.setOnClickListener(this);
			flipHorizontalButton.setOnClickListener(this);
			flipVerticalButton.setOnClickListener(this);
			// The drawable is saved before any change, so the activity can restore it if the edit
			// is abandoned.
			activity.saveCurrentDrawable(drawable);
			// The cast requires the shown drawable to be a BitmapDrawable.
			currentBitmap = ((BitmapDrawable) drawable).getBitmap();
			hdBitmap = activity.getHdBitmap();

		}
		else{
			Toast.makeText(activity,
					getString(R.string.ds_photo_editor_error_unknown),
					Toast.LENGTH_LONG).show();
			getFragmentManager().popBackStack();
		}
		
		return rootView;
	}
	
	@Override
	public void onClick(View v) {
		// Each tap starts its own task. AsyncTask runs them one after another, each on what the one
		// before left in currentBitmap and hdBitmap.
		new OrientationTask().execute(v.getId());
	}
	
}
