/*
 * Fetches a result for the app's own package and retries up to attempt 3 before giving up. A
 * mode-0 task only passes a mode-1 copy of itself to host.c's execute. The mode-1 task reads the
 * package's version code, builds an f01 from the context, package name and version code, waits up
 * to five seconds on its d queue, and delivers the result to the callback. A missing result, a
 * 32768 result or any exception leads to a new mode-0 task with the next attempt number and a
 * longer delay. After attempt 3 the callback gets null.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageInfo;

import ads_mobile_sdk.f01;
import ads_mobile_sdk.i01;
import ads_mobile_sdk.rh;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

public final class RetryTask implements Runnable {
    public final byte mode;
    public final i01 adHost;
    public final ResultCallback callback;
    public final int attempt;
    public final long delayMillis;

    public RetryTask(i01 adHost, ResultCallback callback, int attempt, long delayMillis, byte mode) {
        this.mode = mode;
        this.adHost = adHost;
        this.callback = callback;
        this.attempt = attempt;
        this.delayMillis = delayMillis;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0: {
                // hand the work over to the host's executor
                i01 host = this.adHost;
                host.c.execute(new RetryTask(host, this.callback, this.attempt, this.delayMillis, (byte) 1));
                return;
            }
            default: {
                ResultCallback resultCallback = this.callback;
                i01 host = this.adHost;
                Context context = host.a;
                try {
                    PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
                    String packageName = context.getPackageName();
                    // The int version code becomes its decimal string; for example, 42 becomes
                    // "42".
                    String versionCode = Integer.toString(packageInfo.versionCode);
                    f01 fetcher = new f01(context, packageName, versionCode);
                    rh result = null;
                    try {
                        result = (rh) ((LinkedBlockingQueue) fetcher.d).poll(5000L, TimeUnit.MILLISECONDS);
                    } catch (InterruptedException e) {
                        // treated like a timeout
                    }
                    if (result == null) {
                        // A timeout becomes a built result with code 32768, so it takes the same
                        // retry path as a fetched 32768 result.
                        MessageBuilder builder = rh.D();
                        builder.setCode(32768L);
                        result = (rh) builder.build();
                    }
                    // a result carrying 32768 is retried, anything else is delivered
                    if (!result.B() || result.x() != 32768L) {
                        resultCallback.onResult(result);
                        return;
                    }
                } catch (Throwable e) {
                    // any failure falls through to the retry below
                }
                int i = this.attempt;
                if (i < 3) {
                    // From attempt 1 the next try waits 100; after that each wait is twice
                    // delayMillis, so attempt 2 following a 100 wait passes 200 to attempt 3.
                    long j = i == 1 ? 100L : 2L * this.delayMillis;
                    RetryTask retryTask = new RetryTask(host, resultCallback, i + 1, j, (byte) 0);
                    // A positive delay is passed to host.g along with the task. Zero or less runs
                    // the mode-0 task inline, and that task still only posts its mode-1 copy to
                    // host.c.
                    if (j > 0L) {
                        host.g.a(retryTask, j);
                    } else {
                        retryTask.run();
                    }
                } else {
                    // Once attempt 3 has failed, the callback receives null instead of a result.
                    resultCallback.onResult(null);
                }
                return;
            }
        }
    }
}
