/*
 * Static helpers shared by the activities and adapters. They give typed reads and writes on the
 * private SharedPreferences file "store", and a blocking HTTP fetch that returns a body as text.
 * url_align turns a raw address into an encoded URI before it is fetched or handed to Picasso.
 * web_Data blocks, so the activities call it inside AsyncTask background work.
 */
package tamil.video.status.tamill;

import android.content.Context;
import android.content.SharedPreferences;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URL;

public class Control 
{
	public static int getint(String key, Context c) {
		
			SharedPreferences pref = c.getSharedPreferences("store",
					Context.MODE_PRIVATE);
			// Missing keys read as 0 here, as "" in getstr and as 0 in getLong.
			return pref.getInt(key, 0);
		}
	public static String getstr(String key, Context c) {
		
			SharedPreferences pref = c.getSharedPreferences("store",
					Context.MODE_PRIVATE);
			return pref.getString(key, "");
		}
	public static void storestr(String key, String value, Context c) {
	
			SharedPreferences settings = c.getSharedPreferences("store",Context.MODE_PRIVATE);
			SharedPreferences.Editor editor = settings.edit();
			editor.putString(key, value);
			// apply queues the write in the background and commit then writes synchronously, so
			// the value is stored before the method returns.
			editor.apply();
			editor.commit();
		}
    public static void storeint(String key, int value, Context c) {
	
		      SharedPreferences settings = c.getSharedPreferences("store",Context.MODE_PRIVATE);
		      SharedPreferences.Editor editor = settings.edit();
		      editor.putInt(key, value);
		      editor.apply();
		      editor.commit();
		}
	public static void storeLong(String key, long value, Context c) {
		
			SharedPreferences settings = c.getSharedPreferences("store",
					Context.MODE_PRIVATE);
			SharedPreferences.Editor editor = settings.edit();
			editor.putLong(key, value);
			editor.apply();
			editor.commit();
	}
	public static long getLong(String key, Context c) {
			SharedPreferences pref = c.getSharedPreferences("store",
					Context.MODE_PRIVATE);
			return pref.getLong(key, 0);
		}
	public static String web_Data(String url)
	{
		String res="";
		HttpURLConnection c = null;
		try {
			URL u = new URL(url);
			c = (HttpURLConnection) u.openConnection();
			// Each line gets a trailing "\n", so a non-empty body always ends with a newline that
			// callers trim off.
			BufferedReader rd = new BufferedReader(new InputStreamReader(c.getInputStream(),"UTF-8"));
			String line = null;
			while((line= rd.readLine()) != null)
			{
				res+=line+"\n";
			}
			rd.close();
		} catch (Exception e) {
			// Any failure, even partway through reading, discards what was already read and
			// returns the empty string.
			res="";
		} finally {
			if(c!=null) c.disconnect();
		}
		return res;
	}
    // rebuilds the address as an encoded URI, keeping its scheme
    static URI url_align(String ur)
    {
        try
        {
            URL url = new URL(ur);
            return new URI(url.getProtocol(),url.getHost(), url.getPath(), url.getQuery(), null);
        }
        catch(Exception ex)
        {
            return null;
        }
    }
	
	
	
}
