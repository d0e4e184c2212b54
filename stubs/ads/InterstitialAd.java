// Stand-in for the interstitial ad service, which these machines can't reach: showing an ad logs
// it, and the ad is reported closed right after, on the main thread.
package ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public class InterstitialAd {

	private static final String TAG = "Ads";

	private final Handler mHandler = new Handler(Looper.getMainLooper());

	public void show(Activity activity, Runnable onClosed) {
		Log.i(TAG, "interstitial shown");
		mHandler.post(onClosed);
	}
}
