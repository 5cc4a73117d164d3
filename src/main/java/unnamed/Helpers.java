package unnamed;

public final class Helpers {
public static String selectSuffix(String normalized, String label, String indicative, String subjunctive, String imperative) {
  // A label containing "Konjunktiv" never gets a suffix. An empty suffix counts as none.
  if (label.contains("Konjunktiv")) return null;
  String suffix = null;
  if (normalized.startsWith("ind.")) suffix = indicative;
  else if (normalized.startsWith("sub.")) suffix = subjunctive;
  else if (normalized.startsWith("con.")) suffix = imperative;
  if (suffix != null && !suffix.isEmpty()) return suffix;
  return null;
}
}
