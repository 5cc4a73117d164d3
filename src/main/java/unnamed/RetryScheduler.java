package unnamed;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.Collections;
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

    /** Runs the task now when the billing client is connected, else once it is. */
    public void whenConnected(Runnable task) {
        TaskQueue taskQueue = (TaskQueue) queue;
        if (taskQueue.isReady()) {
            task.run();
        } else {
            taskQueue.post(task);
        }
    }

    /** Records an owned upgrade, which isProUnlocked reads from "pro_purchase". */
    public void restorePurchases(List<String> ownedProductIds) {
        Log.d("RetryScheduler", "Owned purchases: " + ownedProductIds);
        if (!ownedProductIds.isEmpty()) {
            context.getSharedPreferences("pro_purchase", Context.MODE_PRIVATE).edit().putBoolean("purchased", true).apply();
        }
    }

    /** Looks up the upgrade product; the listener gets it (null when the store has none) on the main thread. */
    public void queryProductDetails(BillingClientCore.ProductDetailsListener listener) {
        whenConnected(() -> ((BillingClientCore) client).queryProductDetails(product -> post(() -> listener.onProductDetails(product))));
    }

    /** Buys the product; a bought upgrade is recorded before the listener hears the result on the main thread. */
    public void launchPurchase(Activity activity, UpgradeProduct product, PurchaseListener listener) {
        whenConnected(() -> ((BillingClientCore) client).launchBillingFlow(activity, product, (responseCode, purchaseState) -> post(() -> {
            if (responseCode == BillingClientCore.OK && purchaseState == BillingClientCore.PURCHASED) {
                restorePurchases(Collections.singletonList(product.productId));
                listener.onPurchaseComplete();
            } else if (responseCode == BillingClientCore.OK && purchaseState == BillingClientCore.PENDING) {
                listener.onPurchasePending();
            } else {
                listener.onPurchaseFailed();
            }
        })));
    }

    /** The practice summary's upgrade: the product is looked up and bought, and the session hears the result. */
    public void launchUpgrade(FlashcardActivityCallback callback) {
        PurchaseListener listener = new ObjectHolder(callback.activity, (byte) 0);
        queryProductDetails(product -> {
            if (product == null) {
                listener.onPurchaseFailed();
            } else {
                launchPurchase(callback.activity, product, listener);
            }
        });
    }
}
