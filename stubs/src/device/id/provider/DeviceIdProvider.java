// Stand-in for the device id provider library (device.id.provider), not the library: only the members this app calls.
// Gives the device a random id, made once and kept in the app's preferences.
package device.id.provider;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public class DeviceIdProvider {
	private static final String PREFS = "device_id_provider";
	private static final String KEY = "id";
	private static String id;

	public static synchronized void init(Context context) {
		if (id != null || context == null) {
			return;
		}
		SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
		id = prefs.getString(KEY, null);
		if (id == null) {
			id = UUID.randomUUID().toString().replace("-", "");
			prefs.edit().putString(KEY, id).commit();
		}
	}

	public static synchronized String getId() {
		return id;
	}
}
