/*
 * Maps each ConsoleMessage.MessageLevel ordinal to a case number: ERROR 1, WARNING 2, DEBUG 3, and
 * every other level 0, so a switch can branch on the int.
 */
package unnamed;

import android.webkit.ConsoleMessage;

public abstract class ConsoleMessageLevelMap
{
    public static final int[] $SwitchMap$android$webkit$ConsoleMessage$MessageLevel;

    static
    {
        int[] levels = new int[ConsoleMessage.MessageLevel.values().length];
        // Each lookup has its own catch, so a platform without one of these constants leaves only
        // that slot at 0.
        try {
            levels[ConsoleMessage.MessageLevel.ERROR.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            levels[ConsoleMessage.MessageLevel.WARNING.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            levels[ConsoleMessage.MessageLevel.DEBUG.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$android$webkit$ConsoleMessage$MessageLevel = levels;
    }

}
