/*
 * A flag that always reports present and never failed. getSelf returns the same instance, and
 * toString defers to BaseFlag.
 */
package unnamed;

public final class ConstantTrueFlag extends BaseFlag implements IncompleteState {
    @Override
    public final boolean isPresent() {
        return true;
    }

    @Override
    public final ConstantTrueFlag getSelf() {
        return this;
    }

    @Override
    public final boolean isFailed() {
        return false;
    }

    @Override
    public final String toString() {
        return super.toString();
    }
}
