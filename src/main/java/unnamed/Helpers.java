package unnamed;

import java.util.ArrayList;

/** The app's helpers of the R8-merged Helpers class (the library members are in src/unbuilt). */
public final class Helpers {
	 public static String joinNonEmpty(String a, String b) {
		    // Returns a unchanged when either side is null or empty or both are equal. Otherwise
		    // the result is "a / b", whose three-character separator mergeRanges relies on.
		    if (a == null || a.isEmpty() || b == null || b.isEmpty() || b.equals(a)) return a;
		    return StringUtils.concat(a, " / ", b);
		}

/**
 * For each keeper, only the first rawWords entry with the same id is merged. A null keeper form
 * stays null, so previousForm is non-null wherever its length is used.
 */
public static void mergeRanges(ArrayList<FormRow> siblings, ArrayList<FormRow> rawWords) {
  
	       
		    for (FormRow keeper : siblings) {
		      for (FormRow incoming : rawWords) {
		        if (incoming.pronounId == keeper.pronounId) {
		          String previousForm = keeper.form; // store original form before appending
		          keeper.form = joinNonEmpty(keeper.form, incoming.form);
		          if (keeper.form != null && !keeper.form.equals(previousForm)) {
		            // Adjust ranges: incoming ranges must shift by previousForm.length()+3
		            String baseRanges = keeper.irregularRanges;
		            // Incoming offsets move past the old form plus " / ". Example: keeper "gehen"
		            // (5 chars) turns incoming "0-2" into "8-10".
		            int delta = previousForm.length() + 3; // accounts for " / "
		            String incomingRanges = incoming.irregularRanges;
		            // shift incoming ranges
		            if (incomingRanges != null && !incomingRanges.isEmpty()) {
		               StringBuilder sb = new StringBuilder();
		               for (String part : incomingRanges.split(",")) {
		                 String trimmed = part.trim();
		                 if (trimmed.isEmpty()) continue;
		                 String[] se = trimmed.split("-");
		                 // Parts that are not exactly "start-end" integers, including negative
		                 // numbers, are dropped without error.
		                 if (se.length != 2) continue; // skip malformed
		                 try {
		                   int s = Integer.parseInt(se[0].trim());
		                   int e = Integer.parseInt(se[1].trim());
		                   s += delta; e += delta;
		                   if (sb.length() > 0) sb.append(',');
		                   sb.append(s).append('-').append(e);
		                 } catch (NumberFormatException ignore) { /* skip invalid */ }
		               }
		               incomingRanges = sb.toString();
		            }
		            // When the form did not change (incoming empty or equal), the ranges are left
		            // untouched.
		            String merged = baseRanges;
		            if (merged == null || merged.isEmpty()) {
		              merged = incomingRanges;
		            } else if (incomingRanges != null && !incomingRanges.isEmpty()) {
		              merged = StringUtils.concat(merged, ",", incomingRanges);
		            }
		            keeper.irregularRanges = merged;
		          }
		          break;
		        }
		      }
		    }
	}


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
