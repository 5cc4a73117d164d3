/*
 * Abstract ConjugationArgsBuilder whose subclasses must supply a ResponseContent through
 * getBuilder.
 */
package unnamed;

public abstract class BaseRequestBuilder extends ConjugationArgsBuilder {
   public abstract ResponseContent getBuilder();
}
