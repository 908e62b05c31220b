/*
 * Tests the adds helpers against an HttpServer bound to a free loopback port before each test and
 * stopped after it. Helping2's requests are checked through its static result list, one entry per
 * getCurl2 call in order, while "/echo" reflects method, query, body and the X-Token header so the
 * test sees how each template was filled. The other tests check JsonClass and Cache, including
 * their fallback to a stored body once the server stops, and SharedPreference's favorites list and
 * single values with their defaults.
 */
package photo.editor.frame.stickies.addtext.style.adds;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;

import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.Arrays;
import java.util.Scanner;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AddsTest {

	/**
	 * Robolectric's application context, which backs the SharedPreferences the cache and
	 * preference helpers write to.
	 */
	private final Context context = RuntimeEnvironment.getApplication();
	private HttpServer server;
	private String base;
	/** What the server answers at "/"; at "/echo" it tells what it was asked, between junk. */
	private String reply = "";

	@Before
	public void startServer() throws Exception {
		// Port 0 lets the system pick a free port; base is built from the real port after start.
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", exchange -> {
			String body = reply;
			if (exchange.getRequestURI().getPath().equals("/echo")) {
				body = "junk[" + exchange.getRequestMethod() + " " + exchange.getRequestURI().getQuery() + " "
						+ new Scanner(exchange.getRequestBody()).useDelimiter("\\A").next() + " "
						+ exchange.getRequestHeaders().getFirst("X-Token") + "]junk";
			}
			byte[] bytes = body.getBytes("UTF-8");
			// HttpServer reads 0 as a chunked body of unknown length and -1 as no body, so an
			// empty reply is sent as -1.
			exchange.sendResponseHeaders(200, bytes.length == 0 ? -1 : bytes.length);
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(bytes);
			}
		});
		server.start();
		base = "http://127.0.0.1:" + server.getAddress().getPort();
	}

	@After
	public void stopServer() {
		server.stop(0);
	}

	@Test
	public void helping2Calls() {
		Helping2 helping = new Helping2(context);
		reply = "abc";
		helping.getCurl2(base + "/", "", "", "", "");
		// Query and post templates take {0}, the first result "abc"; post data makes it a POST,
		// "X-Token={0}" sets that header, and the tags cut out the text inside the echo's junk.
		helping.getCurl2(base + "/echo?q={0}", "[", "]", "name={0}", "X-Token={0}|Accept=text/plain");
		// a missing start or end tag keeps the whole body; a result goes into post data encoded once
		reply = "a&b c";
		helping.getCurl2(base + "/", "<<", "", "", "");
		// Start tag "a" is found but "#" is not, so the whole body is kept.
		helping.getCurl2(base + "/", "a", "#", "", "");
		// {2} is the third result "a&b c", encoded once to a%26b+c; "eq=x=y" encodes everything
		// after the first '=' as x%3Dy. With no query and no X-Token the echo shows null for both.
		helping.getCurl2(base + "/echo", "[", "]", "v={2}&empty=&eq=x=y", "");
		assertEquals(Arrays.asList("abc", "POST q=abc name=abc abc", "a&b c", "a&b c",
				"POST null v=a%26b+c&empty=&eq=x%3Dy null"), Helping2.result);

		String hidden = Helping2.convert("http://a.example/x?y=1");
		assertNotEquals("http://a.example/x?y=1", hidden);
		// Applying convert twice returns the input, so the same call both hides and restores a
		// url.
		assertEquals("http://a.example/x?y=1", Helping2.convert(hidden));
		reply = hidden + "\nsecond line";
		// Only the first line of the body is converted back; the second line is ignored.
		assertEquals("http://a.example/x?y=1", helping.getXMLFromEncodedUrl(base + "/"));

		assertEquals("httpu00253Au00252Fu00252Fau00252Fu00253Fbu00253Dcu002526du002525",
				helping.encodeUrl("http://a/?b=c&d%"));
		// Only .mp4 links are returned, with JSON-escaped "\/" turned back into "/"; the page link
		// is left out.
		assertEquals(Arrays.asList("http://a.example/v.mp4", "https://b.example/w.mp4"), helping.extractUrls(
				"see http://a.example/v.mp4 or \"https:\\/\\/b.example\\/w.mp4\", not http://c.example/page"));
		// The first match wins, and no match gives "" rather than null.
		assertEquals("x", helping.TextBetween("<b>", "</b>", "a<b>x</b><b>y</b>"));
		assertEquals("", helping.TextBetween("<i>", "</i>", "a<b>x</b>"));
	}

	@Test
	public void jsonClassAndCache() throws Exception {
		JsonClass json = new JsonClass();
		reply = "{\"a\":1}";
		assertEquals(1, json.Getresponse(base + "/").getInt("a"));
		assertEquals(1, json.Getresponse(base + "/", context).getInt("a"));
		assertEquals(1, json.Getresponse2(base + "/", context, 0).getInt("a"));
		assertEquals("{\"a\":1}", json.GetString(base + "/", context, 0));
		reply = "";
		// With the flag true an empty body yields an empty JSONObject; without it, null.
		assertEquals(0, json.Getresponse(base + "/", true).length());
		assertNull(json.Getresponse(base + "/"));

		// the body kept for a url answers when its server is gone
		server.stop(0);
		// The plain page fetch gives "" once the server is gone, while the context-aware call
		// below falls back to the body stored earlier for this url.
		assertEquals("", new Cache().getPage(base + "/"));
		assertEquals("{\"a\":1}", new Cache().getXmlFromUrl2(base + "/", context, 0));
		// A url never fetched has nothing stored, so null.
		assertNull(json.Getresponse2(base + "/other", context, 0));
	}

	@Test
	public void sharedPreference() {
		SharedPreference preference = new SharedPreference(context);
		// Null, not an empty list, until a favorite is added.
		assertNull(preference.getFavorites(context));
		preference.addFavorite(context, "a");
		preference.addFavorite(context, "b");
		preference.removeFavorite(context, "a");
		assertEquals(Arrays.asList("b"), preference.getFavorites(context));
		// The favorites list is stored as a JSON array string.
		assertEquals("[\"b\"]", preference.getValue());
		preference.clearSharedPreference(context);
		assertNull(preference.getFavorites(context));

		SharedPreference.SaveString("k", "v", context);
		SharedPreference.SaveInt("n", 3, context);
		assertEquals("v", SharedPreference.getValue("k", context));
		assertEquals(3, SharedPreference.getIntValue("n", context));
		// A missing string reads as a single space and a missing int as 0.
		assertEquals(" ", SharedPreference.getValue("missing", context));
		assertEquals(0, SharedPreference.getIntValue("missing", context));
	}
}
