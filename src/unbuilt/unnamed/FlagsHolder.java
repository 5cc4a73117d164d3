package unnamed;

import android.os.StrictMode;

import java.util.Arrays;
import java.util.Iterator;
import java.util.ServiceConfigurationError;

/** Holds the single FlagsService, falling back to a default one when none is provided. */
public abstract class FlagsHolder {
  public static final FlagsService flagsService;

  static {
    // The lookup may read from disk; allow it on the current thread.
    StrictMode.ThreadPolicy oldPolicy = StrictMode.allowThreadDiskReads();
    FlagsService ff = null;
    try {
      Iterator<FlagsService> iterator;
      try {
        iterator = Arrays.asList(new FlagsService[0]).iterator();
      } catch (Throwable e) {
        throw new ServiceConfigurationError(e.getMessage(), e);
      }
      if (iterator.hasNext()) {
        ff = iterator.next();
        // More than one provided FlagsService fails class initialisation.
        Bounds.checkState("Expected at most one FlagsService", !iterator.hasNext());
      }
    } finally {
      StrictMode.setThreadPolicy(oldPolicy);
    }
    // When none is provided, a default FlagsService is used.
    if (ff == null) {
      ff = new FlagsService();
    }
    flagsService = ff;
  }
}
