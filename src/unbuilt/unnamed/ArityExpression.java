/*
 * Abstract serializable function description that keeps its arity as a byte and builds its text
 * form through LambdaRenderer.
 */
package unnamed;

import java.io.Serializable;

public abstract class ArityExpression implements FunctionInfo, Serializable {
    private final byte arity;

    public ArityExpression(int arity) { this.arity = (byte) arity; }

    @Override
    public final int getArity() { return this.arity; }

    @Override
    public final String toString() { return LambdaRenderer.render(this); }
}
