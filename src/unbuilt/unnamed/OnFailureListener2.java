package unnamed;

/**
 * Listener for an operation that failed.
 */
public interface OnFailureListener2 extends Listener {
  /**
   * Called when the operation failed.
   *
   * @param throwable The exception that caused the failure.
   */
  void onFailure(Throwable throwable);
}
