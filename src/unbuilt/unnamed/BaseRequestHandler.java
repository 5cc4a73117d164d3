/*
 * Abstract base whose subclasses supply the current session state as a ResponseBody.
 */
package unnamed;

public abstract class BaseRequestHandler
extends ConjugationArgsBuilder {
    public abstract ResponseBody getSessionState();
}
