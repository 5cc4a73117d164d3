/*
 * Collects saved state for a set of lazily created handles into one Bundle. b() restores state
 * once from the owner's registry and marks the controller dirty, and saveState() merges that
 * restored state with each handle's current state and clears the flag.
 */
package unnamed;

import android.os.Bundle;

import java.util.Arrays;
import java.util.Map;
import java.util.Set;

public final class SavedStateController implements SavedStateProvider {
    public boolean isDirty;
    public Bundle restoredState;
    public final SavedStateOwner registry;
    public final LazyValue lazyHandles;

    public SavedStateController(SavedStateOwner savedStateOwner, StoreOwner storeOwner) {
        this.registry = savedStateOwner;
        this.lazyHandles = new LazyValue(new LazyInitializer(storeOwner, (byte) 2));
    }

    @Override
    public final Bundle saveState() {
        KeyPair[] keyPairArray = new KeyPair[0];
        Bundle bundle = BundleFactory.bundleOf(Arrays.copyOf(keyPairArray, keyPairArray.length));
        Bundle bundle2 = this.restoredState;
        if (bundle2 != null) {
            bundle.putAll(bundle2);
        }

        // Each non-empty handle bundle is stored under its key and overrides restored data with
        // the same key; empty bundles are skipped.
        for (Map.Entry entry : (Set<Map.Entry>) ((SavedStateHandles) this.lazyHandles.getValue()).handles.entrySet()) {
            String key = (String) entry.getKey();
            Bundle savedState = ((SavedStateSource) ((SavedStateEntry) entry.getValue()).handle.provider).saveState();
            if (!savedState.isEmpty()) {
                bundle.putBundle(key, savedState);
            }
        }

        this.isDirty = false;
        return bundle;
    }

    /**
     * Runs only while not dirty, so repeated calls don't restore twice until saveState clears the
     * flag.
     */
    public final void b() {
        if (!this.isDirty) {
            Bundle stored = this.registry.consumeRestoredState("androidx.lifecycle.internal.SavedStateHandlesProvider");
            KeyPair[] keyPairArray = new KeyPair[0];
            Bundle bundle = BundleFactory.bundleOf(Arrays.copyOf(keyPairArray, keyPairArray.length));
            Bundle bundle2 = this.restoredState;
            if (bundle2 != null) {
                bundle.putAll(bundle2);
            }
            if (stored != null) {
                // Entries from the registry override earlier restored ones with the same key, and
                // getValue afterwards forces the handles to be created.
                bundle.putAll(stored);
            }
            this.restoredState = bundle;
            this.isDirty = true;
            this.lazyHandles.getValue();
        }
    }
}
