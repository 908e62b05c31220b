/*
 * Builds the editor's horizontally scrolling row of tool buttons and routes each tap to a tool.
 * onCreateView inflates the row, applies custom icons and hides the tools listed in the arguments,
 * then makes this fragment the click listener of every button still visible. A tap either swaps a
 * tool panel into the bottom-bar container with a back-stack entry, or hands the activity's HD
 * bitmap to a separate editor activity through a static field and starts it for a result. In both
 * cases the activity's toolType is set, and the row's scroll offset is kept across pause and
 * resume.
 */
package com.ixmenia.sdk.bottombar;

import android.app.Fragment;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import com.ixmenia.sdk.R;
import com.ixmenia.sdk.activity.IxmeNiaActivity;
import com.ixmenia.sdk.activity.IxmeNiaAppsActivity;
import com.ixmenia.sdk.activity.IxmeNiaCropActivity;
import com.ixmenia.sdk.activity.IxmeNiaDrawActivity;
import com.ixmenia.sdk.activity.IxmeNiaStickerActivity;
import com.ixmenia.sdk.activity.IxmeNiaTextActivity;
import com.ixmenia.sdk.utils.EditorChecks;
import com.ixmenia.sdk.utils.ToolbarIcons;

public class BottomBarFragment extends Fragment implements View.OnClickListener {

	private HorizontalScrollView toolScrollView;
	private LinearLayout toolButtonContainer;
	/**
	 * Horizontal offset saved in onPause and restored in onResume; the fragment object, and so
	 * this field, outlives a view that is rebuilt when the user comes back from a tool panel on
	 * the back stack.
	 */
	private int scrollPosition;
	/**
	 * Host activity, cast in onCreateView; every show method and onClick use it, so they need
	 * onCreateView to have run first.
	 */
	private IxmeNiaActivity activity;

	/**
	 * Replaces the bottom-bar container's content with a ToolOptionsFragment whose TYPE argument
	 * carries ui; the back-stack entry lets Back return to this bar. The ui numbers are a separate
	 * scheme from toolType, e.g. contrast passes 2 but sets toolType 5.
	 */
	private void showToolFragment(int ui){
		ToolOptionsFragment toolOptionsFragment = new ToolOptionsFragment();
		FragmentTransaction transaction = activity.getFragmentManager().beginTransaction();
		Bundle bundle = new Bundle();
		bundle.putInt("TYPE", ui);
		toolOptionsFragment.setArguments(bundle);
		transaction.replace(R.id.ds_photo_editor_bottom_bar_fragment_container, toolOptionsFragment);
		transaction.addToBackStack(null);
		transaction.commit();		
	}

	/**
	 * Same replace-and-back-stack pattern as showToolFragment but with no arguments;
	 * showFiltersFragment and showFrameFragment follow it too.
	 */
	private void showOrientationFragment(){
		OrientationFragment orientationFragment = new OrientationFragment();
		FragmentTransaction transaction = activity.getFragmentManager().beginTransaction();
		transaction.replace(R.id.ds_photo_editor_bottom_bar_fragment_container, orientationFragment);
		transaction.addToBackStack(null);
		transaction.commit();
	}
	
	private void showFiltersFragment(){
		FiltersFragment filtersFragment = new FiltersFragment();
		FragmentTransaction transaction = activity.getFragmentManager().beginTransaction();
		transaction.replace(R.id.ds_photo_editor_bottom_bar_fragment_container, filtersFragment);
		transaction.addToBackStack(null);
		transaction.commit();
	}
	
	private void showFrameFragment(){
		FrameFragment frameFragment = new FrameFragment();
		FragmentTransaction transaction = activity.getFragmentManager().beginTransaction();
		transaction.replace(R.id.ds_photo_editor_bottom_bar_fragment_container, frameFragment);
		transaction.addToBackStack(null);
		transaction.commit();
	}
	
	/**
	 * Does nothing unless EditorChecks reports a customized editor. Then it hides the sdk and apps
	 * buttons and sets each tool button's top drawable to its ToolbarIcons resource, 0 meaning no
	 * drawable on the other three sides. It needs toolButtonContainer set, and each cast assumes
	 * the id names a Button in the inflated layout.
	 */
	public void setToolButtonIcons(){
		if(EditorChecks.isCustomized(activity)){			
			// Remove unused views

			View sdkButton = toolButtonContainer.findViewById(R.id.ds_photo_editor_btn_sdk);
			// Hidden before onCreateView's listener loop, so these two buttons also get no click
			// listener.
			if (sdkButton != null && sdkButton.getVisibility() != View.GONE){
				sdkButton.setVisibility(View.GONE);
			}
			View appsButton = toolButtonContainer.findViewById(R.id.ds_photo_editor_btn_apps);
			if(appsButton != null && appsButton.getVisibility() != View.GONE) {
				appsButton.setVisibility(View.GONE);
			}

			((Button) toolButtonContainer.findViewById(R.id.ds_photo_editor_btn_filters))
									   .setCompoundDrawablesWithIntrinsicBounds
									   (0, ToolbarIcons.getFiltersIcon(), 0, 0);
			((Button) toolButtonContainer.findViewById(R.id.ds_photo_editor_btn_frame))
									   .setCompoundDrawablesWithIntrinsicBounds
									   (0, ToolbarIcons.getFrameIcon(), 0, 0);
			((Button) toolButtonContainer.findViewById(R.id.ds_photo_editor_btn_round_corner))
									   .setCompoundDrawablesWithIntrinsicBounds
									   (0, ToolbarIcons.getRoundCornerIcon(), 0, 0);
			((Button) toolButtonContainer.findViewById(R.id.ds_photo_editor_btn_exposure))
									   .setCompoundDrawablesWithIntrinsicBounds
									   (0, ToolbarIcons.getExposureIcon(), 0, 0);
			((Button) toolButtonContainer.findViewById(R.id.ds_photo_editor_btn_contrast))
									   .setCompoundDrawablesWithIntrinsicBounds
									   (0, ToolbarIcons.getContrastIcon(), 0, 0);
			((Button) toolButtonContainer.findViewById(R.id.ds_photo_editor_btn_vignette))
									   .setCompoundDrawablesWithIntrinsicBounds
									   (0, ToolbarIcons.getVignetteIcon(), 0, 0);
			((Button) toolButtonContainer.findViewById(R.id.ds_photo_editor_btn_crop))
									   .setCompoundDrawablesWithIntrinsicBounds
									   (0, ToolbarIcons.getCropIcon(), 0, 0);
			((Button) toolButtonContainer.findViewById(R.id.ds_photo_editor_btn_orientation))
									   .setCompoundDrawablesWithIntrinsicBounds
									   (0, ToolbarIcons.getOrientationIcon(), 0, 0);
			((Button) toolButtonContainer.findViewById(R.id.ds_photo_editor_btn_saturation))
									   .setCompoundDrawablesWithIntrinsicBounds
									   (0, ToolbarIcons.getSaturationIcon(), 0, 0);
			((Button) toolButtonContainer.findViewById(R.id.ds_photo_editor_btn_sharpness))
									   .setCompoundDrawablesWithIntrinsicBounds
									   (0, ToolbarIcons.getSharpnessIcon(), 0, 0);
			((Button) toolButtonContainer.findViewById(R.id.ds_photo_editor_btn_warmth))
									   .setCompoundDrawablesWithIntrinsicBounds
									   (0, ToolbarIcons.getWarmthIcon(), 0, 0);
			((Button) toolButtonContainer.findViewById(R.id.ds_photo_editor_btn_pixelate))
									   .setCompoundDrawablesWithIntrinsicBounds
									   (0, ToolbarIcons.getPixelateIcon(), 0, 0);
			((Button) toolButtonContainer.findViewById(R.id.ds_photo_editor_btn_draw))
									   .setCompoundDrawablesWithIntrinsicBounds
									   (0, ToolbarIcons.getDrawIcon(), 0, 0);
			((Button) toolButtonContainer.findViewById(R.id.ds_photo_editor_btn_sticker))
									   .setCompoundDrawablesWithIntrinsicBounds
									   (0, ToolbarIcons.getStickerIcon(), 0, 0);
			((Button) toolButtonContainer.findViewById(R.id.ds_photo_editor_btn_text))
									   .setCompoundDrawablesWithIntrinsicBounds
									   (0, ToolbarIcons.getTextIcon(), 0, 0);			
		}
	}
	
	@Override
	public void onClick(View v) {
		// Hidden buttons never reach this method, because onCreateView gives listeners only to
		// visible children.
		int id = v.getId();
		if (id == R.id.ds_photo_editor_btn_sdk) {
			activity.startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse("https://www.sdk-home.example/")));
		} else if (id == R.id.ds_photo_editor_btn_apps) {
			activity.startActivity(new Intent(activity, IxmeNiaAppsActivity.class));
		} else if (id == R.id.ds_photo_editor_btn_filters) {
			showFiltersFragment();
			// toolType tells the activity which tool is active; each branch sets its own value,
			// from 1 for filters to 15 for text.
			activity.toolType = 1;
		} else if (id == R.id.ds_photo_editor_btn_frame) {
			showFrameFragment();
			activity.toolType = 2;
		} else if (id == R.id.ds_photo_editor_btn_contrast) {
			showToolFragment(2);	
			activity.toolType = 5;
		} else if (id == R.id.ds_photo_editor_btn_orientation) {
			showOrientationFragment();
			activity.toolType = 8;
		} else if (id == R.id.ds_photo_editor_btn_vignette) {
			showToolFragment(9);
			activity.toolType = 6;
		} else if (id == R.id.ds_photo_editor_btn_saturation) {
			showToolFragment(3);
			activity.toolType = 9;
		} else if (id == R.id.ds_photo_editor_btn_exposure) {
			showToolFragment(1);
			activity.toolType = 4;
		} else if (id == R.id.ds_photo_editor_btn_round_corner) {
			showToolFragment(6);
			activity.toolType = 3;
		} else if (id == R.id.ds_photo_editor_btn_warmth) {
			showToolFragment(5);
			activity.toolType = 11;
		} else if (id == R.id.ds_photo_editor_btn_sharpness) {
			showToolFragment(8);
			activity.toolType = 10;
		} else if (id == R.id.ds_photo_editor_btn_pixelate) {
			showToolFragment(7);
			activity.toolType = 12;
		} else if (id == R.id.ds_photo_editor_btn_crop) {
			// The activity's previous result is cleared and the bitmap to edit is handed over
			// through the target's static original field before launching; request code 3 comes
			// back with the result so the activity can tell which editor finished, as do 4, 1 and
			// 2 below.
			IxmeNiaActivity.intentResult = null;
			IxmeNiaCropActivity.original = activity.getHdBitmap();
			activity.startActivityForResult(new Intent(activity ,IxmeNiaCropActivity.class),
											3);
			activity.toolType = 7;
		} else if (id == R.id.ds_photo_editor_btn_draw) {
			IxmeNiaActivity.intentResult = null;
			IxmeNiaDrawActivity.original = activity.getHdBitmap();
			activity.startActivityForResult(new Intent(activity ,IxmeNiaDrawActivity.class),
								            4);
			activity.toolType = 13;
		} else if (id == R.id.ds_photo_editor_btn_sticker) {
			IxmeNiaActivity.intentResult = null;
			IxmeNiaStickerActivity.original = activity.getHdBitmap();
			activity.startActivityForResult(new Intent(activity ,IxmeNiaStickerActivity.class),
											1);
			activity.toolType = 14;
		} else if (id == R.id.ds_photo_editor_btn_text) {
			IxmeNiaActivity.intentResult = null;
			IxmeNiaTextActivity.original = activity.getHdBitmap();
			activity.startActivityForResult(new Intent(activity ,IxmeNiaTextActivity.class),
											2);
			activity.toolType = 15;
		}
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_ds_photo_editor_main_bottom_bar, container,
				false);
		// The cast requires the host to be an IxmeNiaActivity.
		activity = (IxmeNiaActivity) getActivity();
		toolScrollView = rootView.findViewById(R.id.ds_photo_editor_main_bottom_bar_scroll_view);
		toolButtonContainer = rootView.findViewById(R.id.ds_photo_editor_main_bottom_bar_button_container);

		// Runs before the hiding below, so a button hidden by the arguments still gets its custom
		// icon but stays hidden.
		setToolButtonIcons();
		
		// getArguments must be non-null here; the int array may be missing or empty, and then
		// nothing is hidden.
		int [] tools = getArguments().getIntArray("ds_photo_editor_tools_to_hide");
		//Hide tools set by user
		if(tools != null && tools.length > 0){			
			for(int i = 0; i < tools.length; i++) {
				// Each value is used as a child index in the button container, not as a view id,
				// and only 1 to 15 are accepted, so index 0 can't be hidden this way. For example
				// {3, 20} hides the child at index 3 and ignores 20.
				if(tools[i] >= 1 && tools[i] <= 15) {
					View tempToHide = toolButtonContainer.getChildAt(tools[i]);
					if(tempToHide != null)
						tempToHide.setVisibility(View.GONE);
				}
			}
			
		
		}
		
		// Must come after all hiding: a child hidden earlier gets no listener, so it stays inert
		// even if made visible later.
		for(int i = 0; i < toolButtonContainer.getChildCount(); i++) {

			View child = toolButtonContainer.getChildAt(i);
			if(child.getVisibility() != View.GONE) {
				child.setOnClickListener(this);
			}
		}
		return rootView;
	}
	
	@Override
	public void onPause() {
		super.onPause();
		// Saved here because the view may be destroyed when a tool panel replaces this fragment;
		// onResume writes the value back into the new scroll view.
		scrollPosition = toolScrollView.getScrollX();
	}
	
	@Override
	public void onResume() {
		super.onResume();
		toolScrollView.setScrollX(scrollPosition);
	}
}
