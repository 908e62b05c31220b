/*
 * Drives the app's launch path under Robolectric: SplashScreen's PopUpTask fetches JSON from a
 * local ConfigServer, and the first test checks the "Result" and "Flag" extras it hands to
 * MainActivity when the file is served, when the server is gone, and when packages are listed. The
 * second test clicks MainActivity's pick button, answers its image request and checks that the
 * picked Uri reaches IxmeNiaActivity. The helper start() needs a server created first, since it
 * copies that server's port into the static PopUpTask.url before building SplashScreen.
 */
package photo.editor.frame.stickies.addtext.style;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import com.ixmenia.sdk.activity.IxmeNiaActivity;
import com.sun.net.httpserver.HttpServer;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import photo.editor.frame.stickies.addtext.style.adds.GetCountryCode;
import photo.editor.frame.stickies.addtext.style.adds.PopUpTask;
import photo.editor.frame.stickies.addtext.style.adds.SharedPreference;
import stubs.ConfigServer;

@RunWith(RobolectricTestRunner.class)
public class AppTest {

	/** Starts the app at its launcher screen and returns what PopUpTask opens next. */
	private Intent start(HttpServer server) throws InterruptedException {
		// Set before the activity is built, so anything reading PopUpTask.url during setup()
		// already sees this server's port.
		PopUpTask.url = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
		SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
		Intent next = null;
		// Polls up to 1000 times, 10 ms apart (about 10 s): sleeping lets work on other threads
		// progress, idling the main looper runs what they posted, and the loop ends at the first
		// recorded activity start.
		for (int i = 0; i < 1000 && next == null; i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
			next = shadowOf(splash).getNextStartedActivity();
		}
		// If nothing started in time, next stays null and the following assertion fails with a
		// NullPointerException instead of a readable message.
		assertTrue(splash.isFinishing());
		assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
		return next;
	}

	@Test
	public void startHandsTheServedConfigurationToMainActivity() throws Exception {
		HttpServer server = ConfigServer.start(Paths.get("stubs/config.json"));
		Intent main = start(server);
		server.stop(0);
		String served = new String(Files.readAllBytes(Paths.get("stubs/config.json")), "UTF-8");
		// Both sides go through JSONObject.toString(), so whitespace and layout in the file do not
		// affect the comparison.
		assertEquals(new JSONObject(served).toString(), main.getStringExtra("Result"));
		assertTrue(main.getBooleanExtra("Flag", false));

		// no answer (a port nothing listens on any more): the toast, and MainActivity all the same
		server = ConfigServer.start(Paths.get("stubs/config.json"));
		// Stopped before start(), so the port written into PopUpTask.url refuses connections.
		server.stop(0);
		main = start(server);
		assertEquals("Couldn't connect to server...", ShadowToast.getTextOfLatestToast());
		assertEquals("", main.getStringExtra("Result"));
		assertFalse(main.getBooleanExtra("Flag", true));

		// listed packages: PopUpTask asks its host once more (here the body kept for that url answers,
		// listing them again) and then goes on
		String listing = "{\"result\":{\"status_start\":\"true\",\"packages\":\"no.such.app\"}}";
		Path json = Files.write(Files.createTempFile("config", ".json"), listing.getBytes("UTF-8"));
		// The key must be the exact url PopUpTask requests, built from the country code and
		// package name, or the stored body is not found.
		SharedPreference.SaveString("https://config.example/?id=63&c=" + GetCountryCode.CountryCode + "&p="
				+ SplashScreen.package_name, listing, RuntimeEnvironment.getApplication());
		server = ConfigServer.start(json);
		main = start(server);
		server.stop(0);
		// Only Flag is checked here; Result is left unasserted.
		assertTrue(main.getBooleanExtra("Flag", false));
	}

	@Test
	public void mainActivityOpensTheEditorOnThePickedPhoto() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.findViewById(R.id.btn_pick_photo).performClick();
		ShadowActivity phone = shadowOf(main);
		// Robolectric records startActivityForResult instead of showing a picker, so the test
		// reads the request and answers it itself.
		Intent pick = phone.getNextStartedActivityForResult().intent;
		assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
		assertEquals("image/*", pick.getType());
		Uri photo = Uri.parse("content://media/photo/1");
		// Delivers RESULT_OK with the Uri to MainActivity as the picker would, which should start
		// the editor.
		phone.receiveResult(pick, Activity.RESULT_OK, new Intent().setData(photo));
		Intent editor = phone.getNextStartedActivity();
		assertEquals(IxmeNiaActivity.class.getName(), editor.getComponent().getClassName());
		assertEquals(photo, editor.getData());
	}
}
