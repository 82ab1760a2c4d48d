package com.drarimex.mev.android.ovp.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import com.drarimex.mev.android.ovp.BoolRes;
import com.drarimex.mev.android.ovp.DrawableRes;
import com.drarimex.mev.android.ovp.database.DatabaseManager;
import com.drarimex.mev.android.ovp.database.OvpDatabaseHelper;
import com.drarimex.mev.android.ovp.database.data.Sport;
import com.drarimex.mev.android.ovp.database.data.SportItem;
import com.drarimex.mev.android.ovp.main.MyApp;
import com.drarimex.mev.android.ovp.model.CounterItem;

import java.lang.reflect.Field;
import java.text.NumberFormat;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Clase que definen algunos métodos de uso general y que servirán para centralizar ciertos aspectos comunes a toda la
 * aplicación.
 */
public class AppUtils {

	private static final String logTag = AppUtils.class.getName();

	/** Para formatear los valores en mm:ss. */
	private static final NumberFormat timeFormat;

	static {
		// Exactly two integer digits and no fraction, so 5 formats as "05" and 0 as "00".
		timeFormat = NumberFormat.getInstance();
		timeFormat.setMinimumIntegerDigits(2);
		timeFormat.setMaximumIntegerDigits(2);
		timeFormat.setMinimumFractionDigits(0);
		timeFormat.setMaximumFractionDigits(0);
	}

	/**
	 * Retrieves a resource id from {@link DrawableRes} given its name.
	 */
	public static int getResourceId(Context context, String name) {
		// The name is lowercased before lookup, so "Flag_ESP" finds the field flag_esp. A null
		// name throws here, outside the catch.
		return findResourceId(context, name.toLowerCase(), DrawableRes.class);
	}

	/**
	 * Reads a public static int field by reflection, since getInt(null) only works on static
	 * fields. A missing field or any other failure is logged at debug level and returns 0.
	 */
	public static int findResourceId(Context context, String resName, Class<?> rClass) {
		int result = 0;
		try {
			Field res = rClass.getField(resName);
			result = res.getInt(null);
		} catch (Exception e) {
			Log.d(logTag, "error on getStringResource for " + resName, e);
		}
		return result;
	}

	/**
	 * Truncates the event code at the given RSC level, padding the result to 9 characters with zeros. Level U returns
	 * the code unchanged.
	 */
	public static String truncateByLevel(String eventCode, RscLevel level) {

		String result = eventCode;
		if (null == eventCode) {
			result = null;
		} else {
			String paddedCode = eventCode;
			if (eventCode.length() < 0) {
				paddedCode = padTo9(paddedCode);
			}

			// Each level keeps a leading part of the code and pads it back to 9 with zeros: D
			// keeps 2, G 3, E 6 and P 7. For example, "ABC123XYZ" at level E gives "ABC123000". A
			// code shorter than the part kept throws StringIndexOutOfBoundsException, and a null
			// level throws NullPointerException.
			switch (level) {
			case D:
				result = padTo9(paddedCode.substring(0, 2));
				break;
			case G:
				result = padTo9(paddedCode.substring(0, 3));
				break;
			case E:
				result = padTo9(paddedCode.substring(0, 6));
				break;
			case P:
				result = padTo9(paddedCode.substring(0, 7));
				break;
			default:
				// U level keeps the code unchanged
				break;
			}
		}
		return result;
	}

	/**
	 * If the given value is a full 9-character code, return it. Otherwise, truncate the event to the level corresponding
	 * to the RSC_LEVEL.
	 */
	public static String normalizeCode(String eventCode, String rscLevel) {
		// A 9-character rscLevel is returned as the code itself, and eventCode is ignored.
		if (null != rscLevel && rscLevel.length() == 9) {
			return rscLevel;
		}
		// A blank or unknown level becomes U, so eventCode comes back unchanged.
		RscLevel lev = parseLevel(rscLevel);
		return truncateByLevel(eventCode, lev);
	}

	/**
	 * Initializes the database manager with the application's database helper.
	 */
	public static void initDatabase() {
		DatabaseManager.initializeInstance2(new OvpDatabaseHelper(MyApp.getContext()));
	}

	/**
	 * Poner la pantalla sin título y a pantalla completa, ocultando la barra de estado.
	 */
	public static void setFullScreen(Activity activity) {
		// Android only accepts window features before the content view is set, so callers must run
		// this before setContentView.
		activity.requestWindowFeature(Window.FEATURE_NO_TITLE);
		activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		// The LAYOUT flags lay content out behind the status bar, so it does not resize when the
		// bar shows or hides. IMMERSIVE keeps the bars hidden until the user swipes from an edge.
		int flags = 
			View.SYSTEM_UI_FLAG_LAYOUT_STABLE 
			| View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN 
			| View.SYSTEM_UI_FLAG_FULLSCREEN 
			| View.SYSTEM_UI_FLAG_IMMERSIVE;
		activity.getWindow().getDecorView().setSystemUiVisibility(flags);
	}

	/**
	 * Only logs. It classifies the screen twice, once by densityDpi buckets and once by the
	 * density scale factor.
	 */
	public static void logScreenSize(Context context) {
		DisplayMetrics metrics = context.getResources().getDisplayMetrics();
		String screenSize = "MEDIUM";
		// Anything below DENSITY_LOW is logged as "nano". Each later step takes the bucket just
		// below the next threshold.
		if (metrics.densityDpi < DisplayMetrics.DENSITY_LOW) {
			screenSize = "nano";
		} else {
			if (metrics.densityDpi < DisplayMetrics.DENSITY_MEDIUM) {
				screenSize = "LOW";
			} else {
				if (metrics.densityDpi < DisplayMetrics.DENSITY_HIGH) {
					screenSize = "MEDIUM";
				} else {
					if (metrics.densityDpi < DisplayMetrics.DENSITY_XHIGH) {
						screenSize = "HIGH";
					} else {
						if (metrics.densityDpi < DisplayMetrics.DENSITY_XXHIGH) {
							screenSize = "XHIGH";
						} else {
							if (metrics.densityDpi < DisplayMetrics.DENSITY_XXXHIGH) {
								screenSize = "XXHIGH";
							} else {
								screenSize = "XXXHIGH";
							}
						}
					}
				}
			}
		}
		Log.d(logTag, "Pantalla Size 1: " + screenSize);

		// density is the scale factor, which is 1.0 at 160 dpi, so 2.0 logs XHIGH. It is not a
		// width.
		float dpWidth = context.getResources().getDisplayMetrics().density;
		if (dpWidth >= 4) {
			screenSize = "XXXHIGH";
		} else {
			if (dpWidth >= 3 && dpWidth < 4) {
				screenSize = "XXHIGH";
			} else {
				if (dpWidth >= 2) {
					screenSize = "XHIGH";
				} else {
					if (dpWidth >= 1.5 && dpWidth < 2) {
						screenSize = "HIGH";
					} else {
						if (dpWidth >= 1 && dpWidth < 1.5) {
							screenSize = "MEDIUM";
						} else {
							screenSize = "LOW";
						}
					}
				}
			}
		}
		Log.d(logTag, "Pantalla Size 2: " + screenSize);

	}

	public static void noOp(Context context, int lineNummber) {
		// do nothing
	}

	private static Locale currentLocale;

	/**
	 * Convertir String con idioma a locale. El idioma es un código de tres letras que se puede transformar usando las iso639 para
	 * obtener el locale equivalente.
	 */
	public static void initLanguage(String language) {
		try {
			// Builds a map from the uppercased ISO 639-2 three-letter code to its Locale, for
			// example "SPA" to Spanish.
			String[] languages = Locale.getISOLanguages();
			Map<String, Locale> localeMap = new HashMap<String, Locale>(languages.length);
			for (String lang : languages) {
				Locale locale = new Locale(lang);
				String iso3Country = locale.getISO3Language().toUpperCase();
				localeMap.put(iso3Country, locale);
			}
			// A null language throws here and is caught. Both that case and an unknown code end in
			// English.
			currentLocale = localeMap.get(language.toUpperCase());
			if (currentLocale == null) {
				currentLocale = Locale.ENGLISH;
			}

		} catch (Exception e) {
			Log.w(logTag, "unable to calculate initLanguage. Taking default English", e);
			currentLocale = Locale.ENGLISH;
		}
		// The app locale is always set, even after a failure.
		MyApp.setLocale(currentLocale);
	}

	/**
	 * Considera válido cualquier valor.
	 */
	public static boolean isValid(CharSequence value) {
		return true;
	}

	/**
	 * Ocultar el teclado virtual si lo hubiera.
	 */
	public static void hideKeyboard(Activity activity) {
		try {
			InputMethodManager inputManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
			// getCurrentFocus returns null when no view has focus. The resulting exception is
			// caught and the keyboard stays as it is.
			inputManager.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), 0);
		} catch (Exception e) {
			Log.w(logTag, "no hideKeyboard for " + activity, e);
		}
	}

	/**
	 * Indica si la pantalla es de una tablet de 10" o no usando un recurso booleano.
	 */
	public static boolean isTablet10(Context context) {
		return context.getResources().getBoolean(BoolRes.isTablet10);
	}

	/**
	 * Verifica si el contenido del String es de longitud cero o null.
	 */
	public static boolean isBlank(String aString) {
		return (aString == null) || (aString.length() == 0);
	}

	/**
	 * Devuelve los dos primeros caracteres de la cadena, o null en caso de no ser posible.
	 */
	public static String firstTwoChars(String aString) {

		String result = null; // fallback value if string does not allow
		if ((aString != null) && (aString.length() >= 2)) {
			result = aString.substring(0, 2);
		}
		return result;
	}

	/**
	 * Indica si la pantalla es de una tablet de 7" o no usando un recurso booleano.
	 */
	public static boolean isTablet7(Context context) {
		return context.getResources().getBoolean(BoolRes.isTablet7);
	}

	/**
	 * A partir de un String que representa la duración en segundos, se devuelve un valor de duración calculado, o 0 si
	 * no es un número.
	 */
	public static int parseDuration(String duration) {
		int result = 0;
		if (!isBlank(duration)) {
			try {
				result = Integer.parseInt(duration);
				if ((result % 60) > 0) {
					result += 60;
				}
				result = result / 60;
			} catch (Exception e) {
				Log.w(logTag, "number not parseable " + duration, e);
			}
		}

		return result;
	}

	/**
	 * Indica si la pantalla es o no de tablet. Se considera tablet a todos los terminales de 7" o 10".
	 */
	public static boolean isTablet(Context context) {
		return isTablet10(context) || isTablet7(context);
	}

	/**
	 * Convert duration in seconds to mm:ss format, or HH:mm:ss when it lasts an hour or more.
	 */
	public static String formatDuration(String duration) {

		// For example, 3725 gives "01:02:05" and 125 gives "02:05". Null or non-numeric input
		// gives "".
		String result = "";
		try {
			Integer dur = Integer.parseInt(duration);
			int minutes = dur / 60;
			int seconds = dur % 60;
			if (minutes >= 60) {
				int hours = minutes / 60;
				minutes = minutes % 60;
				result += timeFormat.format(hours) + ":";
			}
			result += timeFormat.format(minutes) + ":" + timeFormat.format(seconds);
		} catch (Exception e) {
			Log.w(logTag, "error parsing seconds into mm:ss " + duration, e);
			result = "";
		}
		return result;
	}

	/**
	 * Devuelve si el WIFI se encuentra activo para transmitir.
	 */
	public static boolean isWifiConnected(Context context) {
		ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = manager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		return info.isConnected();
	}

	/**
	 * Checks if some type of connection is available and capable to connect and handle data.
	 * 
	 * @param context
	 * @return true if the device has some connection available.
	 */
	public static boolean isNetworkAvailable(final Context context) {
		boolean result = false;
		try {
			ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
			// A network that is still connecting counts as available. Any exception yields false.
			if (connectivityManager.getActiveNetworkInfo() != null && connectivityManager.getActiveNetworkInfo().isConnectedOrConnecting()) {
				result = true;
			}

		} catch (Exception e) {
			Log.e(logTag, "error verifying connectivity", e);
		}
		return result;
	}

	/**
	 * Verifica si el valor recibido indica afirmación o no.
	 */
	public static boolean isAffirmative(String value) {
		// The match ignores case. A value that is neither affirmative nor negative, such as
		// "maybe", is false for both checks.
		return value != null && ("T".equalsIgnoreCase(value) || "Y".equalsIgnoreCase(value) || "yes".equalsIgnoreCase(value) || "true".equalsIgnoreCase(value) || "1"
				.equalsIgnoreCase(value));
	}

	/**
	 * Verifica si el valor recibido indica negación o no.
	 */
	public static boolean isNegative(String value) {
		return value != null && ("F".equalsIgnoreCase(value) || "N".equalsIgnoreCase(value) || "no".equalsIgnoreCase(value) || "false".equalsIgnoreCase(value) || "0"
				.equalsIgnoreCase(value));
	}

	/**
	 * Returns the first 6 characters of the RSC_CODE, after padding it to 9 characters.
	 */
	public static String getCodePrefix(String code) {
		// The code is padded first, so "ABC" gives "ABC000". The getters below do not pad and need
		// at least 6, 7 or 9 characters.
		return padTo9(code).substring(0, 6);
	}

	/**
	 * Returns chars 3,4,5 of RSC_CODE.
	 */
	public static String getCodeMiddle(String code) {
		return code.substring(3, 6);
	}

	/**
	 * Returns char 6 of RSC_CODE.
	 */
	public static String getCodeLevel(String code) {
		return code.substring(6, 7);
	}

	/**
	 * Returns chars 7,8 of RSC_CODE.
	 */
	public static String getCodeSuffix(String code) {
		return code.substring(7, 9);
	}

	/**
	 * valueOf is case-sensitive: "e" fails, is logged and becomes U. A blank value becomes U
	 * without a log entry.
	 */
	private static RscLevel parseLevel(String rscLevel) {
		RscLevel lev = RscLevel.U;
		try {
			if (!isBlank(rscLevel)) {
				lev = RscLevel.valueOf(rscLevel);
			}
		} catch (Exception e) {
			Log.w(logTag, "unable to parse RSC_LEVEL " + rscLevel, e);
		}
		return lev;
	}

	/**
	 * Shorter codes get zeros appended, so "AB" becomes "AB0000000". Longer codes are cut to their
	 * first 9 characters. Null throws.
	 */
	private static String padTo9(String eventCode) {
		String result = eventCode;
		if (eventCode.length() < 9) {
			result += "000000000";
		}
		return result.substring(0, 9);
	}

	/**
	 * Joins the keys of the saved searches with commas, leaving out blank ones: "a", "", "c"
	 * gives "a,c".
	 */
	public static String joinKeys(String first, String second, String third) {
		StringBuilder result = new StringBuilder();
		for (String key : new String[] {first, second, third}) {
			if (!isBlank(key)) {
				if (result.length() > 0) {
					result.append(",");
				}
				result.append(key);
			}
		}
		return result.toString();
	}

	/**
	 * Code under which the head-to-head list keeps an event: its event-level code, e.g.
	 * "ATM100101" gives "ATM100000". Null or short codes give "".
	 */
	public static String toTagId(String eventCode) {
		String result = "";
		try {
			if (eventCode != null) {
				result = truncateByLevel(eventCode, RscLevel.E);
			}
		} catch (Exception e) {
			Log.w(logTag, "no tag id for " + eventCode, e);
		}
		return result;
	}

	/**
	 * The sport of a discipline code, named after its cached discipline, or null when the code is
	 * not cached.
	 */
	public static Sport getSport(String sportCode) {
		SportItem item = sportCode != null ? DatabaseCache.getSubcategory(sportCode) : null;
		if (item == null) {
			return null;
		}
		Sport sport = new Sport(sportCode);
		sport.setTitle(item.getName());
		return sport;
	}

	/**
	 * Intent for a link of a statistics cell. "#uvi.CODE" plays that unit; other links have no
	 * screen of their own and give null.
	 */
	public static Intent destinationIntentFromRatio(String ratio, Context context) {
		Intent result = null;
		if (ratio != null && ratio.startsWith("#uvi.") && ratio.length() > "#uvi.".length()) {
			result = AppConfig.createPlayerIntent(context, new CounterItem(ratio.substring("#uvi.".length())));
		}
		return result;
	}

}
