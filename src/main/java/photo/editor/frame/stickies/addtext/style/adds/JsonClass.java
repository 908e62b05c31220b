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

	public JSONObject Getresponse(String url) {
		try {
		
	   		Cache cc=new Cache();
	   		String responseString = cc.getPage(url);
	   		 JSONObject jObj=new JSONObject(responseString);
			
			return jObj;

		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
	public JSONObject Getresponse(String url,Context context) {
		try {
			
			 HttpParams httpParams = new BasicHttpParams();
		        HttpConnectionParams.setConnectionTimeout(httpParams, 3000);
		        HttpConnectionParams.setSoTimeout(httpParams, 3000);
			HttpClient client = new DefaultHttpClient(httpParams);
	        HttpGet request = new HttpGet(url);
	        HttpResponse response = client.execute(request);
	      HttpEntity entity = response.getEntity();
	        String responseString = EntityUtils.toString(entity);
	        
	   	 JSONObject jObj=new JSONObject(responseString);
			
			return jObj;

		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
	
	public JSONObject Getresponse(String url,boolean applicationreview) {
		try {
			Cache cc=new Cache();
			String xmlfrmurl=cc.getPage(url);
			if(xmlfrmurl.equals(""))
			{
			   xmlfrmurl="{}";	
			}
		  	    JSONObject jObj=new JSONObject(xmlfrmurl);
			return jObj;
			

		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
	

	
	
	
	public JSONObject Getresponse2(String url,Context context,int postdata) {
		try {
		        Cache c12=new Cache();
		        
		        String xmlFromUrl2 = c12.getXmlFromUrl2(url,context,postdata); // getting XML from URL
				JSONObject jObj=new JSONObject(xmlFromUrl2);
				
				return jObj;
				

 
			} catch (Exception e) {
				e.printStackTrace();
				return null;
			}
	}
	
	
	public String GetString(String url,Context context,int postdata) {
		try {
		        Cache c12=new Cache();
		        
		        String xmlFromUrl2 = c12.getXmlFromUrl2(url,context,postdata); // getting XML from URL
				
				return xmlFromUrl2;
				

 
			} catch (Exception e) {
				e.printStackTrace();
				return null;
			}
	}
}
