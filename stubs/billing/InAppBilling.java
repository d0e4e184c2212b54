// Stand-in for the app store's in-app billing service, which these machines lack. It answers as
// the store does for a user who has bought nothing: nothing is owned and no purchase goes through.
// Answers come later, on the main thread, as the store's do. Only test code fills the owned set.
package billing;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.HashSet;
import java.util.Set;

public class InAppBilling {

	public interface OwnedListener {
		void onOwnedAnswer(String productId, boolean owned);
	}

	public interface PurchaseListener {
		void onPurchaseFinished(String productId, boolean purchased);
	}

	private static final String TAG = "Billing";

	static final Set<String> owned = new HashSet<String>();

	private final Handler mHandler = new Handler(Looper.getMainLooper());

	public void queryOwned(final String productId, final OwnedListener listener) {
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				boolean isOwned = owned.contains(productId);
				Log.d(TAG, "owned " + productId + ": " + isOwned);
				listener.onOwnedAnswer(productId, isOwned);
			}
		});
	}

	public void purchase(Activity activity, final String productId, final PurchaseListener listener) {
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				boolean purchased = owned.contains(productId);
				Log.d(TAG, "purchase " + productId + (purchased ? ": done" : ": not paid"));
				listener.onPurchaseFinished(productId, purchased);
			}
		});
	}
}
