// Stand-in for the phone: runs the app in Robolectric from the launcher's SplashScreen, through
// PopUpTask (with ConfigServer up) to MainActivity and, given -Dimage=FILE, answers MainActivity's
// photo request with that file and opens the editor. It prints each screen's activity and visible
// texts and writes a PNG of each screen under target/.
package stubs;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixmenia.sdk.activity.IxmeNiaActivity;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Paths;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import photo.editor.frame.stickies.addtext.style.MainActivity;
import photo.editor.frame.stickies.addtext.style.R;
import photo.editor.frame.stickies.addtext.style.SplashScreen;
import photo.editor.frame.stickies.addtext.style.adds.PopUpTask;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

	@Test
	public void start() throws Exception {
		HttpServer server = ConfigServer.start(Paths.get("stubs/config.json"));
		PopUpTask.url = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
		try {
			Activity splash = show(Robolectric.buildActivity(SplashScreen.class).setup().get(), "splash");
			Intent next = null;
			for (int i = 0; i < 500 && next == null; i++) {
				Thread.sleep(20);
				shadowOf(Looper.getMainLooper()).idle();
				next = shadowOf(splash).getNextStartedActivity();
			}
			if (ShadowToast.getTextOfLatestToast() != null) {
				System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
			}
			Activity main = show(Robolectric.buildActivity(MainActivity.class, next).setup().get(), "main");
			String image = System.getProperty("image");
			if (image == null) {
				return;
			}
			main.findViewById(R.id.btn_pick_photo).performClick();
			ShadowActivity phone = shadowOf(main);
			phone.receiveResult(phone.getNextStartedActivityForResult().intent, Activity.RESULT_OK,
					new Intent().setData(Uri.fromFile(new File(image))));
			show(Robolectric.buildActivity(IxmeNiaActivity.class, phone.getNextStartedActivity()).setup().get(), "editor");
		} finally {
			server.stop(0);
		}
	}

	private static Activity show(Activity activity, String name) throws Exception {
		System.out.println("== " + activity.getClass().getName() + (activity.isFinishing() ? " (finished)" : ""));
		View screen = activity.getWindow().getDecorView();
		printTexts(screen);
		Bitmap shot = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
		screen.draw(new Canvas(shot));
		try (FileOutputStream out = new FileOutputStream("target/screen-" + name + ".png")) {
			shot.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("screen: target/screen-" + name + ".png");
		return activity;
	}

	private static void printTexts(View view) {
		if (view instanceof TextView && view.isShown() && ((TextView) view).getText().length() > 0) {
			System.out.println("  " + ((TextView) view).getText());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				printTexts(((ViewGroup) view).getChildAt(i));
			}
		}
	}
}
