package unnamed;

import java.util.Iterator;

/**
 * Iterates over the lines of a char sequence, splitting on '\n', '\r' and "\r\n".
 */
public final class LineIterator implements Iterator, MappedMarker {

  // 0: next line not computed yet, 1: next line ready, 2: no more lines
  public byte state;

  // index of the next line start
  public int currentOffset;

  // end of the next line, computed in `hasNext()` and used in `next()`
  public int nextLineEnd;

  // length of the line break after the next line, -1 after the last line
  public int delimiterLength;

  public final CharSequence text;

  public LineIterator(CharSequence text) {
    this.text = text;
  }

  @Override
  public boolean hasNext() {
    byte s = state;
    if (s != 0) {
      return (s == 1);
    }

    if (delimiterLength < 0) {
      state = 2;
      return false;
    }

    int misLength = -1;
    int lineEnd = text.length();

    // Finding the index of the next line break
    for (int start = currentOffset; start < text.length(); start++) {

      char ch = text.charAt(start);
      if (ch == '\n' || ch == '\r') {
        misLength = 1;
        if (ch == '\r' && start + 1 < text.length() && text.charAt(start + 1) == '\n') {
          // Handling a possible '\r\n' string
          misLength = 2;
        }
        lineEnd = start;
        break;
      }
    }
    state = 1;
    delimiterLength = misLength;
    nextLineEnd = lineEnd;
    return true;
  }

  @Override
  public Object next() {
    if (hasNext()) {
      state = 0;
      int lineEnd = nextLineEnd;
      int lineStart = currentOffset;
      currentOffset = delimiterLength + lineEnd;
      return text.subSequence(lineStart, lineEnd).toString();
    }
    IteratorErrors.noSuchElement();
    return null;
  }

  @Override
  public void remove() { throw new UnsupportedOperationException("Operation is not supported for read-only collection"); }
}
