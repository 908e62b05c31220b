/*
 * Downloads a JSON configuration in the background and copies its "result" object into public
 * static fields that other code reads. Some values are passed through Helping2.convert, and comma
 * lists are split into arrays. When either status flag is "true" and a package list is present,
 * the task collects the listed packages that are not installed and runs one more instance instead
 * of continuing. Otherwise it opens MainActivity with the raw JSON and a flag, then finishes the
 * calling screen. The context is kept in a static field, and it must be an Activity because
 * onPostExecute casts it to one.
 */
package photo.editor.frame.stickies.addtext.style.adds;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.widget.Toast;

import org.json.JSONObject;

import photo.editor.frame.stickies.addtext.style.MainActivity;
import photo.editor.frame.stickies.addtext.style.R;
import photo.editor.frame.stickies.addtext.style.SplashScreen;

public class PopUpTask extends AsyncTask<String, Void, JSONObject>
{

	/**
	 * Static, so the most recently constructed task sets the context that every instance uses,
	 * including the second run.
	 */
	static Context mcontxt;
	String not_installed_packs;
	ProgressDialog pDialog;
	public static String service="";
	public static String service_nf="";
	public static String service_live="";
	public static String service_popular="";
	public static String service_duration="";
	public static String remove_ids="";
	public static String remove_css="";
	public static String sc_remove_ids="";
	public static String sc_remove_css="";
	public static String re_remove_ids="";
	public static String re_remove_css="";
	public static String score_url="";
	public static String re_url="";
	public static String sc_url="";
	public static String status_start;
	public static String inpage_ad="0";
	public static String status_end;
	public static String Appid;
	public static String Admob_banner;
	public static String Admob_interstitial;
	public static String Admob_native;

	public static String Adcolony_Appid;
	public static String Adcolony_Zoneid;
	
	public static String Facebook_banner;
	public static String Facebook_intesterial;
	public static String Dev_id;
	public static String App_id;
	public static String Domain_Url;
	public static String Agent="";
	public static String[] ad_ids;
	public static String[] videoad_ids;
	
	
	public static String[] adids_intrestial;
	public static String[] Banner_Ratio;
	public static String[] Interestitial_Ratio;

	public static String Rate_url;
	public static String  Email_id;
	public static String  btn_text;
	private static String addsid="63";
	/**
	 * A static initializer runs once, so this captures the country code and package name that
	 * exist when the class is first loaded.
	 */
	public static String url="https://config.example/?id="+addsid+"&c="+GetCountryCode.CountryCode+"&p="+SplashScreen.package_name;

	boolean flag=false;
	ProgressDialog pd;
	public PopUpTask(Context context)
	{
		PopUpTask.mcontxt=context;
	}

	@Override
	protected void onPreExecute() {

		try {
			pDialog = new ProgressDialog(mcontxt,R.style.AppTheme);
			pDialog.setMessage("Initializing wait...");
			pDialog.setCancelable(false);
		} catch (Exception e) {
		}

	}	@Override
	protected JSONObject doInBackground(String... urls) {
		// Ignores the execute arguments and fetches the static url; null reaches onPostExecute on
		// any fetch or parse failure.
		return new JsonClass().Getresponse2(url,mcontxt,0);
	}

	@Override
	protected void onPostExecute(JSONObject json) {
		super.onPostExecute(json);
		try {
			pDialog.dismiss();
		} catch (final Exception e) {
		}
		if(json!=null)
		{
			try {
				// Constructing Helping2 empties its shared static result list; convert itself is
				// static and needs no instance.
				new Helping2(mcontxt);
					// getJSONObject and getString throw when "result" or "status_start" is
					// missing. The rest is then skipped and MainActivity still opens with the flag
					// false. The optString calls instead give "" for missing keys.
					JSONObject result=json.getJSONObject("result");
					service=result.optString("service");
					service=Helping2.convert(service);
					service_nf=result.optString("service_nf");
					service_nf=Helping2.convert(service_nf);
					service_live=result.optString("service_live");
					service_live=Helping2.convert(service_live);
					status_start=result.getString("status_start");
					remove_ids=result.optString("remove_id");
					remove_css=result.optString("remove_css");
					
					sc_remove_ids=result.optString("sc_remove_id");
					sc_remove_css=result.optString("sc_remove_css");
					
					re_remove_ids=result.optString("re_remove_id");
					re_remove_css=result.optString("re_remove_css");
					
					score_url=result.optString("score_url");
					sc_url=result.optString("sc_url");
					re_url=result.optString("re_url");
					
					status_end=result.optString("status_end");
					Appid=result.optString("admob_appid");
					Admob_banner=result.optString("admob_banner");
					// Splitting an empty string gives a one-element array holding "", so a missing
					// key yields an array of length 1, not an empty array.
					ad_ids=Admob_banner.split(",");

					Admob_interstitial=result.optString("admob_intesterial");
					adids_intrestial=Admob_interstitial.split(",");

					Admob_native=result.optString("admob_native");
					videoad_ids=Admob_native.split(",");
					
					
					Adcolony_Appid=result.optString("adcolony_appid");
					Adcolony_Zoneid=result.optString("adcolony_zoneid");
					
					Facebook_banner=result.optString("facebook_banner");
					Facebook_intesterial=result.optString("facebook_intesterial");
					
					Dev_id=result.optString("startapp_developer");
					App_id=result.optString("startapp_appid");
					Domain_Url=result.optString("domain");
					Domain_Url=Helping2.convert(Domain_Url);
					Agent=result.optString("agent");
					Agent=Helping2.convert(Agent);
					String Banner_Ratio_String=result.optString("banner_ratio");
					Banner_Ratio=Banner_Ratio_String.split(",");
			
					String Interestitial_Ratio_String=result.optString("intesterial_ratio");
					Interestitial_Ratio=Interestitial_Ratio_String.split(",");
				
					
					String packages=result.optString("packages");
					
		
					Rate_url=result.optString("rate_url");
		
					Email_id=result.optString("email");
					btn_text=result.optString("btn_text");
					
					if(status_start.equals("true") || status_end.equals("true"))
					{
							// asked once more at most: the second answer opens the main screen, whatever it lists
							if(!packages.equals("") && not_installed_packs==null)
							{	
								
								
								// Setting a non-null value here, and passing it to the next task,
								// is what makes the second run skip this branch.
								not_installed_packs="";
								String[] splitapps=packages.split(",");
								for(int ind=0;ind<splitapps.length;ind++)
								{
									// Builds a comma list of the missing packages: for "a,b,c"
									// with only b installed, the result is "a,c".
									if(!appInstalledOrNot(splitapps[ind]))
									{
										if(not_installed_packs.equals(""))
										{
											not_installed_packs=splitapps[ind];
										}
										else
										{
											not_installed_packs=not_installed_packs+","+splitapps[ind];
										}
									}
								}
								
								// Rebuilding the URL picks up the current country code and package
								// name, which may have changed since the static initializer ran.
								url="https://config.example/?id="+addsid+"&c="+GetCountryCode.CountryCode+"&p="+SplashScreen.package_name;
								
								PopUpTask again=new PopUpTask(mcontxt);
								again.not_installed_packs=not_installed_packs;
								again.execute();
								// Returning here skips starting MainActivity; the second task does
								// that when it finishes.
								return;
							}
							// Only status_start sets the flag; status_end alone can trigger the
							// package check but leaves the flag false.
							if(status_start.equals("true"))
							{
								flag=true;	
							}
					}
			} 
			catch (Exception e) {
				e.printStackTrace();
			}
		}
		else
		{
			Toast.makeText(mcontxt,"Couldn't connect to server...",Toast.LENGTH_SHORT).show();
		}
		// Reached on success, on a null response and after a caught parse error, so the app moves
		// on even when the config failed.
		Intent i=new Intent(mcontxt,MainActivity.class);
	
		if(json!=null)
		{
			i.putExtra("Result", json.toString());
		}
		else
		{
			i.putExtra("Result", "");
		}
		i.putExtra("Flag",flag);
		// The cast requires mcontxt to be an Activity; any other Context throws here.
		mcontxt.startActivity(i);
		((Activity) mcontxt).finish();
	
	}
	/**
	 * getPackageInfo throws NameNotFoundException for a package it cannot find, which is taken to
	 * mean not installed.
	 */
	public boolean appInstalledOrNot(String uri) {
		PackageManager pm =mcontxt.getPackageManager();
		boolean app_installed = false;
		try {
			pm.getPackageInfo(uri, PackageManager.GET_ACTIVITIES);
			app_installed = true;
		} catch (PackageManager.NameNotFoundException e) {
			app_installed = false;
		}
		return app_installed;
	}

}
