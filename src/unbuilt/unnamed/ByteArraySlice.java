package unnamed;

/**
 * A view of {@code byteLength} bytes of the shared array, starting at {@code byteOffset}.
 */
public final class ByteArraySlice extends ByteString {
  public final int byteOffset;

  public final int byteLength;

  public ByteArraySlice(byte[] array, int byteOffset, int byteLength) {
    super(array);

    checkRange(byteOffset, byteOffset + byteLength, array.length);

    this.byteOffset = byteOffset;
    this.byteLength = byteLength;
  }

  @Override
  public final int getOffsetIntoBytes() {
    return byteOffset;
  }

  @Override
  public final byte byteAt(int index) {
    int length = this.byteLength;
    // One sign test catches both a negative index and one at or past the end.
    if ((length - (index + 1) | index) < 0) {
      if (index < 0) {
        throw new ArrayIndexOutOfBoundsException(MessageBuilder.formatIndex(index, "Index < 0: "));
      }
      throw new ArrayIndexOutOfBoundsException(
          MessageBuilder.formatIndexPair(index, length, "Index > length: ", ", "));
    }
    return array[byteOffset + index];
  }

  @Override
  public final byte unsafeByteAt(int index) {
    return array[byteOffset + index];
  }

  @Override
  public final int size() {
    return byteLength;
  }

  @Override
  public final void copyTo(int numBytes, byte[] bytes) {
    System.arraycopy(array, byteOffset, bytes, 0, numBytes);
  }
}
