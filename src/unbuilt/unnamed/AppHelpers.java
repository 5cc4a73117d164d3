/*
 * Collects unrelated static utilities. They cover locale lookup against regex patterns in a config
 * object, a check for whether this process is visible on an unlocked screen, gcd, theme colour
 * resolution, a SHA-1 of a package's single signing certificate, colour lightness and blending, a
 * device feature check, MurmurHash3-style mixing, JSON message parsing, and loading per-package
 * flag overrides from a file. Most methods stand alone; resolveColor uses toColor, hashObject uses
 * mixHash, and isWearDevice caches feature lookups in static Boolean fields. getHermeticOverrides
 * is the main stateful part: it builds an override provider once under the class lock, using
 * lookupFile to find the file, and keeps it in the volatile overrides field for the rest of the
 * process.
 */
package unnamed;

import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.KeyguardManager;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.content.res.ColorStateList;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.PowerManager;
import android.os.StrictMode;
import android.text.format.DateFormat;
import android.util.Log;
import android.util.TypedValue;

import com.itipton.spanishverbs.pro.R;

import java.io.BufferedReader;
import java.io.EOFException;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.regex.Pattern;

import verbs.itipton.com.verbconjugationsandroid.flashcards.PracticeReminderReceiver;

public abstract class AppHelpers {
    /**
     * Returns the lower-cased v() of the first entry, under the lower-cased key, whose include
     * patterns match the lower-cased locale and none of whose exclude patterns do; otherwise it
     * returns "". Matching uses matches(), so a pattern must cover the whole string: "es.*"
     * matches "es_mx", but "es" does not. The getClass() calls throw NullPointerException for a
     * null locale or key.
     */
    public static String lookupMatchingValue(ads_mobile_sdk.tm config, String locale, String key) {
        locale.getClass();
        key.getClass();
        ads_mobile_sdk.yc entries = (ads_mobile_sdk.yc) config.y().get(key.toLowerCase(Locale.ROOT));
        if (entries == null) {
            return "";
        }
        for (ads_mobile_sdk.tc entry : (Iterable<ads_mobile_sdk.tc>) entries.v$1()) {
            List<String> includePatterns = entry.x();
            includePatterns.getClass();
            l1:
            {
                // An entry with no include patterns can never match and is skipped.
                if (includePatterns instanceof Collection && includePatterns.isEmpty()) break l1;
                for (String pattern : includePatterns) {
                    pattern.getClass();
                    if (Pattern.compile(pattern).matcher(locale.toLowerCase(Locale.ROOT)).matches()) {
                        ItemList excludePatterns = entry.w();
                        excludePatterns.getClass();
                        if (!excludePatterns.isEmpty()) {
                            for (String exclude : (Iterable<String>) excludePatterns) {
                                exclude.getClass();
                                if (Pattern.compile(exclude).matcher(locale.toLowerCase(Locale.ROOT)).matches()) {
                                    // Leaving the labelled block drops this entry's remaining
                                    // include patterns and moves on to the next entry, so one
                                    // matching exclude pattern rejects the whole entry.
                                    break l1;
                                }
                            }
                        }
                        String match = entry.v();
                        match.getClass();
                        return match.toLowerCase(Locale.ROOT);
                    }
                }
            }
        }
        return "";
    }

    // True unless this process is in the foreground on an interactive, unlocked screen.
    public static boolean isAppHidden(Context context) {
        context.getClass();
        KeyguardManager keyguardManager = (KeyguardManager) context.getSystemService(KeyguardManager.class);
        // If any of the three system services or the process list is unavailable, the result is
        // false, which means the app counts as visible.
        if (keyguardManager == null) {
            return false;
        }

        PowerManager powerManager = (PowerManager) context.getSystemService(PowerManager.class);
        if (powerManager == null) {
            return false;
        }

        ActivityManager activityManager = (ActivityManager) context.getSystemService(ActivityManager.class);
        if (activityManager == null) {
            return false;
        }

        List<ActivityManager.RunningAppProcessInfo> processes = activityManager.getRunningAppProcesses();
        if (processes == null) {
            return false;
        }

        // Only the entry whose pid equals this process can satisfy the test, so if the list leaves
        // out this process the result is true.
        return processes.stream().noneMatch(processInfo ->
                (android.os.Process.myPid() == processInfo.pid) &&
                        powerManager.isInteractive() &&
                        !keyguardManager.isKeyguardLocked() &&
                        processInfo.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
        );
    }

    /**
     * Uses Euclid's algorithm: gcd(12, 18) → gcd(18, 12) → gcd(12, 6) → gcd(6, 0) = 6. gcd(0, 0)
     * is 0, and because Java's % keeps the dividend's sign the result can be negative, e.g. gcd(4,
     * -6) is -2.
     */
    public static int gcd(int a, int b) {
        return b == 0 ? a : gcd(b, a % b);
    }

    /**
     * Returns null when the attribute does not resolve in the context's theme.
     */
    public static Integer resolveColor(Context context, int attrColor) {
        TypedValue typedValue = ThemeUtils.resolveAttribute(context.getTheme(), attrColor);
        return typedValue != null ? toColor(context, typedValue) : null;
    }

    public static ColorStateList resolveColorStateList(Context context, int attrColor) {
        TypedValue typedValue = ThemeUtils.resolveAttribute(context.getTheme(), attrColor);
        if (typedValue != null) {
            // A referenced resource is loaded as a full state list. Otherwise the inline value
            // becomes a one-colour list, but an inline 0 (transparent) gives null, the same as an
            // unresolved attribute.
            return typedValue.resourceId != 0
                    ? ContextSupport.getColorStateList(context, typedValue.resourceId)
                    : typedValue.data != 0
                    ? ColorStateList.valueOf(typedValue.data)
                    : null;
        }
        return null;
    }

    public static byte[] getSignatureSha1(Context context, String packageName) throws PackageManager.NameNotFoundException {
        PackageInfo packageInfo = PackageInfoCache.getInstance(context).getPackageInfo(64, packageName);
        Signature[] signatures = packageInfo.signatures;
        // The 20-byte SHA-1 digest is produced only when the package has exactly one signature;
        // none or several give null. NameNotFoundException from the lookup reaches the caller.
        if (signatures != null && signatures.length == 1) {
            MessageDigest digest = null;

            // Up to two attempts to obtain the digest
            for(int attempt = 0; attempt < 2; ++attempt) {
                try {
                    digest = MessageDigest.getInstance("SHA1");
                    if (digest != null) {
                        break;
                    }
                } catch (NoSuchAlgorithmException ignored) {
                }
            }

            if (digest == null) {
                return null;
            } else {
                byte[] signatureBytes = packageInfo.signatures[0].toByteArray();
                return digest.digest(signatureBytes);
            }
        } else {
            return null;
        }
    }

    // Converts the color to XYZ and treats it as light when the Y component is above one half.
    public static boolean isColorLight(int color) {
        // Colour 0 counts as dark before any conversion; for other colours the alpha channel is
        // ignored, because only red, green and blue are read.
        if (color == 0) return false;
        // The three-element buffer is kept per thread and created on first use, so threads never
        // share it.
        var arr = (ThreadLocal<double[]>) ColorMath.TEMP_ARRAY;
        var tempXyz = arr.get();
        if (tempXyz == null) {
            tempXyz = new double[3];
            arr.set(tempXyz);
        }
        int r = Color.red(color);
        int g = Color.green(color);
        int b = Color.blue(color);
        if (tempXyz.length != 3) {
            Check.fail("outXyz must have a length of 3.");
            return false;
        }
        // Each channel is scaled to 0..1 and linearised with the sRGB curve: a plain division
        // below 0.04045, a 2.4 power above it. Mid grey 128 gives 128/255 ≈ 0.502 and ((0.502 +
        // 0.055) / 1.055)^2.4 ≈ 0.216.
        double r1 = r / 255.0d;
        if (r1 < 0.04045d) {
            r1 /= 12.92d;
        } else {
            r1 = Math.pow((r1 + 0.055d) / 1.055d, 2.4d);
        }
        double g1 = g / 255.0d;
        if (g1 < 0.04045d) {
            g1 /= 12.92d;
        } else {
            g1 = Math.pow((g1 + 0.055d) / 1.055d, 2.4d);
        }
        double b1 = b / 255.0d;
        if (b1 < 0.04045d) {
            b1 /= 12.92d;
        } else {
            b1 = Math.pow((b1 + 0.055d) / 1.055d, 2.4d);
        }

        tempXyz[0] = (r1 * 0.4124d) + (g1 * 0.3576d) + (b1 * 0.1805d);

        tempXyz[0] = tempXyz[0] * 100.0d;
        tempXyz[1] = (r1 * 0.2126d) + (g1 * 0.7152d) + (b1 * 0.0722d);
        tempXyz[1] = tempXyz[1] * 100.0d;
        tempXyz[2] = (r1 * 0.0193d) + (g1 * 0.1192d) + (b1 * 0.9505d);
        tempXyz[2] = tempXyz[2] * 100.0d;

        // Y was multiplied by 100, so dividing back gives luminance in 0..1. White gives 1.0 and
        // counts as light; grey 128 gives about 0.216 and counts as dark.
        return (tempXyz[1] / 100.0d) > 0.5d;
    }

    /**
     * Each feature lookup runs once per process and is then taken from the static cache. The
     * result depends only on the "cn.google" feature together with SDK_INT >= 30; the watch
     * feature is stored in isWatchCache but does not affect the return value.
     */
    public static boolean isWearDevice(Context context) {
        PackageManager packageManager = context.getPackageManager();
        if (isWatchCache == null) {
            isWatchCache = Boolean.valueOf(packageManager.hasSystemFeature("android.hardware.type.watch"));
        }
        boolean hasCnGoogle;
        Boolean cnGoogleCached = AppHelpers.isCnGoogleCache;
        if (cnGoogleCached == null) {
            cnGoogleCached = Boolean.valueOf(context.getPackageManager().hasSystemFeature("cn.google"));
            AppHelpers.isCnGoogleCache = cnGoogleCached;
            hasCnGoogle = cnGoogleCached;
        } else {
            hasCnGoogle = cnGoogleCached;
        }

        return hasCnGoogle && Build.VERSION.SDK_INT >= 30;
    }

    public static int blendColors(int i, float f, int i2) {
        // Scales i2's alpha by f with rounding: alpha 255 and f = 0.5 give round(127.5) = 128. The
        // faded colour and i are then passed to ColorMath.compositeColors.
        return ColorMath.compositeColors(ColorMath.setAlphaComponent(i2, Math.round(Color.alpha(i2) * f)), i);
    }

    // MurmurHash3 mixing of a single 32-bit block
    public static int mixHash(int k) {
        int h;
        // Applies only the multiply, rotate and multiply steps, with no seed or final mixing, so
        // mixHash(0) is 0.
        h = k * -862048943;
        h = Integer.rotateLeft(h, 15);
        h = h * 461845907;
        return h;
    }

    public static int hashObject(Object obj) {
        // A null object and any object whose hashCode is 0 both hash to 0.
        int h = obj == null ? 0 : obj.hashCode();
        return mixHash(h);
    }

    public static ParsedMessage parseMessage(JsonTokenReader reader) {
        boolean empty = true;
        try {
            empty = true;
            // peek() forces the first token to be read, so empty stays true only when the input
            // ends before any token.
            reader.peek();
            empty = false;
            return (ParsedMessage) BooleanTypeAdapters.ELEMENT_ADAPTER.read(reader);
        } catch (EOFException e) {
            // An empty document yields the empty message
            if (empty) return EmptyMessage.INSTANCE;
            // An end of input after the first token means the document is cut short, and that is
            // reported as a parse error.
            throw new ParseRuntimeException(e);
        } catch (IoFailureException e1) {
            throw new ParseRuntimeException(e1);
        } catch (IOException e2) {
            // Other I/O failures are wrapped in the unchecked IoWrapException, and bad numbers
            // become ParseRuntimeException.
            throw new IoWrapException(e2);
        } catch (NumberFormatException e3) {
            throw new ParseRuntimeException(e3);
        }
    }

    public static int toColor(Context context, TypedValue typedValue) {
        // A resource reference is resolved through the context for the current configuration;
        // otherwise data already holds the literal colour.
        return typedValue.resourceId != 0 ? context.getColor(typedValue.resourceId) : typedValue.data;
    }

    // Flag overrides are read from overrides.txt only on eng/userdebug builds signed with dev or test keys.
    public static OverrideProvider getHermeticOverrides(Context context) {
        // Uses double-checked locking: an unlocked read of the volatile field, then a second check
        // under the class lock, so at most one thread builds the provider. Once it is stored,
        // including NoOverrides, the answer holds for the life of the process. If parsing throws,
        // nothing is stored and a later call tries again.
        OverrideProvider current = AppHelpers.overrides;
        if (current == null) {
            synchronized (AppHelpers.class) {
                current = AppHelpers.overrides;
                if (current == null) {
                    String buildType = Build.TYPE;
                    String buildTags = Build.TAGS;
                    Flags flags = BuildFlags.FLAGS;
                    // A build qualifies only if its type is eng or userdebug and its tags include
                    // dev-keys or test-keys; a "user" build with test-keys still gets NoOverrides.
                    if (!buildType.equals("eng") && !buildType.equals("userdebug") || !buildTags.contains("dev-keys") && !buildTags.contains("test-keys")) {
                        current = NoOverrides.INSTANCE;
                    } else {
                        Context storageContext;
                        // The file is always looked up in device-protected storage, whichever kind
                        // of context the caller passed.
                        if (!context.isDeviceProtectedStorage()) {
                            storageContext = context.createDeviceProtectedStorageContext();
                        } else {
                            storageContext = context;
                        }

                        // Disk access on the calling thread is allowed only for the lookup and
                        // parse, and the finally block restores the saved policy even when parsing
                        // throws.
                        StrictMode.ThreadPolicy policy = StrictMode.allowThreadDiskReads();
                        try {
                            StrictMode.allowThreadDiskWrites();
                            OverrideProvider overridesFile = lookupFile(storageContext);
                            if (!overridesFile.isPresent()) {
                                current = NoOverrides.INSTANCE;
                            } else {
                                File file = (File) overridesFile.get();
                                OverrideSnapshot snapshot;
                                try (BufferedReader reader = new BufferedReader(new InputStreamReader(new FileInputStream(file)))) {
                                    StringMap flagsByPackage = new StringMap(0);
                                    HashMap decodedValues = new HashMap();

                                    // Each line: <package> <flag name> <flag value>, the last two URI-encoded
                                    while (true) {
                                        String line = reader.readLine();
                                        if (line == null) {
                                            break;
                                        }

                                        // The limit of 3 keeps any spaces inside the value. "pkg
                                        // my%20flag a%20b c" gives package "pkg", flag "my flag"
                                        // and value "a b c". A blank line splits into one part and
                                        // is logged and skipped.
                                        String[] parts = line.split(" ", 3);
                                        if (parts.length != 3) {
                                            Log.e("HermeticFileOverrides", "Invalid: " + line);
                                            continue;
                                        }

                                        String packageName = parts[0];
                                        packageName = new String(packageName);
                                        String flagName = parts[1];
                                        flagName = new String(flagName);
                                        flagName = Uri.decode(flagName);
                                        // decodedValues remembers decoded results by raw value
                                        // during this parse, so repeated raw values reuse one
                                        // decoded string.
                                        String flagValue = (String) decodedValues.get(parts[2]);

                                        if (flagValue == null) {
                                            flagValue = parts[2];
                                            flagValue = new String(flagValue);
                                            String decoded = Uri.decode(flagValue);
                                            // A result is cached when it is shorter than 1024
                                            // characters or is the very same String object as the
                                            // raw value; longer decoded values are decoded again
                                            // each time they appear.
                                            if (decoded.length() < 1024 || decoded == flagValue) {
                                                decodedValues.put(flagValue, decoded);
                                            }

                                            flagValue = decoded;
                                        }

                                        StringMap packageFlags = (StringMap) flagsByPackage.get(packageName);
                                        if (packageFlags == null) {
                                            packageFlags = new StringMap(0);
                                            flagsByPackage.put(packageName, packageFlags);
                                        }

                                        // A later line for the same package and flag replaces the
                                        // earlier value.
                                        packageFlags.put(flagName, flagValue);
                                    }

                                    Log.w("HermeticFileOverrides", "Parsed " + file + " for Android package " + storageContext.getPackageName());
                                    snapshot = new OverrideSnapshot(flagsByPackage);
                                } catch (IOException e) {
                                    // The error escapes before the overrides field is assigned, so
                                    // nothing is cached.
                                    throw new RuntimeException(e);
                                }

                                current = new PresentOptional(snapshot);
                            }
                        } finally {
                            StrictMode.setThreadPolicy(policy);
                        }
                    }

                    // The volatile write makes the finished provider visible to the unlocked read
                    // at the top of the method.
                    AppHelpers.overrides = current;
                }
            }
        }

        return current;
    }

    // MurmurHash3 mixing of a single 32-bit block
    public static int mixHashAlt(int k) {
        int h;
        h = k * -862048943;
        h = Integer.rotateLeft(h, 15);
        h = h * 461845907;
        int h2 = h;
        return h2;
    }

    public static final ConfigMap emptyConfig = new ConfigMap(null, null, null);

    public static final ByteArrayPool nineByteFlag = new ByteArrayPool((byte) 9);

    public static final ByteArrayPool zeroByteFlag = new ByteArrayPool((byte) 0);

    /**
     * Stays null until getHermeticOverrides first completes; it is volatile so the lock-free fast
     * path never sees a partly built object.
     */
    public static volatile OverrideProvider overrides;


    /**
     * getDir creates the "phenotype_hermetic" directory if it is missing, with mode 0, which is
     * MODE_PRIVATE. A RuntimeException there is logged and treated as no file. The file is checked
     * only for existence here; if it is gone by the time getHermeticOverrides opens it, the
     * resulting IOException becomes a RuntimeException.
     */
    public static OverrideProvider lookupFile(Context context) {
        File file;
        try {
            file = new File(context.getDir("phenotype_hermetic", 0), "overrides.txt");
        } catch (RuntimeException e) {
            Log.e("HermeticFileOverrides", "no data dir", e);
            return NoOverrides.INSTANCE;
        }
        return file.exists() ? new PresentOptional(file) : NoOverrides.INSTANCE;
    }

    public static boolean equalsNullSafe(Object a, Object b) {
        // Two nulls are equal through the identity check, a null first argument never equals a
        // non-null second, and otherwise the result is a.equals(b), so any asymmetry in equals
        // carries through.
        if (a == b) {
            return true;
        }
        return a != null && a.equals(b);
    }

    public static ConfigMap cachedFlags;

    public boolean matchesChar(char c) {
        // Returns false for every character.
        return false;
    }

    public static Boolean cachedBoolean;

    public static Boolean isTvCache;

    /**
     * isWatchCache and isCnGoogleCache each hold a hasSystemFeature result; they are null until
     * isWearDevice first queries them.
     */
    public static Boolean isWatchCache;

    public static Boolean isCnGoogleCache;
}
