/*
 * Wraps a single SessionData trigger. Equality and hashing depend on that trigger alone, and
 * toString prints it under the name profilingTrigger.
 */
package unnamed;

public final class ProfilingManagerInfo extends EventWrapper {
    public final SessionData trigger;

    @Override
    public final boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if (other instanceof EventWrapper) {
            return this.trigger.equals(((ProfilingManagerInfo) ((EventWrapper) other)).trigger);
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // XORs the trigger's hash with a fixed constant, so equal triggers always produce equal
        // hashes, consistent with equals.
        return this.trigger.hashCode() ^ 1000003;
    }

    @Override
    public final String toString() {
        return "ProfilingManagerInfo{profilingTrigger=" + this.trigger + "}";
    }

    public ProfilingManagerInfo(SessionData triggerVal) {
        this.trigger = triggerVal;
    }
}
