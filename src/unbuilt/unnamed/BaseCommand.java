/*
 * Base for commands with defaults of zero flags, an empty permission set and an execute that does
 * nothing.
 */
package unnamed;

import java.util.Collections;
import java.util.Set;

public abstract class BaseCommand {
    public static final DefaultHandler NO_OP_HANDLER = new DefaultHandler();

    public int getFlags() {
        return 0;
    }

    public Set getRequiredPermissions() {
        return Collections.EMPTY_SET;
    }

    public void execute(ExecutionTarget target, ExecutionOptions options) {
    }
}
