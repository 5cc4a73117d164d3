/*
 * Keeps the start id it was given and a ConstraintsTracker built from the context and the
 * dispatcher's task runner, with null as its third argument.
 */
package unnamed;

import android.content.Context;

public final class ConstraintsCmdHandler {
  public static final String TAG = WorkLogger.tagFor("ConstraintsCmdHandler");
  public final ConstraintsTracker constraintsCommand;
  public final int startId;

  public ConstraintsCmdHandler(Context context, int startId, AlarmDispatcher dispatcher) {
    this.startId = startId;
    TaskRunner processor = dispatcher.taskRunner;
    this.constraintsCommand = new ConstraintsTracker(context, processor, null);
  }
}
