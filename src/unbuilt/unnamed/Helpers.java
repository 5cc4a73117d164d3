/*
 * Static helpers grouped on one abstract class, sharing no mutable state beyond the public
 * constant arrays and objects declared at the top. They cover theme wrapping for views, where
 * wrapContext feeds wrapWithTheme; reading an asset descriptor into a UTF-8 string, where
 * readUtf8Asset first runs validateDescriptor; finding a system emoji font provider; assigning
 * constraint widgets to layout groups; and small string, comparator and supplier utilities.
 * formatLabel relies on selectSuffix for its prefix.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.content.pm.ResolveInfo;
import android.content.pm.Signature;
import android.content.res.AssetFileDescriptor;
import android.content.res.TypedArray;
import android.os.ParcelFileDescriptor;
import android.util.AttributeSet;
import android.util.Log;

import com.itipton.spanishverbs.pro.R;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.Locale;
import java.util.ServiceConfigurationError;
import java.util.SortedSet;
import java.util.logging.Level;
import java.util.logging.Logger;

// joinNonEmpty and mergeRanges (app members) are in src/main/java/unnamed/Helpers.java.
public abstract class Helpers {

	/**
	 * Index 0 is the platform theme attribute and index 1 the app theme attribute. wrapWithTheme
	 * reads them in that order and prefers index 0 when both are set.
	 */
	public static final int[] THEME_ATTRS =
			new int[] {android.R.attr.theme, R.attr.theme};
	/**
	 * Single-attribute array, so wrapWithTheme can read the overlay resource id at index 0.
	 */
	public static final int[] MATERIAL_OVERLAY_ATTRS = new int[] {R.attr.materialThemeOverlay};
	public static final ByteArrayPool byteCodec = new ByteArrayPool((byte) 7);
	public static final Monitor monitor = new Monitor();
	
	public static MemberReference newDescriptor(Class t, String str, String str2) {
	    MemberReference memberReference = new MemberReference(CallableReceiver.NO_RECEIVER, t, str, str2,0);
	    // Calling getClass on the factory field throws NullPointerException if the field is unset.
	    // The descriptor itself is built without it.
	    ReflectionSupport.factory.getClass();
	    return memberReference;
	}
	
	public static ads_mobile_sdk.fy3 newDefaultPipeline() {
		return new ads_mobile_sdk.fy3(
				new ads_mobile_sdk.e33(),
				new ads_mobile_sdk.aq1(),
				new ads_mobile_sdk.d63(),
				new ads_mobile_sdk.lc());
	}
	public abstract long getCreationTime();
	
	/**
	 * Puts the tense-specific suffix chosen by selectSuffix in front of the label, joined by a
	 * middle dot. For example, normalized "ind.pres", label "ich" and indicative "Präsens" give
	 * "Präsens · ich". A label containing "Konjunktiv", an unmatched prefix or an empty suffix
	 * returns the label unchanged.
	 */
	public static String formatLabel(String normalized, String label, String indicative, String subjunctive, String imperative) {
		String suffix = selectSuffix(normalized, label, indicative, subjunctive, imperative);
		return (suffix == null) ? label : StringHelpers.concat(suffix, " \u00b7 ", label);
	}
	
	/**
	 * Checks the fields in order and stops at the first problem: a negative start offset, then a
	 * negative length other than the unknown marker -1, then a negative declared length other than
	 * -1. An unknown length with offset 0 is reported as a state issue. An unknown length with a
	 * non-zero offset is reported as needing offset 0. A known non-negative length passes
	 * silently.
	 */
	public static void validateDescriptor(AssetFileDescriptor assetFileDescriptor) {
	        if (assetFileDescriptor.getStartOffset() < 0) {
	            Check.invalid("AssetFileDescriptor offset should be >= 0");
	        } else if (assetFileDescriptor.getLength() != -1 && assetFileDescriptor.getLength() < 0) {
	            Check.invalid("AssetFileDescriptor should have valid length");
	        } else if (assetFileDescriptor.getDeclaredLength() != -1 && assetFileDescriptor.getDeclaredLength() < 0) {
	            Check.invalid("AssetFileDescriptor should have valid declared length");
	            return;
	        } else if (assetFileDescriptor.getLength() != -1 || assetFileDescriptor.getStartOffset() == 0) {
	            if(assetFileDescriptor.getLength() == -1) {
	            	Logger2.reportState("AssetFileDescriptor should have known length");
	            }
	        } else {
	            Logger2.reportState("AssetFileDescriptor offset should be 0 for unknown length");
	        }
	    }
	
	/**
	 * Picks the first content provider that answers the emoji-font action and whose application
	 * has the system flag set; non-system providers are skipped. The provider package's signing
	 * certificates become the single certificate set of the font request. Returns null when no
	 * such provider exists, or when its package lookup fails, which is also logged.
	 */
	public static EmojiFontConfig findEmojiFontProvider(Context context) {
        PackageManager packageManager = context.getPackageManager();
        Preconditions.checkNotNull(packageManager, "Package manager required to locate emoji font provider");
        Iterator<ResolveInfo> it = packageManager.queryIntentContentProviders(new Intent("androidx.content.action.LOAD_EMOJI_FONT"), 0).iterator();
        ProviderInfo providerInfo = null;
        while (true) {
            if (!it.hasNext()) {
                break;
            }
            ProviderInfo providerInfo2 = it.next().providerInfo;
            if (providerInfo2 != null) {
                ApplicationInfo applicationInfo = providerInfo2.applicationInfo;
                if (applicationInfo != null && (applicationInfo.flags & 1) == 1) {
                    providerInfo = providerInfo2;
                    break;
                }
            }
        }
        FontRequest fontRequest = null;
        if (providerInfo != null) {
            try {
                String str = providerInfo.authority;
                String str2 = providerInfo.packageName;
                Signature[] signatureArr = packageManager.getPackageInfo(str2, 64).signatures;
                ArrayList arrayList = new ArrayList();
                for (Signature signature : signatureArr) {
                    arrayList.add(signature.toByteArray());
                }
                fontRequest = new FontRequest(str, str2, "emojicompat-emoji-font", Collections.singletonList(arrayList));
            } catch (PackageManager.NameNotFoundException e) {
                Log.wtf("emoji2.text.DefaultEmojiConfig", e);
            }
        }
        if (fontRequest != null) {
            return new EmojiFontConfig(new EmojiFontLoader(context, fontRequest));
        }
        return null;
    }
	
	/** create (or get an existing) group */
    public static WidgetGroup linkToGroup(
            ConstraintWidget widget, int orientation, ArrayList<WidgetGroup> widgetGroups, WidgetGroup group) {
        // Group id on the requested axis; -1 means the widget has no group yet.
        int groupId;
        if (orientation == 0) {
            groupId = widget.horizontalGroup;
        } else {
            groupId = widget.verticalGroup;
        }
        // The widget is already in a group other than the one passed in. The passed group is moved
        // into that group and removed from the list, so the two groups become one. If the widget
        // is already in the passed group, that group is returned unchanged.
        if (groupId != -1 && (group == null || groupId != group.id)) {
            for (int j = 0; j < widgetGroups.size(); j++) {
                WidgetGroup g = widgetGroups.get(j);
                if (g.id == groupId) {
                    if (group != null) {
                        group.moveTo(orientation, g);
                        widgetGroups.remove(group);
                    }
                    group = g;
                    break;
                }
            }
        } else if (groupId != -1) {
            // we are already in the right group, nothing else we can do.
            return group;
        }

        // With no group yet, a helper widget joins the group of the first referenced widget that
        // has one on this axis. Otherwise a new group takes the next id from the static counter.
        // Either way the group is appended to the list.
        if (group == null) {
            if (widget instanceof HelperWidget) {
                HelperWidget helper = (HelperWidget) widget;
                int found = -1;
                for (int j = 0; j < helper.widgetsCount; j++) {
                    ConstraintWidget w = helper.widgets[j];
                    if (orientation == 0
                            && w.horizontalGroup != -1) {
                        found = w.horizontalGroup;
                        break;
                    }
                    if (orientation == 1
                            && w.verticalGroup != -1) {
                        found = w.verticalGroup;
                        break;
                    }
                }
                if (found != -1) {
                    for (int j = 0; j < widgetGroups.size(); j++) {
                        WidgetGroup g = widgetGroups.get(j);
                        if (g.id == found) {
                            group = g;
                            break;
                        }
                    }
                }
            }
            if (group == null) {
                group = new WidgetGroup();
                group.widgets = new ArrayList();
                group.results = null;
                group.moveToId = -1;
                group.id = WidgetGroup.count++;
                group.orientation = orientation;
            }
            widgetGroups.add(group);
        }
        ArrayList<ConstraintWidget> util_widgets = group.widgets;
        // Returning when the widget is already a member stops the recursive findDependents walk
        // below from revisiting widgets that point back at each other.
        if (util_widgets.contains(widget)) {
            return group;
        }
        util_widgets.add(widget);
        if (widget instanceof Barrier) {
            Barrier barrier = (Barrier) widget;
            // barrierType 0 or 1 (left, right) walks orientation 0; top and bottom walk orientation 1.
            barrier.barrierAnchor.findDependents((barrier.barrierType == 0 || barrier.barrierType == 1) ? 0 : 1, group, widgetGroups);
        }
        // The id is stored on the widget before its anchors are walked, so later calls see the
        // widget as grouped. Orientation 0 walks the left and right anchors, orientation 1 walks
        // top, baseline and bottom, and both walk center.
        int group_id = group.id;
        if (orientation == 0) {
            widget.horizontalGroup = group_id;
            widget.leftAnchor.findDependents(orientation, group, widgetGroups);
            widget.rightAnchor.findDependents(orientation, group, widgetGroups);
        } else {
            widget.verticalGroup = group_id;
            widget.topAnchor.findDependents(orientation, group, widgetGroups);
            widget.baselineAnchor.findDependents(orientation, group, widgetGroups);
            widget.bottomAnchor.findDependents(orientation, group, widgetGroups);
        }
        widget.centerAnchor.findDependents(orientation, group, widgetGroups);
        return group;
    }
	
	/**
	 * The two getClass calls throw NullPointerException on null arguments. A SortedSet without a
	 * comparator counts as natural ordering. A collection that is neither a SortedSet nor a
	 * SortedImmutableSet never matches. The comparison uses equals, so distinct but equal
	 * comparators match.
	 */
	public static boolean hasComparator(Collection<?> collection, Comparator<?> comparator) {
		Comparator<?> collectionComparator;
		comparator.getClass();
		collection.getClass();
		if (collection instanceof SortedSet) {
			collectionComparator = ((SortedSet) collection).comparator();
			if (collectionComparator == null) {
				collectionComparator = NaturalOrdering.INSTANCE;
			}
		} else {
			if (!(collection instanceof SortedImmutableSet)) {
				return false;
			}
			collectionComparator = ((SortedImmutableSet) collection).comparator;
		}
		return comparator.equals(collectionComparator);
	}

/**
 * Cuts at the first " (", trims, lower-cases with the root locale and replaces ß with ss. For
 * example, "Straße (f) " becomes "strasse". Null input gives an empty string.
 */
public static String normalizeKey(String raw) {
  String s = raw == null ? "" : raw;
  int paren = s.indexOf(" (");
  if (paren >= 0) s = s.substring(0, paren);
  s = s.trim().toLowerCase(Locale.ROOT);
  s = s.replace("ß", "ss");
  return s;
}

/**
 * Reads the descriptor fully into memory and decodes it as UTF-8, closing the parcel descriptor
 * and the asset descriptor on both success and failure. A length above 20971520 bytes throws
 * AssetReadException, or is capped at that many bytes when isTruncating is set. A short read
 * throws IOException.
 */
public static String readUtf8Asset(AssetFileDescriptor afd, boolean isTruncating) throws IOException, AssetReadException {
    int length;
    byte[] bytes;
    try {
        validateDescriptor(afd);
        long length2 = afd.getLength();
        length = (int) length2;
        if (afd.getLength() > 20971520) {
            if (isTruncating) {
            	
                length = 20971520;
            } else {
                throw new AssetReadException("AssetFileDescriptor.getLength() should be <= 20971520");
            }
        }
        bytes = new byte[length];
        ParcelFileDescriptor parcelFileDescriptor = afd.getParcelFileDescriptor();
        try {
            InputStream inputStream = new FileInputStream(parcelFileDescriptor.getFileDescriptor());
            int tmp = 0;
            // read may return fewer bytes than requested, so the loop repeats until the buffer is
            // full or the stream ends.
            while (tmp < length) {
                int numRead = inputStream.read(bytes, tmp, length - tmp);
                if (numRead < 0) {
                    break;
                }
                tmp += numRead;
            }
            if(tmp != length) {
                throw new IOException("Couldn't read " + length + " bytes from the AssetFileDescriptor");
            }
        } catch (Throwable th) {
            if (parcelFileDescriptor != null) {
                try {
                    parcelFileDescriptor.close();
                } catch (Throwable th2) {
                    th.addSuppressed(th2);
                }
            }
            throw th;
        }
        parcelFileDescriptor.close();
    } finally {
        afd.close();
    }

    // Drop a trailing UTF-8 sequence that may have been cut off
    if(isTruncating) {
        // When truncating, the end moves back past all trailing continuation bytes (10xxxxxx) and
        // past the byte before them, so the text ends before the last byte that is not a
        // continuation byte. For "ab" followed by the lead byte of a cut two-byte sequence, the
        // result is "ab". A buffer made only of continuation bytes gives an empty string.
        length--; 
        boolean checkTruncate=true;
        while(length >= 0) {
            byte b = bytes[length];
            if((b & 0xC0) != 0x80) { 
            	checkTruncate=false; 
            	break; 
            }
            length--;
        }
        if(checkTruncate)
        length = 0;
    }

    return new String(bytes, 0, length, StandardCharsets.UTF_8);
}
/**
 * True when either side qualifies on its own: type 1 or 2 always qualifies, and type 4 qualifies
 * only when its paired style is not 2. For example, typeA 4 with styleA 2 and typeB 3 gives false.
 */
public static boolean matchesStyle(int styleA, int styleB, int typeA, int typeB) {
    return (typeA == 1 || typeA == 2 || (typeA == 4 && styleA != 2)) || (typeB == 1 || typeB == 2 || (typeB == 4 && styleB != 2));
}
/**
 * Installs obj2 into the thread context of coroutineContext, then invokes the two-argument
 * receiverBlock with obj and a new continuation. The finally block restores the previous thread
 * context even if the block throws.
 */
public static final Object withCoroutineContext(CoroutineContext coroutineContext, Object obj, Object obj2, ReceiverBlock receiverBlock, CoroutineScopeLike coroutineScopeLike) {
	Object objW = ThreadContextHelper.updateThreadContext(coroutineContext, obj2);
	try {
		ContinuationImpl continuationImpl = new ContinuationImpl(coroutineScopeLike, coroutineContext);
		Equivalence.checkFunctionArity(2, receiverBlock);
		Object objInvoke = receiverBlock.invoke(obj, continuationImpl);
		return objInvoke;
	} finally {
		ThreadContextHelper.restoreThreadContext(coroutineContext, objW);
	}

}

/**
 * Returns context unchanged unless the attributes name a non-zero materialThemeOverlay that
 * differs from the one on an existing wrapper. Otherwise it wraps the context with the overlay and
 * applies each non-zero style named by the attributes in date, in order. It then reapplies the
 * view's own theme attribute, preferring the platform one, so that theme ends up above the
 * overlay. All date styles are read from the original context before any is applied.
 */
public static Context wrapWithTheme(int defStyleAttr, int defStyleRes, Context context, AttributeSet attrs, int[] date) {
    int[] iArr = new int[1];
    TypedArray themeArray = context.obtainStyledAttributes(attrs, MATERIAL_OVERLAY_ATTRS, defStyleAttr,
            defStyleRes);
    iArr[0] = themeArray.getResourceId(0, 0);
    themeArray.recycle();
    int themeResId = iArr[0];
    // Skip wrapping when the context already carries this overlay
    boolean alreadyThemed = context instanceof ThemeWrapperContext
            && ((ThemeWrapperContext) context).themeResource == themeResId;
    if (themeResId != 0 && !alreadyThemed) {
    	
        ThemeWrapperContext context3 = new ThemeWrapperContext(context, themeResId);
        int length = date.length;
        int[] date2 = new int[length];
        if (date.length > 0) {
            TypedArray styledAttributes2 = context.obtainStyledAttributes(attrs, date, defStyleAttr,
                    defStyleRes);
            for (int i = 0; i < date.length; i++) {
                date2[i] = styledAttributes2.getResourceId(i, 0);
            }
            styledAttributes2.recycle();
        }
   		
        for (int i2 = 0; i2 < length; i2++) {
            int i3 = date2[i2];
            if (i3 != 0) {
                context3.getTheme().applyStyle(i3, true);
            }
        }
        TypedArray styledAttributes3 = context.obtainStyledAttributes(attrs, THEME_ATTRS);
        int resourceId = styledAttributes3.getResourceId(0, 0);
        int resourceId2 = styledAttributes3.getResourceId(1, 0);
        styledAttributes3.recycle();
        if (resourceId == 0) {
            resourceId = resourceId2;
        }
        if (resourceId != 0) {
            context3.getTheme().applyStyle(resourceId, true);
        }
        return context3;
    }
    return context;
}
/**
 * Same as wrapWithTheme with no extra style attributes.
 */
public static Context wrapContext(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
return wrapWithTheme(defStyleAttr, defStyleRes, context, attrs, new int[0]);
}

/**
 * Memoizing suppliers are returned as they are, so wrapping twice does not nest. Any other
 * supplier is wrapped in the serializable memoizing form if it implements Serializable, and in the
 * simple form otherwise.
 */
public static ValueSupplier toSerializable(ValueSupplier member) {
	        if (!(member instanceof SimpleMemoizingSupplier)) return (member instanceof SerializableMemoizingSupplier) ? member : (member instanceof Serializable) ? new SerializableMemoizingSupplier(member) : new SimpleMemoizingSupplier(member);
	        return member;
	  }



/**
 * Builds the generated loader class name, loads the class with this class's loader and
 * instantiates it through its public no-argument constructor; reflection failures become
 * IllegalStateException. If the loader class is missing, the fallback walks an empty array, so the
 * collected list stays empty and the method returns null. A single collected registry is returned
 * directly, and several are joined through the registry's static combine method.
 */
public static ExtensionRegistryLite loadExtensionRegistry() {

	ClassLoader classLoader = Helpers.class.getClassLoader();
    String name;
    
        if (!ExtensionRegistryLite.class.equals(ExtensionRegistryLite.class)) {
            if (ExtensionRegistryLite.class.getPackage().equals(Helpers.class.getPackage())) {
                name = ExtensionRegistryLite.class.getPackage().getName() + ".BlazeGenerated" + ExtensionRegistryLite.class.getSimpleName() + "Loader";
            } else {
            	Check.invalid(ExtensionRegistryLite.class.getName());
                return null;
            }
        } else {
            name = "com.google.protobuf.BlazeGeneratedExtensionRegistryLiteLoader";
        }
        try {
            Class<?> classLoadClass = Class.forName(name, true, classLoader);
            
                try {
                    Constructor<?> constructor = classLoadClass.getConstructor(new Class[0]);
                    TypeCodes.reject(constructor.newInstance(new Object[0]));
                } catch (NoSuchMethodException e) {
                    throw new IllegalStateException(e);
                } catch (InstantiationException e8) {
                    throw new IllegalStateException(e8);
                } catch (IllegalAccessException e9) {
                    throw new IllegalStateException(e9);
                } catch (InvocationTargetException e10) {
                    throw new IllegalStateException(e10);
                }
            } catch (ClassNotFoundException e11) {
            Iterator it;
            try {
                it = Arrays.asList(new Helpers[0]).iterator();
            } catch (Throwable th) {
                throw new ServiceConfigurationError(th.getMessage(), th);
            }
            ArrayList arrayList = new ArrayList();
            while (it.hasNext()) {
                try {
                    if (it.next() != null) {
                        throw new ClassCastException();
                    }
                } catch (ServiceConfigurationError e2) {
                    Logger logger = Logger.getLogger(CodedByteWriter.class.getName());
                    logger.logp(Level.SEVERE, "com.google.protobuf.GeneratedExtensionRegistryLoader", "load", "Unable to load ".concat(ExtensionRegistryLite.class.getSimpleName()), e2);
                    continue;
                }
                throw null;
            }
            if (arrayList.size() == 1) {
                return (ExtensionRegistryLite) arrayList.get(0);
            }
            int size = arrayList.size();
            if (size != 0) {
                try {
                    Method methodGetMethod = ExtensionRegistryLite.class.getMethod("combine", Collection.class);
                    Object[] objArr = new Object[1];
                    objArr[0] = arrayList;
                    return (ExtensionRegistryLite) methodGetMethod.invoke(null, objArr);
                } catch (NoSuchMethodException e12) {
                    Logger2.reportFailure(e12);
                    return null;
                } catch (IllegalAccessException e13) {
                    Logger2.reportFailure(e13);
                    return null;
                } catch (InvocationTargetException e14) {
                    Logger2.reportFailure(e14);
                    return null;
                }
            }
            return null;
        }
        throw null;
    
}

}
