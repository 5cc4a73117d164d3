package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.List;

/** The app's billing connection: the Play Billing client and the queue of tasks that wait for it. */
public final class RetryScheduler {
    private static RetryScheduler instance;
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    public final Context context;
    public final Object client;
    public final Object queue;

    private RetryScheduler(Context context) {
        this.context = context;
        BillingClientCore billingClient = new BillingClientCore(context);
        this.client = billingClient;
        this.queue = new TaskQueue(billingClient);
    }

    public static synchronized RetryScheduler getInstance(Context context) {
        if (instance == null) {
            instance = new RetryScheduler(context.getApplicationContext());
        }
        return instance;
    }

    /** Runs the task on the main thread. */
    public static void post(Runnable task) {
        mainHandler.post(task);
    }

    /** Records an owned upgrade, which isProUnlocked reads from "pro_purchase". */
    public void restorePurchases(List<String> ownedProductIds) {
        Log.d("RetryScheduler", "Owned purchases: " + ownedProductIds);
        if (!ownedProductIds.isEmpty()) {
            context.getSharedPreferences("pro_purchase", Context.MODE_PRIVATE).edit().putBoolean("purchased", true).apply();
        }
    }
}
