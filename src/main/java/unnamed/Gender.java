/*
 * Classifies voice options as female or male and picks the best option, optionally for a requested
 * gender. selectBest ranks VoiceOption entries by quality and then by latency. For a specific
 * gender it first filters them through inferGender, which tries a voice's feature strings, then a
 * private-use locale subtag looked up in namesToGender, then an smt code, and finally word
 * matching on the name through parseGender. namesToGender is filled by the static block during
 * class initialization, so every lookup sees the registered codes.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public enum Gender {
   AUTOMATIC("automatic"),
   FEMALE("female"),
   MALE("male");

   /**
    * Raw map from a lowercase code to FEMALE or MALE; registering the same code twice keeps the
    * later gender. It is initialized before the static block runs, because static initializers run
    * in textual order.
    */
   public static final HashMap namesToGender = new HashMap();
   public final String code;
   /**
    * Matches a lowercased tag such as "en-us-x-xyz-local" and captures "xyz" after the "-x-"
    * marker; any tail must begin with '#' or '-'.
    */
   public static final Pattern localePattern = Pattern.compile("^[a-z]{2,3}-[a-z0-9]{2,4}-x-([a-z]{3})(?:[#-].*)?$");
   /**
    * "smtf" followed by a digit means female, and "smtm" means male.
    */
   public static final Pattern smtPattern = Pattern.compile("smt([fm])\\d", Pattern.CASE_INSENSITIVE);
   /**
    * Each word must be bounded by a non-letter or the end of the string, so "female" does not also
    * satisfy malePattern's "male".
    */
   public static final Pattern femalePattern = Pattern.compile("(^|[^a-z])(female|woman|frau|femme|mujer|donna|mulher)([^a-z]|$)");
   public static final Pattern malePattern = Pattern.compile("(^|[^a-z])(male|man|mann|homme|hombre|uomo|homem)([^a-z]|$)");

   private Gender(String code) {
      this.code = code;
   }

   /**
    * In AUTOMATIC mode, only options of strictly higher quality than info can replace it; among
    * those the highest quality wins and lower latency breaks ties. For any other gender, info and
    * the options count only if they infer to that gender, and null is returned when none do.
    * Example: info has quality 300 and latency 200, and a candidate has quality 300 and latency
    * 100. AUTOMATIC keeps info, while a gendered request that both match returns the candidate.
    */
   public static VoiceOption selectBest(VoiceOption info, ArrayList options, Gender gender) {
      Iterator iter;
      if (gender == AUTOMATIC) {
         VoiceOption best = info;

         for(iter = options.iterator(); iter.hasNext(); ) {
            VoiceOption candidate = (VoiceOption)iter.next();
            if (candidate.quality > info.quality) {
               if (best != null) {
                  if (candidate.quality == best.quality) {
                     if (candidate.latency >= best.latency) {
                        continue;
                     }
                  } else if (candidate.quality <= best.quality) {
                     continue;
                  }
               }

               best = candidate;
            }
         }

         return best;
      } else {
         // info.name goes in as the locale argument and info.features as the name collection.
         if (inferGender(info.name, info.features) != gender) {
            info = null;
         }

         for(iter = options.iterator(); iter.hasNext(); ) {
            VoiceOption candidate = (VoiceOption)iter.next();
            if (inferGender(candidate.name, candidate.features) == gender) {
               if (info != null) {
                  if (candidate.quality == info.quality) {
                     if (candidate.latency >= info.latency) {
                        continue;
                     }
                  } else if (candidate.quality <= info.quality) {
                     continue;
                  }
               }

               info = candidate;
            }
         }
      }

      return info;
   }

   public static void registerFemaleNames(String... names) {
      for(String name : names) {
         namesToGender.put(name, FEMALE);
      }

   }

   public static void registerMaleNames(String... names) {
      for(String name : names) {
         namesToGender.put(name, MALE);
      }

   }

   /**
    * Example: "en_US_Female" becomes "en us female" and returns FEMALE. "man_woman" returns FEMALE
    * because the female check runs first, and a string with neither word returns null.
    */
   public static Gender parseGender(String name) {
      if (name == null) {
         return null;
      } else {
         name = name.toLowerCase(Locale.ROOT).replace('_', ' ');
         if (femalePattern.matcher(name).find()) {
            return FEMALE;
         } else {
            return malePattern.matcher(name).find() ? MALE : null;
         }
      }
   }

   /**
    * Feature strings win over the locale: the first one parseGender recognizes decides, and the
    * locale is examined only if none is recognized.
    */
   public static Gender inferGender(String locale, Collection nameCollection) {
      if (nameCollection != null) {
         Iterator iter = nameCollection.iterator();

         while(iter.hasNext()) {
            String name = (String)iter.next();
            Gender parsed = parseGender(name);
            if (parsed != null) {
               return parsed;
            }
         }
      }

      if (locale == null) {
         return null;
      } else {
         locale = locale.toLowerCase(Locale.ROOT);
         Matcher tagMatcher = localePattern.matcher(locale);
         if (tagMatcher.matches()) {
            Gender genderFromVoice = (Gender)namesToGender.get(tagMatcher.group(1));
            if (genderFromVoice != null) {
               return genderFromVoice;
            }
         }

         tagMatcher = smtPattern.matcher(locale);
         // The locale is already lowercased, so the captured letter is "f" or "m", and anything
         // other than "f" maps to MALE. Example: "xx-smtf0" gives FEMALE.
         if (tagMatcher.find()) {
            return "f".equals(tagMatcher.group(1)) ? FEMALE : MALE;
         } else {
            return parseGender(locale);
         }
      }
   }

   static {
      // These codes are compared with the three-letter subtag that localePattern captures.
      registerFemaleNames("gba", "gbc", "gbg");
      registerMaleNames("gbb", "gbd", "rjs");
      registerFemaleNames("sfg", "iob", "iog", "tpf");
      registerMaleNames("iol", "iom", "tpd");
      registerFemaleNames("fra", "frc", "vlf");
      registerMaleNames("frb", "frd");
      registerFemaleNames("dea", "nfh");
      registerMaleNames("deb", "deg");
      registerFemaleNames("itb", "kda");
      registerMaleNames("itc", "itd");
      registerFemaleNames("jfb", "sfs");
      registerMaleNames("jmn", "pmj");
      registerFemaleNames("eea", "eec", "eee");
      registerMaleNames("eed", "eef");
      registerFemaleNames("afs", "pte");
      registerMaleNames("ptd");
      registerFemaleNames("esc", "esf", "sfb");
      registerMaleNames("esd");
   }
}
