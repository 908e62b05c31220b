/*
 * Turns the text behind a URL into a JSONObject or a raw string, using either Cache or a direct
 * HTTP GET. Every method catches all exceptions, prints them, and returns null, so callers must
 * handle null.
 */
package photo.editor.frame.stickies.addtext.style.adds;

import android.content.Context;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

public class JsonClass 
{

	/**
	 * Parses whatever Cache.getPage returns. Text that is not a JSON object, an empty page
	 * included, ends in null.
	 */
	public JSONObject Getresponse(String url) {
		try {
		
	   		Cache cache=new Cache();
	   		String responseString = cache.getPage(url);
			return new JSONObject(responseString);

		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
	public JSONObject Getresponse(String url,Context context) {
		try {
			
			 HttpParams httpParams = new BasicHttpParams();
		        // Connecting and reading each time out after 3000 ms, so a slow server yields null
		        // instead of blocking the calling thread for long.
		        HttpConnectionParams.setConnectionTimeout(httpParams, 3000);
		        HttpConnectionParams.setSoTimeout(httpParams, 3000);
			HttpClient client = new DefaultHttpClient(httpParams);
	        HttpGet request = new HttpGet(url);
	        HttpResponse response = client.execute(request);
	      HttpEntity entity = response.getEntity();
	        String responseString = EntityUtils.toString(entity);
	        
			return new JSONObject(responseString);

		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
	
	public JSONObject Getresponse(String url,boolean applicationreview) {
		try {
			Cache cache=new Cache();
			String responseString=cache.getPage(url);
			// Unlike the one-argument form, an empty page becomes an empty JSONObject rather than
			// null.
			if(responseString.equals(""))
			{
			   responseString="{}";	
			}
			return new JSONObject(responseString);
			

		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
	

	
	
	
	public JSONObject Getresponse2(String url,Context context,int postdata) {
		try {
		        Cache cache=new Cache();
		        
		        // The text comes from Cache.getXmlFromUrl2 and is parsed as a JSON object;
		        // anything else gives null.
		        String responseString = cache.getXmlFromUrl2(url,context,postdata);
				return new JSONObject(responseString);
				

 
			} catch (Exception e) {
				e.printStackTrace();
				return null;
			}
	}
	
	
	/**
	 * Returns the same text Getresponse2 would parse, without parsing it, so non-JSON responses
	 * come back unchanged.
	 */
	public String GetString(String url,Context context,int postdata) {
		try {
		        Cache cache=new Cache();
		        
				return cache.getXmlFromUrl2(url,context,postdata);
				

 
			} catch (Exception e) {
				e.printStackTrace();
				return null;
			}
	}
}
