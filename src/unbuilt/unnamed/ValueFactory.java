/*
 * Creates values from a config source, a default, a mode, a flag or request parameters.
 */
package unnamed;

public interface ValueFactory {
    Object createFromContext(ConfigSource configSource);

    Object createDefault();

    Object createForMode(boolean isCreativeModal);

    Object resolveFlag(boolean dataset);

    Object createFromSpec(AdRequestParams requestParams);
}
