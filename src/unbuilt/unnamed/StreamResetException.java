/*
 * IOException raised for a reset stream; the message is the error code with the prefix "stream was
 * reset: ", and the code is also kept in the stream field.
 */
package unnamed;

import java.io.IOException;

public final class StreamResetException
extends IOException {
    public final StreamErrorCode stream;

    public StreamResetException(StreamErrorCode errorCode) {
        super(ObjectsUtil.withPrefix(errorCode, "stream was reset: "));
        // getClass throws a NullPointerException when errorCode is null.
        errorCode.getClass();
        this.stream = errorCode;
    }
}
