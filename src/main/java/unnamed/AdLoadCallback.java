/*
 * Receives the outcome of an ad load: the loaded object on success, or an AdError on failure.
 */
package unnamed;

public interface AdLoadCallback {
    public void onAdLoaded(Object ad);

    public void onAdFailedToLoad(AdError error);
}
