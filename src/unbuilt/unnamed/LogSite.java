/*
 * Describes a log call site. Its getters return placeholder values unless a subclass overrides
 * them, and toString assembles whatever the getters return into a one-line summary.
 */
package unnamed;

public abstract class LogSite implements LogSiteProvider {
  public static final LogSiteFactory FACTORY = new LogSiteFactory();

  public String getClassName() {
    return "<unknown class>";
  }

  public String getMethodName() {
    return "<unknown method>";
  }

  public int getLineNumber() {
    return 0;
  }

  public String getFileName() {
    return null;
  }

  public String getFilePath() {
    return null;
  }

  @Override
  public final String toString() {
    StringBuilder buffer = new StringBuilder();
    buffer.append("LogSite{ class=").append(getClassName());
    buffer.append(", method=").append(getMethodName());
    buffer.append(", line=").append(getLineNumber());
    if (getFileName() != null) {
      buffer.append(", file=").append(getFileName());
    }
    if (getFilePath() != null) {
      buffer.append(", filePath=").append(getFilePath());
    }
    buffer.append(" }");
    return buffer.toString();
  }
}
