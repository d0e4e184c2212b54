// Stand-in for the analytics service, which these machines can't reach: each hit is logged.
package analytics;

import android.util.Log;

public class Tracker {

	private static final String TAG = "Analytics";

	public void sendEvent(String category, String action) {
		Log.i(TAG, "event " + category + ": " + action);
	}

	public void sendScreenView(String screenName) {
		Log.i(TAG, "screen " + screenName);
	}
}
