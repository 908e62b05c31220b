/*
 * Drives the editor through its own views under Robolectric with native graphics, so pixel reads
 * return what was really drawn. Each test writes a known PNG, opens IxmeNiaActivity on its file
 * URI, taps buttons, and checks the shown bitmap, the panel's static hdBitmap and getHdBitmap
 * against expected pixels. Helpers idle the main looper after clicks so fragment transactions run.
 * Tool screens are built from the intent the editor started, and their results are fed back to the
 * editor by hand.
 */
package com.ixmenia.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.ixmenia.sdk.activity.IxmeNiaActivity;
import com.ixmenia.sdk.activity.IxmeNiaAppsActivity;
import com.ixmenia.sdk.activity.IxmeNiaCropActivity;
import com.ixmenia.sdk.activity.IxmeNiaDrawActivity;
import com.ixmenia.sdk.activity.IxmeNiaStickerActivity;
import com.ixmenia.sdk.activity.IxmeNiaTextActivity;
import com.ixmenia.sdk.activity.IxmeNiaToolActivity;
import com.ixmenia.sdk.bottombar.FiltersFragment;
import com.ixmenia.sdk.bottombar.FrameFragment;
import com.ixmenia.sdk.bottombar.OrientationFragment;
import com.ixmenia.sdk.bottombar.ToolOptionsFragment;
import com.ixmenia.sdk.utils.ToolbarIcons;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

/**
 * Native graphics make Canvas drawing change real pixels, which every getPixel and sameAs check
 * depends on.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EditorTest {

	/**
	 * Differ in red and blue with equal green, so each adjustment can be read per channel: A is
	 * redder, B bluer.
	 */
	private static final int A = Color.rgb(200, 120, 60), B = Color.rgb(60, 120, 200);
	private IxmeNiaActivity editor;
	private Bitmap photo;
	/**
	 * Kept from screen() so returnFrom hands the result back under the same intent.
	 */
	private Intent screenIntent;

	/** Opens the editor on a 200x100 photo: left half A, right half B, a red 25x25 square top left. */
	private void open(Intent intent) throws Exception {
		// Also the expected image after any Back.
		photo = Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(photo);
		Paint paint = new Paint();
		canvas.drawColor(A);
		paint.setColor(B);
		canvas.drawRect(100, 0, 200, 100, paint);
		paint.setColor(Color.RED);
		canvas.drawRect(0, 0, 25, 25, paint);
		// PNG is lossless, so the decoded photo still passes sameAs against this bitmap.
		File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo.png");
		try (FileOutputStream out = new FileOutputStream(file)) {
			photo.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		// setup runs create, start and resume, so the bottom bar is already in place on return.
		editor = Robolectric.buildActivity(IxmeNiaActivity.class, intent.setData(Uri.fromFile(file))).setup().get();
	}

	private Bitmap shown() {
		return ((BitmapDrawable) editor.dsMainImageView.getDrawable()).getBitmap();
	}

	private void click(int id) {
		editor.findViewById(id).performClick();
		// Runs posted work such as committed fragment transactions before the test looks.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private void back() {
		editor.onBackPressed();
		shadowOf(Looper.getMainLooper()).idle();
		// Each Back must bring back exactly the photo as written, which holds only while nothing
		// has been applied.
		assertTrue(shown().sameAs(photo));
	}

	private String title() {
		return ((TextView) editor.findViewById(R.id.ds_photo_editor_top_bar_title)).getText().toString();
	}

	private View panel() {
		// The test expects the panel's own view here: a SeekBar for adjustments, or a row of
		// choice buttons for filters and frames.
		return ((ViewGroup) editor.findViewById(R.id.ds_photo_editor_bottom_bar_fragment_container)).getChildAt(0);
	}

	/**
	 * Compares decoded pixels, since a drawable does not carry its resource id.
	 */
	private static boolean isIcon(int icon, Drawable drawable) {
		return ((BitmapDrawable) drawable).getBitmap().sameAs(BitmapFactory.decodeResource(
				RuntimeEnvironment.getApplication().getResources(), icon));
	}

	@Test
	public void barHidesTheListedToolsAndTheCustomizedOneSwapsIcons() throws Exception {
		// The test expects 1, 8 and 15 to hide their buttons, while 0, 16 and 99 hide nothing.
		open(new Intent().putExtra("ds_photo_editor_tools_to_hide", new int[] {1, 8, 15, 0, 16, 99}));
		ViewGroup tools = (ViewGroup) editor.findViewById(R.id.ds_photo_editor_main_bottom_bar_button_container);
		assertEquals(17, tools.getChildCount());
		for (int i = 0; i < 17; i++) {
			assertEquals(i == 1 || i == 8 || i == 15, tools.getChildAt(i).getVisibility() == View.GONE);
		}
		// Hiding tool 8 hides the orientation button, so that button sits at place 8.
		assertEquals(View.GONE, editor.findViewById(R.id.ds_photo_editor_btn_orientation).getVisibility());
		// Without the customized extra, the frame button keeps the layout's own icon.
		assertFalse(isIcon(ToolbarIcons.getFrameIcon(), ((Button) tools.getChildAt(2)).getCompoundDrawables()[1]));

		open(new Intent().putExtra("ds_photo_editor_customized", true));
		tools = (ViewGroup) editor.findViewById(R.id.ds_photo_editor_main_bottom_bar_button_container);
		assertEquals(View.GONE, editor.findViewById(R.id.ds_photo_editor_btn_sdk).getVisibility());
		assertEquals(View.GONE, editor.findViewById(R.id.ds_photo_editor_btn_apps).getVisibility());
		int[] icons = {ToolbarIcons.getFiltersIcon(), ToolbarIcons.getFrameIcon(), ToolbarIcons.getRoundCornerIcon(),
				ToolbarIcons.getExposureIcon(), ToolbarIcons.getContrastIcon(), ToolbarIcons.getVignetteIcon(),
				ToolbarIcons.getCropIcon(), ToolbarIcons.getOrientationIcon(), ToolbarIcons.getSaturationIcon(),
				ToolbarIcons.getSharpnessIcon(), ToolbarIcons.getWarmthIcon(), ToolbarIcons.getPixelateIcon(),
				ToolbarIcons.getDrawIcon(), ToolbarIcons.getStickerIcon(), ToolbarIcons.getTextIcon()};
		// Children 1 to 15 must carry the custom icons in the array's order.
		for (int i = 0; i < 15; i++) {
			assertTrue(isIcon(icons[i], ((Button) tools.getChildAt(i + 1)).getCompoundDrawables()[1]));
		}
		click(R.id.ds_photo_editor_btn_orientation);
		int[][] buttons = {{R.id.ds_photo_editor_btn_rotate_left, ToolbarIcons.getRotateLeftIcon()},
				{R.id.ds_photo_editor_btn_rotate_right, ToolbarIcons.getRotateRightIcon()},
				{R.id.ds_photo_editor_btn_flip_horizontal, ToolbarIcons.getFlipHorizontalIcon()},
				{R.id.ds_photo_editor_btn_flip_vertical, ToolbarIcons.getFlipVerticalIcon()}};
		for (int[] button : buttons) {
			assertTrue(isIcon(button[1], ((ImageButton) editor.findViewById(button[0])).getDrawable()));
		}
	}

	@Test
	public void withoutAPhotoTheEditorShowsTheErrorAndFinishes() {
		// An intent with no data gives the editor no photo to decode.
		IxmeNiaActivity empty = Robolectric.buildActivity(IxmeNiaActivity.class, new Intent()).setup().get();
		assertEquals(empty.getString(R.string.ds_photo_editor_error_unknown), ShadowToast.getTextOfLatestToast());
		assertTrue(empty.isFinishing());
	}

	@Test
	public void orientationMovesThePhotoApplyKeepsItAndBackAbandonsIt() throws Exception {
		open(new Intent());
		// where the red square's pixel (10, 10) lands after each button
		int[][] cases = {{R.id.ds_photo_editor_btn_rotate_left, 10, 189}, {R.id.ds_photo_editor_btn_rotate_right, 89, 10},
				{R.id.ds_photo_editor_btn_flip_horizontal, 189, 10}, {R.id.ds_photo_editor_btn_flip_vertical, 10, 89}};
		// On the 100x200 result, rotating left sends (x, y) to (y, 199 − x) and rotating right to
		// (99 − y, x); flips mirror one axis, for example x to 199 − x.
		for (int[] c : cases) {
			click(R.id.ds_photo_editor_btn_orientation);
			assertEquals("Orientation", title());
			editor.findViewById(c[0]).performClick();
			// The check passes at once, so this waits only for the loading indicator to go.
			waitUntil(() -> true);
			assertEquals(Color.RED, shown().getPixel(c[1], c[2]));
			assertEquals(Color.RED, OrientationFragment.hdBitmap.getPixel(c[1], c[2]));
			// Only the last case applies; each earlier Back must restore the untouched photo, so
			// the vertical flip is the one change kept.
			if (c[0] == R.id.ds_photo_editor_btn_flip_vertical) {
				click(R.id.ds_photo_editor_btn_apply);
			} else {
				back();
			}
		}
		// After apply, the editor holds the very object the panel kept, not a copy.
		assertSame(OrientationFragment.hdBitmap, editor.getHdBitmap());
		assertEquals(Color.RED, editor.getHdBitmap().getPixel(10, 89));
		assertEquals("Editor", title());

		// two quick taps: the second turns what the first turned, on screen as in the HD copy
		click(R.id.ds_photo_editor_btn_orientation);
		editor.findViewById(R.id.ds_photo_editor_btn_rotate_right).performClick();
		editor.findViewById(R.id.ds_photo_editor_btn_rotate_right).performClick();
		// Two right turns make 180 degrees, so the width is back to 200 once the second is shown;
		// red then sits at (199 − 10, 99 − 89).
		waitUntil(() -> shown().getWidth() == 200);
		assertEquals(Color.RED, shown().getPixel(189, 10));
		assertTrue(shown().sameAs(OrientationFragment.hdBitmap));
	}

	/** Waits for the loading indicator to go and the photo shown to pass the check. */
	private void waitUntil(java.util.function.BooleanSupplier done) throws InterruptedException {
		View loading = editor.findViewById(R.id.ds_photo_editor_loading);
		// At most 1000 rounds of 10 ms, about ten seconds; after that it gives up, and the next
		// assertion fails instead.
		for (int i = 0; i < 1000 && (loading.getVisibility() == View.VISIBLE || !done.getAsBoolean()); i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	@Test
	public void toolRowKeepsItsScrollPositionThroughAPanel() throws Exception {
		open(new Intent());
		((HorizontalScrollView) editor.findViewById(R.id.ds_photo_editor_main_bottom_bar_scroll_view)).setScrollX(150);
		click(R.id.ds_photo_editor_btn_exposure);
		back();
		assertEquals(150, editor.findViewById(R.id.ds_photo_editor_main_bottom_bar_scroll_view).getScrollX());
	}

	/** Opens an adjustment from the bar, sets its slider and returns the photo it shows, then Back. */
	private Bitmap adjust(int button, String title, int value) {
		click(button);
		assertEquals(title, title());
		((SeekBar) panel()).setProgress(value);
		Bitmap adjusted = shown();
		// Preview and full-size copy match because the editor starts by showing the full-size
		// photo itself.
		assertTrue(adjusted.sameAs(ToolOptionsFragment.hdBitmap));
		back();
		return adjusted;
	}

	private static int sum(int color) {
		return Color.red(color) + Color.green(color) + Color.blue(color);
	}

	@Test
	public void adjustmentsChangeThePhotoAsTheirNamesSay() throws Exception {
		open(new Intent());
		int a = photo.getPixel(50, 50);
		// Exposure at 50 turns A (200, 120, 60) into (255, 180, 90), a sum of 525 against 380.
		assertTrue(sum(adjust(R.id.ds_photo_editor_btn_exposure, "Exposure", 50).getPixel(50, 50)) > sum(a));
		int spread = adjust(R.id.ds_photo_editor_btn_contrast, "Contrast", 50).getPixel(50, 50);
		// Contrast at 50 takes red from 200 to 236 and blue from 60 to 26.
		assertTrue(Color.red(spread) > Color.red(a) && Color.blue(spread) < Color.blue(a));
		int grey = adjust(R.id.ds_photo_editor_btn_saturation, "Saturation", 0).getPixel(50, 50);
		assertTrue(Color.red(grey) == Color.green(grey) && Color.green(grey) == Color.blue(grey));
		// Pixel (150, 50) is B; warmth at 50 gives red 90 and blue 170.
		int warm = adjust(R.id.ds_photo_editor_btn_warmth, "Warmth", 50).getPixel(150, 50);
		assertTrue(Color.red(warm) > Color.red(B) && Color.blue(warm) < Color.blue(B));
		Bitmap round = adjust(R.id.ds_photo_editor_btn_round_corner, "Round corner", 50);
		// Radius 25 on 200x100; (1, 98) lies outside the bottom-left arc, so it stays transparent.
		assertEquals(0, Color.alpha(round.getPixel(1, 98)));
		assertEquals(B, round.getPixel(150, 50));
		// A precondition: x 24 is in the red square and x 25 is A, so the two differ before
		// pixelating.
		assertTrue(photo.getPixel(24, 5) != photo.getPixel(25, 5));
		Bitmap blocks = adjust(R.id.ds_photo_editor_btn_pixelate, "Pixelate", 100);
		// Blocks are 10 px at 100, so columns 20 to 29 share one colour.
		assertEquals(blocks.getPixel(24, 5), blocks.getPixel(25, 5));
		Bitmap sharp = adjust(R.id.ds_photo_editor_btn_sharpness, "Sharpness", 100);
		// At 100, red at x 99 becomes 1000 − 660, which clamps to 255, and at x 100 it becomes 300
		// − 380, which clamps to 0, so the gap of 255 beats 140.
		assertTrue(Color.red(sharp.getPixel(99, 50)) - Color.red(sharp.getPixel(100, 50)) > Color.red(A) - Color.red(B));
		Bitmap vignette = adjust(R.id.ds_photo_editor_btn_vignette, "Vignette", 100);
		// (100, 50) is the centre, inside the clear 40 %, so it is unchanged, while the corner
		// darkens.
		assertEquals(photo.getPixel(100, 50), vignette.getPixel(100, 50));
		assertTrue(sum(vignette.getPixel(199, 99)) < sum(B));

		click(R.id.ds_photo_editor_btn_exposure);
		((SeekBar) panel()).setProgress(50);
		click(R.id.ds_photo_editor_btn_apply);
		// Apply took the adjustment's kept bitmap itself.
		assertSame(ToolOptionsFragment.hdBitmap, editor.getHdBitmap());
		assertTrue(sum(editor.getHdBitmap().getPixel(50, 50)) > sum(a));
	}

	@Test
	public void filtersApplyAColourMatrix() throws Exception {
		open(new Intent());
		click(R.id.ds_photo_editor_btn_filters);
		assertEquals("Filters", title());
		((ViewGroup) panel()).getChildAt(0).performClick();
		int mono = shown().getPixel(150, 50);
		// Mono makes B's three channels equal.
		assertTrue(Color.red(mono) == Color.green(mono) && Color.green(mono) == Color.blue(mono));
		click(R.id.ds_photo_editor_btn_apply);
		assertSame(FiltersFragment.hdBitmap, editor.getHdBitmap());
		assertEquals(mono, editor.getHdBitmap().getPixel(150, 50));
	}

	@Test
	public void framesAreDrawnOverThePhoto() throws Exception {
		open(new Intent());
		click(R.id.ds_photo_editor_btn_frame);
		assertEquals("Frame", title());
		((ViewGroup) panel()).getChildAt(0).performClick();
		// The test expects the first frame's colour at the left edge and the photo untouched in
		// the middle.
		assertEquals(Color.rgb(220, 30, 30), shown().getPixel(2, 50));
		assertEquals(B, shown().getPixel(150, 50));
		click(R.id.ds_photo_editor_btn_apply);
		assertSame(FrameFragment.hdBitmap, editor.getHdBitmap());
		assertEquals(Color.rgb(220, 30, 30), editor.getHdBitmap().getPixel(2, 50));
	}

	/** Taps a tool screen's button in the bar and starts the screen it asks for. */
	private <T extends IxmeNiaToolActivity> T screen(int button, Class<T> type) {
		click(button);
		// The editor starts tool screens for a result; the intent is kept for returnFrom.
		screenIntent = shadowOf(editor).getNextStartedActivityForResult().intent;
		assertEquals(type.getName(), screenIntent.getComponent().getClassName());
		T screen = Robolectric.buildActivity(type, screenIntent).setup().get();
		ImageView image = screen.findViewById(R.id.ds_photo_editor_tool_image);
		// Every screen must start from the editor's current full-size photo.
		assertTrue(((BitmapDrawable) image.getDrawable()).getBitmap().sameAs(editor.getHdBitmap()));
		return screen;
	}

	/** Hands the screen's result back to the editor, as the system does when it finishes. */
	private Bitmap returnFrom(IxmeNiaToolActivity screen) {
		assertTrue(screen.isFinishing());
		// Calls the editor's onActivityResult with whatever code and data the screen set.
		shadowOf(editor).receiveResult(screenIntent, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
		// After a result, the view shows the editor's hdBitmap object itself.
		assertSame(editor.getHdBitmap(), shown());
		return editor.getHdBitmap();
	}

	private static void tap(IxmeNiaToolActivity screen, int id) {
		screen.findViewById(id).performClick();
	}

	private static View choice(IxmeNiaToolActivity screen, int index) {
		return ((ViewGroup) screen.findViewById(R.id.ds_photo_editor_tool_options)).getChildAt(index);
	}

	@Test
	public void toolScreensBringTheirEditBackIntoTheEditor() throws Exception {
		open(new Intent());
		IxmeNiaCropActivity crop = screen(R.id.ds_photo_editor_btn_crop, IxmeNiaCropActivity.class);
		// Ratio 1 on 200x100 cuts 100x100 from x 50: its left column is original x 50 (A) and its
		// right column x 149 (B).
		choice(crop, 0).performClick();
		tap(crop, R.id.ds_photo_editor_tool_done);
		Bitmap square = returnFrom(crop);
		assertEquals(100, square.getWidth());
		assertEquals(100, square.getHeight());
		assertEquals(A, square.getPixel(0, 50));
		assertEquals(B, square.getPixel(99, 50));

		IxmeNiaDrawActivity draw = screen(R.id.ds_photo_editor_btn_draw, IxmeNiaDrawActivity.class);
		View image = draw.findViewById(R.id.ds_photo_editor_tool_image);
		// A single press at the view's centre lands on bitmap (50, 50) and draws a 4-px dot there.
		image.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN,
				image.getWidth() / 2f, image.getHeight() / 2f, 0));
		tap(draw, R.id.ds_photo_editor_tool_done);
		assertEquals(Color.RED, returnFrom(draw).getPixel(50, 50));

		IxmeNiaStickerActivity sticker = screen(R.id.ds_photo_editor_btn_sticker, IxmeNiaStickerActivity.class);
		choice(sticker, 0).performClick();
		tap(sticker, R.id.ds_photo_editor_tool_done);
		// On the 100x100 crop, the sticker's 33-px square covers the centre pixel.
		assertEquals(Color.rgb(250, 210, 0), returnFrom(sticker).getPixel(50, 50));

		IxmeNiaTextActivity text = screen(R.id.ds_photo_editor_btn_text, IxmeNiaTextActivity.class);
		// The text is still empty, so Done must show the toast and keep the screen open.
		tap(text, R.id.ds_photo_editor_tool_done);
		assertEquals(text.getString(R.string.ds_photo_editor_text_empty), ShadowToast.getTextOfLatestToast());
		assertFalse(text.isFinishing());
		((EditText) choice(text, 0)).setText("Hi");
		Bitmap before = editor.getHdBitmap();
		tap(text, R.id.ds_photo_editor_tool_done);
		assertFalse(returnFrom(text).sameAs(before));

		Bitmap kept = editor.getHdBitmap();
		IxmeNiaCropActivity abandoned = screen(R.id.ds_photo_editor_btn_crop, IxmeNiaCropActivity.class);
		choice(abandoned, 0).performClick();
		// Back finishes with RESULT_CANCELED, so the editor keeps the very bitmap it had.
		abandoned.onBackPressed();
		assertSame(kept, returnFrom(abandoned));
	}

	@Test
	public void sdkAndAppsButtonsOpenTheirLinks() throws Exception {
		open(new Intent());
		click(R.id.ds_photo_editor_btn_sdk);
		Intent sdk = shadowOf(editor).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, sdk.getAction());
		assertEquals("https://www.sdk-home.example/", sdk.getDataString());
		click(R.id.ds_photo_editor_btn_apps);
		IxmeNiaAppsActivity apps = Robolectric.buildActivity(IxmeNiaAppsActivity.class,
				shadowOf(editor).getNextStartedActivity()).setup().get();
		// Position 1 must open the array's second link.
		apps.getListView().performItemClick(null, 1, 1);
		Intent link = shadowOf(apps).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, link.getAction());
		assertEquals(apps.getResources().getStringArray(R.array.ds_photo_editor_apps)[1], link.getDataString());
	}
}
