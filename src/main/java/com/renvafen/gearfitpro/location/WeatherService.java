/*
 * Fetches current conditions for a latitude and longitude in two HTTPS steps. A lookup, tried up
 * to four times, yields a location "Key" from its JSON reply. A single conditions request for that
 * key then returns a JSON array whose first element supplies the time, text, icon, day flag and
 * Metric/Imperial temperatures. Each URL is built from fragments decrypted with one AesDecryptor
 * key generated per call. Every failure ends in null rather than an exception, and mapWeatherIcon
 * plus the "Preferencias" store complete the WeatherData.
 */
package com.renvafen.gearfitpro.location;

import android.content.Context;
import android.os.StrictMode;

import com.renvafen.gearfitpro.PreferenceStore;
import com.renvafen.gearfitpro.core.AesDecryptor;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;

import javax.crypto.SecretKey;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;

import org.json.JSONArray;
import org.json.JSONObject;

public final class WeatherService
{

	private final String TAG = "weather";
	private final Context mContext;

	public WeatherService(Context context)
	{
		super();
		this.mContext = context;
	}
	
	public final WeatherData fetchWeather(double lat, double lon)
	{
		// Declared outside the try because the conditions request later reuses the same key.
		SecretKey usedkey = null;
		String location;
		try
		{
			// Replaces the calling thread's StrictMode policy with one permitting everything, so
			// the network calls below are not refused on a thread whose policy forbids them. The
			// new policy stays in place after this method returns.
			StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
			StrictMode.setThreadPolicy(policy);
			usedkey = AesDecryptor.Companion.generateKey();
			if (usedkey == null)
			{
				return null;
			}

            // The coordinates sit between two decrypted fragments, joined by a comma; for example,
            // lat 48.85 and lon 2.35 become "48.85,2.35". openConnection does not contact the
            // server yet.
            HttpsURLConnection httpsurlConnection = (HttpsURLConnection) new URL(
                    AesDecryptor.Companion.decrypt(AesDecryptor.Companion.hexToBytes("29BE9005E484F6F0DD4AC5962474CDC6A4BBA8EC2915FC0CB09D4F6F97B77EDB1E755AA72F712C07831E5F18B70C53ABA8998759E78AF5499EF457395A50765208C5230106C477DE2C56FD8FE96DB4E2"), usedkey) +
                            lat +
                            ',' +
                            lon +
                            AesDecryptor.Companion.decrypt(AesDecryptor.Companion.hexToBytes("5C2A52D89816251E79246FB0EC0BBC1E5ECFEE558244DB6DC34B738EDDDD27566BF8DC1B8CBDEBDE2EAC70CFDA61FE556DA898BFBE2C0551E55C088F5DFB0BDF"), usedkey)).openConnection();
			if (httpsurlConnection != null)
			{
				// Starts as null so that, if all four attempts fail, the check after the try
				// returns null.
				location = null;
				// Try the location key lookup up to four times
				for (int r = 0; r <= 3; r = r + 1)
				{
					try
					{
						// A used connection cannot be set up again, so each retry opens a new one.
						if (r > 0) httpsurlConnection = (HttpsURLConnection) httpsurlConnection.getURL().openConnection();
						// Each attempt builds its own TLS context, where the three nulls select
						// the default key managers, trust managers and random source.
						SSLContext contextossl = SSLContext.getInstance("TLS");
						contextossl.init(null, null, null);
						httpsurlConnection.setSSLSocketFactory(contextossl.getSocketFactory());
						
						// Each attempt can wait up to 2.5 s to connect and 2.5 s per read, so four
						// failing attempts can take several times that.
						httpsurlConnection.setConnectTimeout(2500);
						httpsurlConnection.setReadTimeout(2500);
						httpsurlConnection.setUseCaches(false);
						httpsurlConnection.setInstanceFollowRedirects(true);
						httpsurlConnection.connect();
						
						// Any status other than 200 leaves location null and moves on to the next
						// attempt.
						int respcode = httpsurlConnection.getResponseCode();
						
						if (respcode == HttpsURLConnection.HTTP_OK)
						{
							String Stringbuffer = new String();
							InputStream contentstream = null;
							contentstream = httpsurlConnection.getInputStream();
							
							BufferedReader strbuffreader = new BufferedReader(new InputStreamReader(contentstream));

                            String Stringbufferapp;
                            while( ( Stringbufferapp = strbuffreader.readLine() ) != null){
                                // Lines are joined without their line breaks, which JSON parsing
                                // does not need.
                                Stringbuffer = (new StringBuilder(Stringbuffer)).append(Stringbufferapp).toString();
                            }

							strbuffreader.close();
							JSONObject jsonresponse = new JSONObject(Stringbuffer);
							
							// getString throws when "Key" is absent, and the catch below turns
							// that into another attempt.
							location = jsonresponse.getString("Key");
							
							if (location != null)
							{
								break;
							}
						}
					}
					catch (Exception exception)
					{
						continue;
					}
					finally
					{
						// Runs after every attempt, including the successful break and the
						// continue, so each opened connection is released.
						httpsurlConnection.disconnect();
					}
				}
				
			}
			else
			{
				location = null;
			}
		}
		catch (Exception exception1)
		{
			// Catches failures outside the retry loop, such as key generation, decryption or
			// building the first URL.
			return null;
		}
		if (location == null)
		{
			return null;
		}
		// Declared outside the try so the finally block can disconnect it.
		HttpsURLConnection conditionsConnection = null;
		try
		{
            // The location key from the first step sits between two more decrypted fragments,
            // using the same key as before.
            conditionsConnection = (HttpsURLConnection) new URL(
                    AesDecryptor.Companion.decrypt(AesDecryptor.Companion.hexToBytes("29BE9005E484F6F0DD4AC5962474CDC6C97FC7CB2F1B5888EAA225737A96CB87C96527006938838A3A7456311B217FE300DA88D68AFBC1E2534607C446B4A2FB"), usedkey) +
                            location +
                            AesDecryptor.Companion.decrypt(AesDecryptor.Companion.hexToBytes("A9CDFE341127DC87AFA02FC939AD46BBB38837A5C83A24CC2A54766DB072CD3688198FAB4A3BBB14E309CE8D24F8750F44D084E2673F0C6C0E21B6F0E86CEBEA3E049A424D0D7052A42C8728B9B5D229D2A89A3D8B1E0EC33E95B95A42CEB8A5E6573B6FF9A3744B7C1B8D9F7891A6F2"), usedkey)).openConnection();

			if (conditionsConnection != null)
			{
				SSLContext ssllconcontext = SSLContext.getInstance("TLS");
				ssllconcontext.init(null, null, null);
				
				conditionsConnection.setSSLSocketFactory(ssllconcontext.getSocketFactory());
				
				// A single attempt with shorter 1.5 s limits and no retry, so any failure here
				// gives null.
				conditionsConnection.setConnectTimeout(1500);
				conditionsConnection.setReadTimeout(1500);
				conditionsConnection.setUseCaches(false);
				conditionsConnection.setInstanceFollowRedirects(true);
				conditionsConnection.connect();
				
				int statuscode = conditionsConnection.getResponseCode();
				if (statuscode == HttpsURLConnection.HTTP_OK)
				{
					String Stringbuffer = new String();
					InputStream contentstream = null;
					contentstream = conditionsConnection.getInputStream();
					
					BufferedReader strbuffreader = new BufferedReader(new InputStreamReader(contentstream));

                    String Stringbufferapp;
					while( ( Stringbufferapp = strbuffreader.readLine() ) != null){
						Stringbuffer = (new StringBuilder(Stringbuffer)).append(Stringbufferapp).toString();
					}

				    strbuffreader.close();
				    JSONArray jsonarr = new JSONArray(Stringbuffer);
				    // Only the first array element is read, and an empty array throws, which ends
				    // in null.
				    JSONObject json = jsonarr.getJSONObject(0);

				    int ts = json.getInt("EpochTime");
				    String text = json.getString("WeatherText");
				    int weathericon = json.getInt("WeatherIcon");
				    boolean dayornight = json.getBoolean("IsDayTime");

					
				    JSONObject temperaturejson = json.getJSONObject("Temperature");
				    
				    PreferenceStore myPreferences = new PreferenceStore(mContext, "Preferencias");
                    // 1 when the preference is false or missing, 0 when it is true.
                    int tipo = !myPreferences.getBooleanOrDefault("tipo_temperatura", false) ? 1 : 0;
					
					JSONObject temperaturemetric = temperaturejson.getJSONObject("Metric");
					JSONObject temperatureimperial = temperaturejson.getJSONObject("Imperial");
					
					double tempcelsiusdouble = temperaturemetric.getDouble("Value");
					double tempfahrenheitdouble;
					tempfahrenheitdouble = temperatureimperial.getDouble("Value");
					
					// Temperatures are kept in hundredths of a degree
					tempcelsiusdouble = tempcelsiusdouble*100;
					// For example, 72.5 Fahrenheit becomes 7250.0. The values stay double, so
					// finer fractions survive.
					tempfahrenheitdouble = tempfahrenheitdouble*100;


					// WeatherData stores the mapped app id, not the provider's raw icon number.
					int weatherIcon = mapWeatherIcon(weathericon, dayornight);
					return new WeatherData(ts, text, weatherIcon, dayornight, tempcelsiusdouble, tempfahrenheitdouble, tipo);
				}
				else return null;
			}
			else
			{
				return null;
			}
		}
		catch (Exception exception)
		{
		}
		finally
		{
			// Runs on every exit from the try, including the returns inside it.
			if (conditionsConnection != null) conditionsConnection.disconnect();
		}
		
		// Reached only after an exception was caught by the empty catch above.
		return null;
	}

    /**
     * Maps the provider's icon number to app ids 1 to 19. Clear and partly cloudy codes depend on
     * isDay: 1 or 2 by day, 18 or 19 by night. For example, 34 with isDay false gives 18. Codes
     * not listed, such as 9, 10, 27 or 28, fall through to 1.
     */
    public final int mapWeatherIcon(int AccuWeatherIcon, boolean isDay)
    {
        switch ( AccuWeatherIcon )
        {
            case 1:
            case 2:
                return isDay ? 1 : 18;
            case 3:
            case 4:
            case 5:
                return isDay ? 2 : 19;
            case 6:
            case 7:
            case 8:
            case 38:
                return 3;
            case 11:
                return 5;
            case 12:
            case 13:
            case 39:
            case 40:
                return 6;
            case 14:
                return 7;
            case 15:
            case 41:
            case 42:
                return 8;
            case 16:
            case 17:
                return 9;
            case 18:
                return 4;
            case 19:
            case 43:
                return 10;
            case 20:
            case 21:
                return 11;
            case 22:
            case 23:
            case 44:
                return 12;
            case 24:
            case 25:
            case 26:
                return 14;
            case 29:
                return 13;
            case 30:
                return 15;
            case 31:
                return 16;
            case 32:
                return 17;
            case 33:
            case 34:
                // Follows isDay like codes 1 and 2, so code 33 with isDay true gives 1.
                return isDay ? 1 : 18;
            case 35:
            case 36:
            case 37:
                return isDay ? 2 : 19;
            default:
                return 1;
        }
    }
}
