package photo.editor.frame.stickies.addtext.style;

import android.app.Activity;
import android.os.Bundle;

import photo.editor.frame.stickies.addtext.style.adds.PopUpTask;

public class SplashScreen extends Activity
{
	/**
	 * Null until this screen's onCreate sets it.
	 */
	public static String package_name;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_splash);
		// PopUpTask builds its url from package_name when the class loads, so this comes first.
		package_name = getPackageName();
		// PopUpTask opens MainActivity and finishes this screen.
		new PopUpTask(this).execute();
	}
}
