package photo.editor.frame.stickies.addtext.style.adds;

import java.util.Locale;

public class GetCountryCode
{
	// the device's country, sent to the ad-configuration server
	public static String CountryCode = Locale.getDefault().getCountry();
}
