/*
 * Starts with a fresh lock object, an empty listener list and completed false; the executor
 * argument is only null-checked.
 */
package unnamed;

import java.util.ArrayList;
import java.util.concurrent.Executor;

public final class ListenerRegistry {
  public final Object lock;

  public final ArrayList listeners;

  public boolean completed;

  public ListenerRegistry(Executor executor, TaskCompletion fragment) {
    executor.getClass();

    lock = new Object();
    listeners = new ArrayList();
  }
}
