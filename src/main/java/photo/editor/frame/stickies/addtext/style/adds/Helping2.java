/*
 * Fetches web pages and cuts text out of them in chains of calls, and transforms strings with a
 * key. getCurl2 fills {n} placeholders in its URL, tags, form data and headers from the static
 * result list. It then sends a GET or a form POST, with HTTP credentials taken from the URL or
 * from an Authorization header, and appends the text found between the start and end tags to that
 * same list. Entry n written by one call is therefore what {n} expands to in later calls, and
 * constructing a Helping2 empties the list so a new chain starts from index 0. convert applies a
 * repeating XOR key built from developer_id, getXMLFromEncodedUrl runs the first line of a fetched
 * page through it, and the remaining helpers escape URLs, collect .mp4 links or slice text between
 * markers.
 */
package photo.editor.frame.stickies.addtext.style.adds;

import android.content.Context;
import android.util.Base64;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.auth.AuthScope;
import org.apache.http.auth.UsernamePasswordCredentials;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;

public class Helping2 {

    public static String start_app_id="YOUR_STARTAPP_APP_ID";
    // also serves as the key for convert()
    public static String developer_id="YOUR_DEVELOPER_ID";
    public static String admob_id="ca-app-pub-0000000000000000/0000000000";
    OutputStreamWriter wr;
    String servicePath;
    Context context;
    /**
     * Shared by all instances and all getCurl2 calls: index n holds the text extracted by the n-th
     * successful call since the last constructor ran.
     */
    public static ArrayList<String> result ;
    public Helping2(Context context)
    {
        this.context=context;
        // Because the field is static, this discards the results of any earlier chain, including
        // results another instance still expects to read.
        result = new ArrayList<String>();
    }

    /**
     * Returns null on every path; the output is the entry appended to result. On any exception
     * (network, a form pair without =, a malformed Authorization value) nothing is appended, so
     * the next call's extraction takes the index this one would have used.
     */
    public String getCurl2(String serviceurl,String start_tag,String end_tag,String post_data,String header) {
        String url=serviceurl;
        String start_tags=start_tag;
        String end_tags=end_tag;
        String post_datas_value=post_data;
        String header_value=header;

        try {
            // substitute {n} placeholders with earlier results
            for(int i=0;i<result.size();i++)
            {
                if(url.equals("{"+i+"}"))
                {
                    url=url.replaceAll(Pattern.quote("{"+i+"}"), result.get(i));
                }
                else
                {
                    url=url.replaceAll(Pattern.quote("{"+i+"}"), URLEncoder.encode(result.get(i), "UTF-8"));
                }
                // Tags and header values get the raw text, because they are matched or sent
                // literally rather than embedded in a URL.
                start_tags=start_tags.replaceAll(Pattern.quote("{"+i+"}"), result.get(i));
                end_tags=end_tags.replaceAll(Pattern.quote("{"+i+"}"), result.get(i));
                // Embedded placeholders are encoded here because the form data is later split on &
                // and = and then decoded, so encoding keeps a result that contains & or = inside a
                // single value.
                if(post_datas_value.equals("{"+i+"}"))
                {
                    post_datas_value=post_datas_value.replaceAll(Pattern.quote("{"+i+"}"), result.get(i));
                }
                else
                {
                    post_datas_value=post_datas_value.replaceAll(Pattern.quote("{"+i+"}"), URLEncoder.encode(result.get(i), "UTF-8"));
                }
                header_value=header_value.replaceAll(Pattern.quote("{"+i+"}"), result.get(i));
            }

                DefaultHttpClient httpClient = new DefaultHttpClient();

            //----------------Check If Url Contains Http Auth Then Pass Http Auth---------------//
                                                if(url.contains("@"))
                                                {
                                                    String[] spliturl=url.split("@");
                                                    if( url.contains("http://"))
                                                    {
                                                        url="http://"+spliturl[1];
                                                        spliturl[0]=spliturl[0].replace("http://","");
                                                    }
                                                    else if( url.contains("https://"))
                                                    {
                                                        url="https://"+spliturl[1];
                                                        spliturl[0]=spliturl[0].replace("https://","");
                                                    }
                                                    else
                                                    {
                                                        // Without a known scheme the address is just the
                                                        // part after the first @, and the credentials part
                                                        // is used as it stands.
                                                        url=spliturl[1];
                                                    }
                                                    // The username is the text before the first colon
                                                    // and the password the text between the first and
                                                    // second colons. A credentials part with no colon
                                                    // throws, and the call appends nothing.
                                                    String[] credetials=spliturl[0].split(":");
                                                    String password=credetials[1];
                                                    String username=credetials[0];

                                                    httpClient.getCredentialsProvider().setCredentials(AuthScope.ANY, new UsernamePasswordCredentials(username, password));
                                                }
            //------------------------End Passing Http Auth----------------------//

            HttpRequestBase request = null;
            //--------------Check If Post Data Then Insert Post Data-------------//
                                    if(!post_datas_value.equals(""))
                                    {
                                        List<NameValuePair> params = new ArrayList<NameValuePair>();
                                        // Non-empty form data makes the request a POST. Pairs are
                                        // joined by &, and each is split at its first = only, so
                                        // values may themselves contain =. Each name and value is
                                        // decoded here and re-encoded by UrlEncodedFormEntity.
                                        String[] post_array_data=post_datas_value.split("&");
                                        for(int p=0;p<post_array_data.length;p++)
                                        {

                                            String[] rowarray=post_array_data[p].split("=",2);
                                            params.add(new BasicNameValuePair(URLDecoder.decode(rowarray[0], "UTF-8"), URLDecoder.decode(rowarray[1], "UTF-8")));
                                        }

                                        request = new HttpPost(url);
                                        ((HttpPost) request).setEntity(new UrlEncodedFormEntity(params));
                                    }
            //---------------------End Inserting Post Data -------------------//
                                   else
                                    {
                                        // Empty form data means a plain GET to the substituted
                                        // URL.
                                        request=new HttpGet(url);
                                    }
            //----------------------Inserting Header Values ------------------------//
                                                    if(!header_value.equals(""))
                                                    {
                                                        // Headers are name=value entries separated by |. An
                                                        // entry whose name contains Authorization is not
                                                        // sent as a header. Instead, the second
                                                        // space-separated word of its value (as in "Basic
                                                        // <base64>") is Base64-decoded to user:pass and set
                                                        // as client credentials, so the client answers the
                                                        // server's auth challenge itself.
                                                        String[] header_child=header_value.split("\\|");
                                                        for(int c=0;c<header_child.length;c++)
                                                        {
                                                            String[] header_row=header_child[c].split("=",2);
                                                            if(header_row[0].contains("Authorization"))
                                                            {
                                                                String ensodeResult=header_row[1].split(" ")[1];
                                                                byte[] decoded = Base64.decode(ensodeResult, Base64.DEFAULT);
                                                                String authvalue=new String(decoded, "UTF-8");
                                                                String[] credetials=authvalue.split(":");
                                                                String password=credetials[1];
                                                                String username=credetials[0];
                                                                httpClient.getCredentialsProvider().setCredentials(AuthScope.ANY, new UsernamePasswordCredentials(username, password));
                                                            }
                                                            else
                                                            {
                                                                // Each entry is split at its first = only. setHeader
                                                                // replaces any earlier header with the same name, so
                                                                // of duplicate names the last one wins.
                                                                request.setHeader(header_row[0], header_row[1]);
                                                            }
                                                        }
                                                    }



            //--------------Get Url Execution---------------//
                                                   HttpResponse response=httpClient.execute(request);
                                                   String responseBody = EntityUtils.toString(response.getEntity());

            //----------start tag and end tag is not null then its find here----------------//

            int starttag=0;
            // By default the whole body is kept; each tag that is given narrows one bound.
            int endtag=responseBody.length();
            if(!start_tags.equals(""))
            {
                // If the start tag is absent, indexOf gives -1, and the check below then keeps the
                // whole body.
                starttag=responseBody.indexOf(start_tags);
                if(starttag>=0) starttag+=start_tags.length();

            }
            if(!end_tags.equals(""))
            {
                // The end tag is searched only from the start position onward. For the body
                // "x<a>42</b>" with tags "<a>" and "</b>", the start is 4 and the end is 6, so
                // "42" is appended.
                endtag=responseBody.indexOf(end_tags, starttag);

            }
            // A missing end tag also falls back to appending the whole body.
            if(starttag>=0 && endtag>=0)
            {
                result.add(responseBody.substring(starttag, endtag));
            }
            else
            {
                result.add(responseBody);
            }

            System.out.println("Result= "+result);
            return null;
        }
        catch(Exception e)
        {
            System.out.println("Result= "+result);
            e.printStackTrace();
            return null;

        }

    }


    /**
     * Key entry k is the low five bits of developer_id's k-th character, using at most its first
     * 32 characters. A text character is changed only if one of its bits 5 to 7 is set. XOR with a
     * value under 32 leaves those bits alone, so the same test passes again and applying convert
     * twice with one key gives back the input. For example, key character 'A' (65) gives 1, which
     * turns 'b' (98) into 'c' (99) and back.
     */
    public static String convert(String intext) {
            // This check comes before the null check, so an empty key returns the input unchanged,
            // null included.
            if(developer_id.equals(""))
            {
                return  intext;
            }
            if (intext == null) return "";
            char[] chars=intext.toCharArray();
            // Stripping spaces rewrites the static field itself, so later calls and other readers
            // see the key without them.
            developer_id=developer_id.replace(String.valueOf(' '), "");

            // A key shorter than eight characters after stripping turns the conversion off.
            if (developer_id.length() < 8) {
                return intext;
            }

            int lenkey = (developer_id.length()<32)?developer_id.length():32;
             ArrayList<Integer> key = new ArrayList<Integer>();

            for (int i=0; i<lenkey; i++) {
                key.add(developer_id.charAt(i) & 31);
            }

            int intextLen =  intext.length();
            int cnt = 0;
            String sb="";
            for (int i=0; i<intextLen; i++)
            {
                int intextean = intext.charAt(i) ;
                if ((intextean & 224) > 0)
                	 intextean ^= key.get(cnt); 
                 chars[i]=(char)intextean;
                 sb+=String.valueOf(chars[i]);
                // The key position advances for every character, including skipped ones such as
                // newlines, so only a character's position in the text selects its key entry.
                cnt++;
                if (cnt == lenkey) cnt = 0;
            }
            return  sb;
	}
    /**
     * Reads only the first line of the response body and passes it through convert. Returns null
     * on any exception or when the content stream is null. An empty body makes readLine return
     * null, which convert turns into "" unless the key is empty.
     */
    public String getXMLFromEncodedUrl(String  encurl)
    {
      String url_data=null;
        try
        {
            DefaultHttpClient httpClient = new DefaultHttpClient();
            HttpGet request=new HttpGet(encurl);
            HttpResponse httpResponse = httpClient.execute(request);
            HttpEntity httpEntity = httpResponse.getEntity();
            InputStream is = httpEntity.getContent();
            if (is != null) 
        	{
                    BufferedReader reader = new BufferedReader(new InputStreamReader(is));
                    url_data=reader.readLine();
                    url_data=convert(url_data);

            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        return url_data;

    }
    // escapes URL special characters into uXXXX sequences
    public String  encodeUrl(String url)
    {
    	// None of the replacement strings contain a character replaced by a later step, so the
    	// order of the steps does not matter. For example, "a=b" becomes "au00253Db".
    	url=url.replace(":","u00253A");
    	url=url.replace("/","u00252F");
    	url=url.replace("?","u00253F");
    	url=url.replace("=","u00253D");
    	url=url.replace("&","u002526");
    	url=url.replace("%","u002525");
    	return url;
    	
    }
    public  List<String> extractUrls(String contentPage)
  	{
  	    List<String> containedUrls = new ArrayList<String>();
  	    // Matches a scheme, then one or more "//" or single backslashes, then a run of URL
  	    // characters that stops at quotes and spaces. Only matches containing ".mp4" are kept.
  	    String urlRegex = "((https?|ftp|gopher|telnet|file):((//)|(\\\\))+[\\w\\d:#@%/;$()~_?\\+-=\\\\\\.&]*)";
  	    Pattern pattern = Pattern.compile(urlRegex, Pattern.CASE_INSENSITIVE);
  	    Matcher urlMatcher = pattern.matcher(contentPage);

  	    while (urlMatcher.find())
  	    {
  	    	String containedUrl = contentPage.substring(urlMatcher.start(0),
  	       	        urlMatcher.end(0));
  	       	if(containedUrl.contains(".mp4"))
  	       	{
  	       	   	containedUrl=containedUrl.replaceAll("\\\\/", "/") ;
  	       	    containedUrls.add(containedUrl);	
  	       	}
  	    
  	    }

  	    return containedUrls;
  }
    /**
     * Returns the shortest text between the first occurrence of start and the next end after it,
     * both matched literally. The match cannot cross a line break, because "." does not match one.
     * For example, start "[" and end "]" in "a[1]b[2]" give "1"; no match gives an empty string.
     */
    public String TextBetween(String start ,String end,String srcString) {

        Pattern p = Pattern.compile(Pattern.quote(start)+"(.*?)"+Pattern.quote(end));
        Matcher m = p.matcher(srcString);
        if(m.find()){
            return m.group(1);
        }
        else
        {
            return "";
        }
    }
}
