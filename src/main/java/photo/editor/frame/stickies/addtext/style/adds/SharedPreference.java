/*
 * Persists two kinds of data. A favorites list is stored as one Gson JSON array under PREFS_KEY in
 * the "AOP_PREFS" preferences file, which addFavorite and removeFavorite read, change and rewrite
 * in full. Keyed ints and strings are stored in the default shared preferences through static
 * helpers. Every write uses commit, so it completes before the method returns.
 */
package photo.editor.frame.stickies.addtext.style.adds;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.google.gson.Gson;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

public class SharedPreference {
	public static final String PREFS_NAME = "AOP_PREFS";
	public static final String PREFS_KEY = "AOP_PREFS_String";
	Context context;

	public SharedPreference(Context context) {
		this.context = context;
	}


	
	/**
	 * Replaces the whole stored list with the JSON of the given one.
	 */
	public void save(Context context, List<String> favorites) {
		SharedPreferences settings;
		SharedPreferences.Editor editor;
		settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
		editor = settings.edit();
		Gson gson = new Gson();
		String jsonFavorites = gson.toJson(favorites);
		editor.putString(PREFS_KEY, jsonFavorites);
		editor.commit();
	} 
	public String getValue() {

        SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);


        // Returns the favorites JSON as stored, or null when nothing has been saved.
        return settings.getString(PREFS_KEY, null);

	}
	public void clearSharedPreference(Context context) { 
		  SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
		  
		  SharedPreferences.Editor editor = prefs.edit(); 
		  
		  // Clears every key in the AOP_PREFS file, not only the favorites entry.
		  editor.clear();
		  
		  editor.commit(); 
		  
	 }
	public void removeFavorite(Context context, String service) {
		ArrayList<String> favorites = getFavorites(context);
		if (favorites != null) {
			// Removes only the first matching entry; nothing changes if the list was never saved.
			favorites.remove(service);
			save(context, favorites);
		}
		}
	public void addFavorite(Context context, String service) {
		List<String> favorites = getFavorites(context);
		// The first add creates the list; duplicates are kept, since nothing checks for them.
		if (favorites == null)
			favorites = new ArrayList<String>();
		favorites.add(service);
		save(context, favorites);
		}
	public ArrayList<String> getFavorites(Context context) {
		SharedPreferences settings;
		List<String> favorites;
		settings = context.getSharedPreferences(PREFS_NAME,Context.MODE_PRIVATE);
			if (settings.contains(PREFS_KEY))
			{
			String jsonFavorites =settings.getString(PREFS_KEY, null);
			Gson gson = new Gson();
			String[] favoriteItems = gson.fromJson(jsonFavorites,String[].class);
			// Arrays.asList is fixed-size, so it is copied into an ArrayList that add and remove
			// can change. Returns null when no list has been stored.
			favorites = Arrays.asList(favoriteItems);
			favorites = new ArrayList<String>(favorites);
			} 
			else
			return null;
		return (ArrayList<String>) favorites;
		}
	/**
	 * Removes only the favorites entry and leaves other keys in the file.
	 */
	public void removeValue(Context Mycontext) {
		SharedPreferences.Editor editor = Mycontext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit();
		editor.remove(PREFS_KEY);
		editor.commit();
	}
	
	
	
	
	
	// shared prefrence function is save the value and get value.
	public static void SaveInt(String Key, int Current, Context context) {

		SharedPreferences.Editor editor = PreferenceManager
				.getDefaultSharedPreferences(context).edit();
		editor.putInt(Key, Current);

		editor.commit(); 

	}
	
	public static void SaveString(String Key, String Current, Context context) {

		SharedPreferences.Editor editor = PreferenceManager
				.getDefaultSharedPreferences(context).edit();
		editor.putString(Key, Current);

		editor.commit();

	}
	// used when to use the get the value of the saved value
	public static int getIntValue(String Key, Context context) {

		SharedPreferences prefs = PreferenceManager
				.getDefaultSharedPreferences(context);
		 

		// A missing key reads as 0, which cannot be told apart from a stored 0.
		return prefs.getInt(Key, 0);
	}

	public static String getValue(String Key, Context context) {

		SharedPreferences prefs = PreferenceManager
				.getDefaultSharedPreferences(context);

		// A missing key reads as a single space, not null.
		return prefs.getString(Key, " ");
	}
	// function for getting the current date
				public static String getCurrentDate()
				{
					Calendar c = Calendar.getInstance();
					// Gives day, month and four-digit year separated by " / ", with a trailing
					// space, in the default time zone.
					SimpleDateFormat df = new SimpleDateFormat("dd / MM / yyyy ");
					
					return df.format(c.getTime());
				}
}
