/*
 * Adapts any Runnable to a preference click listener, so a settings entry can be bound to an
 * arbitrary action.
 */
package unnamed;

import androidx.preference.Preference;

/** A settings entry's click runs the given action. */
public final class RunnableClickListener implements Preference.OnPreferenceClickListener {
    public final Runnable runnable;

    public RunnableClickListener(Runnable runnable) {
        this.runnable = runnable;
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        runnable.run();
        // Returning true reports the click as handled by this listener.
        return true;
    }
}
