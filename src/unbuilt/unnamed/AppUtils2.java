package unnamed;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.Toast;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.itipton.spanishverbs.pro.R;

import java.io.Closeable;
import java.io.File;
import java.io.IOException;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Proxy;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.MappedByteBuffer;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

public abstract class AppUtils2 {
    public static final Object[] EMPTY_OBJECTS = {};
    public static final String[] EMPTY_STRINGS = {};

    public static final byte[] VERSION_015 = {48, 49, 53, 0};
    public static final byte[] VERSION_010 = {48, 49, 48, 0};
    public static final byte[] VERSION_009 = {48, 48, 57, 0};
    public static final byte[] VERSION_005 = {48, 48, 53, 0};
    public static final byte[] VERSION_001 = {48, 48, 49, 0};
    public static final byte[] VERSION_001_ALT = {48, 48, 49, 0};
    public static final byte[] VERSION_002 = {48, 48, 50, 0};

    public static final ByteArrayPool sharedBuffer = new ByteArrayPool((byte) 16);

    public static final AppSetIdKey appSetIdField = new AppSetIdKey("app_set_id", 1L);
    public static final AppSetIdKey[] appSetIdFields = new AppSetIdKey[]{appSetIdField};

    public static int mergeBits(int bits1, int bits2, int mask) {
        return (bits1 & ~mask) | (bits2 & mask);
    }

    public static int growthSize(int oldSize) {
        return (oldSize + 1) * ((oldSize < 32) ? 4 : 2);
    }

    public static int findEntryIndex(Object value, Object obj, int hashSize, Object hashes, int[] next, Object[] values, Object[] originalPositions) {
        int hash = AppHelpers.hashObject(value);
        int hashed = hash & hashSize;
        int indexPlusOne = getUnsignedElement(hashed, hashes);
        int stopIndex = ~hashSize;
        hash &= stopIndex;
        int previous = -1;
        int current;
        while (true) {
            if (indexPlusOne == 0) {
                current = -1;
                break;
            }

            current = (indexPlusOne - 1);
            int newNode = next[current];
            if ((newNode & stopIndex) == hash &&
                    Equivalence.equal(value, values[current]) &&
                    (originalPositions == null || Equivalence.equal(obj, originalPositions[current]))) {
                int newPlusOne = (newNode & hashSize);
                if (previous == -1) {
                    setUnsignedElement(hashed, newPlusOne, hashes);
                } else {
                    next[previous] = mergeBits(next[previous], newPlusOne, hashSize);
                }
                break;
            } else {
                previous = current;
                indexPlusOne = newNode & hashSize;
            }
        }

        return current;
    }

    public static int getUnsignedElement(int index, Object container) {
        if (container instanceof byte[]) {
            return ((byte[]) container)[index] & 0xFF;
        } else if (container instanceof short[]) {
            return ((short[]) container)[index] & 0xFFFF;
        } else {
            return ((int[]) container)[index];
        }
    }

    public static void setUnsignedElement(int index, int value, Object container) {
        if (container instanceof byte[]) {
            ((byte[]) container)[index] = (byte) value;
        } else if (container instanceof short[]) {
            ((short[]) container)[index] = (short) value;
        } else {
            ((int[]) container)[index] = value;
        }
    }

    public static FontMetadata readMetaTable(MappedByteBuffer buffer) {
        ByteBuffer byteBuffer = buffer.duplicate();
        byteBuffer.order(ByteOrder.BIG_ENDIAN);

        byteBuffer.position(byteBuffer.position() + 4); // Skip version
        int numTables = byteBuffer.getShort() & 0xFFFF;

        if (numTables > 100) {
            MetadataErrors.report("Cannot read metadata.");
            return null;
        }
        byteBuffer.position(byteBuffer.position() + 6); // Skip search fields

        long position = -1;
        for (int i = 0; i < numTables; i++) {
            int tag = byteBuffer.getInt();
            byteBuffer.position(byteBuffer.position() + 4); // Skip checkSum
            position = byteBuffer.getInt() & 0xFFFFFFFFL;
            byteBuffer.position(byteBuffer.position() + 4); // Skip length

            // 'meta' table tag
            if (1835365473 == tag) {
                break;
            } else {
                position = -1;
            }
        }

        if (position == -1) {
            MetadataErrors.report("Cannot read metadata.");
            return null;
        }

        byteBuffer.position(byteBuffer.position() + (int) (position - byteBuffer.position())); // Skip to the meta table
        byteBuffer.position(byteBuffer.position() + 12); // Skip version, flags, reserved

        long mapTableEntries = byteBuffer.getInt() & 0xFFFFFFFFL;

        // Search the map table for the metadata entry
        for (int i = 0; i < mapTableEntries; i++) {
            int tag = byteBuffer.getInt();
            long dataOffset = byteBuffer.getInt() & 0xFFFFFFFFL;
            byteBuffer.getInt(); // Skip data length

            if (1164798569 == tag || 1701669481 == tag) {
                byteBuffer.position((int) (position + dataOffset));
                return populateMetadataFromBuffer(byteBuffer);
            }
        }

        MetadataErrors.report("Cannot read metadata.");
        return null;
    }

    private static FontMetadata populateMetadataFromBuffer(ByteBuffer byteBuffer) {
        FontMetadata metadata = new FontMetadata();
        byteBuffer.order(ByteOrder.LITTLE_ENDIAN);

        // Read metadata information
        int offset = byteBuffer.getInt(byteBuffer.position());
        int start = byteBuffer.position() + offset;

        metadata.buffer = byteBuffer;
        metadata.tablePosition = start;
        metadata.vtablePosition = start - byteBuffer.getInt(start);
        metadata.vtableSize = (((ByteBuffer) metadata.buffer).getShort(metadata.vtablePosition));
        return metadata;
    }

    public static int tableSizeFor(int cap) {
        int n = Math.max(cap + 1, 2);
        int highestOneBit = Integer.highestOneBit(n);
        if (n > (int) (1.0 * highestOneBit)) {
            highestOneBit <<= 1;
            if (highestOneBit <= 0) {
                highestOneBit = 1073741824;
            }
        }
        return Math.max(4, highestOneBit);
    }

    public static File getFilesDirSafe(Context context) {
        File filesDir = context.getFilesDir();
        if (filesDir == null) {
            // Retry once after a short pause.
            SystemClock.sleep(100);
            filesDir = context.getFilesDir();
            if (filesDir == null) {
                Check.reportIllegalState("getFilesDir returned null twice.");
            }
        }
        return filesDir;
    }

    public static String escapeBytes(byte[] bytes) {
        StringBuilder sb = new StringBuilder(bytes.length);
        for (int i = 0; i < bytes.length; i++) {
            byte ch = bytes[i];
            switch (ch) {
                case '\"' -> sb.append("\\\"");
                case '\'' -> sb.append("\\\'");
                case '\\' -> sb.append("\\\\");
                case '\007' -> sb.append("\\a");
                case '\b' -> sb.append("\\b");
                case '\f' -> sb.append("\\f");
                case '\n' -> sb.append("\\n");
                case '\r' -> sb.append("\\r");
                case '\t' -> sb.append("\\t");
                case '\u000b' -> sb.append("\\v");
                default -> {
                    if (ch < 32 || ch > 126) {
                        sb.append('\\');
                        sb.append((char) (((ch >>> 6) & 3) + 48));
                        sb.append((char) (((ch >>> 3) & 7) + 48));
                        sb.append((char) ((ch & 7) + 48));
                    } else {
                        sb.append((char) ch);
                    }
                }
            }
        }
        return sb.toString();
    }

    public static int combineHash(List list, int startIndex) {
        return (list.hashCode() + startIndex) * 31;
    }

    public static ads_mobile_sdk.jd parseAdValueJson(JsonRecord json_object) {
        try {
            ads_mobile_sdk.ld type = AdValueTypeLookup.fromNumber(json_object.get("type_num").asInt());
            long value = json_object.get("value").asLong();
            int precisionNum = json_object.get("precision_num").asInt();
            int precision = precisionNum != 1 ? precisionNum != 2 ? precisionNum != 3 ? 1 : 4 : 3 : 2;
            String currency = json_object.get("currency").asString();
            currency.getClass();
            return new ads_mobile_sdk.jd(type, value, precision, currency);
        } catch (Exception e) {
            ArrayList<String> warnings = ErrorUtils.forThrowable(e).messages;
            String message = e.getMessage();
            if (message == null) {
                message = e.getClass().getName();
            }
            warnings.add(message);
            return null;
        }
    }

    public static ads_mobile_sdk.jd parseAdValueFields(JsonRecord jsonObject) {
        String rawType = ads_mobile_sdk.su1.a(jsonObject, "type", "");
        String rawPrecision = ads_mobile_sdk.su1.a(jsonObject, "precision", "");
        String currencyCode = ads_mobile_sdk.su1.a(jsonObject, "currency", "");

        long valueMicros = 0L;
        try {
            valueMicros = jsonObject.get("value").asLong();
        } catch (Exception ignore) {
            // Leave value as 0 if missing or malformed
        }

        ads_mobile_sdk.ld mappedType;
        switch (rawType) {
            case "CPC":
                mappedType = ads_mobile_sdk.ld.CPC;
                break;
            case "CPM":
                mappedType = ads_mobile_sdk.ld.CPM;
                break;
            case "ONE_PIXEL":
                mappedType = ads_mobile_sdk.ld.ONE_PIXEL;
                valueMicros = valueMicros / 1000L;
                break;
            default:
                mappedType = ads_mobile_sdk.ld.UNKNOWN;
                break;
        }

        int mappedPrecision;
        switch (rawPrecision) {
            case "PRECISE":
                mappedPrecision = 4;
                break;
            case "PUBLISHER_PROVIDED":
                mappedPrecision = 3;
                break;
            case "ESTIMATED":
                mappedPrecision = 2;
                break;
            default:
                mappedPrecision = 1;
                break;
        }

        return new ads_mobile_sdk.jd(mappedType, valueMicros, mappedPrecision, currencyCode);
    }

    public static Object newProxy(Class cls, InvocationHandler invocationHandler) {
        if (invocationHandler == null) {
            return null;
        }
        return cls.cast(Proxy.newProxyInstance(AppUtils2.class.getClassLoader(), new Class[]{cls}, invocationHandler));
    }

    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException ignore) {
            }
        }
    }

    public static Object newPowerOfTwoArray(int size) {
        if (size < 2 || size > 1073741824 || Integer.highestOneBit(size) != size) {
            Check.reportIllegalArgument(ErrorUtils.withNumber(size, "must be power of 2 between 2^1 and 2^30: "));
            return null;
        } else if (size <= 256) {
            return new byte[size];
        } else {
            if (size <= 65536) {
                return new short[size];
            }
            return new int[size];
        }
    }

    public static InvocationHandler createWebViewFactoryHandler() throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        return (InvocationHandler) Class.forName("org.chromium.support_lib_glue.SupportLibReflectionUtil", false, WebView.getWebViewClassLoader())
                .getDeclaredMethod("createWebViewProviderFactory")
                .invoke(null);
    }

    public static ArrayList getRunningProcessesForApp(Context context) {
        context.getClass();
        int uid = context.getApplicationInfo().uid;
        String packageName = context.getApplicationInfo().processName;
        Object systemService = context.getSystemService("activity");
        ActivityManager activityManager = systemService instanceof ActivityManager ? (ActivityManager) systemService : null;
        List runningAppProcesses = activityManager != null ? activityManager.getRunningAppProcesses() : null;
        if (runningAppProcesses == null) {
            runningAppProcesses = EmptyLists.EMPTY;
        }
        ArrayList arrayList = new ArrayList();
        for (Object obj : runningAppProcesses) {
            if (obj != null) {
                arrayList.add(obj);
            }
        }
        ArrayList<ActivityManager.RunningAppProcessInfo> arrayList2 = new ArrayList<>();
        for (Object obj : arrayList) {
            if (((ActivityManager.RunningAppProcessInfo) obj).uid == uid) {
                arrayList2.add((ActivityManager.RunningAppProcessInfo) obj);
            }
        }
        ArrayList arrayList3 = new ArrayList(CollectionHelpers.sizeOrDefault(arrayList2, 10));
        for (ActivityManager.RunningAppProcessInfo processInfo : arrayList2) {
            String str = processInfo.processName;
            str.getClass();
            arrayList3.add(new ProcessInfo(str, processInfo.pid, processInfo.importance, ObjectsUtil.areEqual(processInfo.processName, packageName)));
        }
        return arrayList3;
    }

    public static ProcessInfo getCurrentProcessInfo(Context context) {
        context.getClass();
        int currentPid = android.os.Process.myPid();
        Object obj = null;
        Iterator it = getRunningProcessesForApp(context).iterator();
        while (true) {
            if (it.hasNext()) {
                Object next = it.next();
                if (((ProcessInfo) next).pid == currentPid) {
                    obj = next;
                    break;
                }
            } else {
                break;
            }
        }
        ProcessInfo processInfo = (ProcessInfo) obj;
        if (processInfo == null) {
            String currentProcessName;
            if (Build.VERSION.SDK_INT > 33) {
                currentProcessName = android.os.Process.myProcessName();
                if (currentProcessName == null) {
                    throw new NullPointerException();
                }
            } else {
                currentProcessName = Application.getProcessName();
                if (currentProcessName == null) {
                    if (ProcessNameCache.name == null) {
                        ProcessNameCache.name = Application.getProcessName();
                    }
                    currentProcessName = ProcessNameCache.name;
                    if (currentProcessName == null) {
                        currentProcessName = "";
                    }
                }
            }
            return new ProcessInfo(currentProcessName, currentPid, 0, false);
        }
        return processInfo;
    }

    public static boolean hasInputType(EditText editText) {
        return editText.getInputType() != 0;
    }

}
