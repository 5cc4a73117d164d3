/*
 * A Callable with no added methods.
 */
package unnamed;

import java.util.concurrent.Callable;

public interface Task2 extends Callable {}
