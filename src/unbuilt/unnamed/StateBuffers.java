package unnamed;

import java.util.Arrays;

public class StateBuffers {

  public final long[] first;

  public final long[] second;

  public final long[] third;

  public StateBuffers(long[] first, long[] second, long[] third) {
    this.first = first;
    this.second = second;
    this.third = third;
  }

  // Starts from copies of the first ten values of the shared default buffers.
  public StateBuffers() {
    StateBuffers defaults = StateBufferDefaults.DEFAULT;
    first = Arrays.copyOf(defaults.first, 10);
    second = Arrays.copyOf(defaults.second, 10);
    third = Arrays.copyOf(defaults.third, 10);
  }

  public final void mergeFrom(StateBuffers buffers, int extra) {
    ActionBarController.mergeArrays(first, buffers.first, extra);
    ActionBarController.mergeArrays(second, buffers.second, extra);
    ActionBarController.mergeArrays(third, buffers.third, extra);
  }

  /** Copies the first ten values of src into dest. */
  public void copyInto(long[] dest, long[] src) {
    System.arraycopy(src, 0, dest, 0, 10);
  }
}
