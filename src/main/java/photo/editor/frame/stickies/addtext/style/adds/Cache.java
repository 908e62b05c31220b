package photo.editor.frame.stickies.addtext.style.adds;

import android.content.Context;

import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

public class Cache
{
	// GET: the body, or "" when the request fails
	public String getPage(String url) {
		try {
			return EntityUtils.toString(new DefaultHttpClient().execute(new HttpGet(url)).getEntity());
		} catch (Exception e) {
			return "";
		}
	}

	// GET that keeps each good body under its url, and answers with the kept one when the fetch fails
	public String getXmlFromUrl2(String url, Context context, int postdata) {
		String body = getPage(url);
		// An empty body counts as a failure, so it never replaces a kept one.
		if (body.equals("")) {
			return SharedPreference.getValue(url, context);
		}
		SharedPreference.SaveString(url, body, context);
		return body;
	}
}
