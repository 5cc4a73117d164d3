/*
 * Multi-purpose holder: the kind byte decides which of the implemented interfaces the instance
 * serves and what its payload is, and each method casts payload to the type that role needs.
 * Constructors fix the pair, for example kind 1 holds a ConcurrentHashMap of tracked service
 * connections, 10 a ProtoOutput, 11 a CountDownLatch released by the task listeners, 13 a
 * ContentInfo, 16 an AtomicRef of state entries and 25 a MultimapStore. Methods such as get,
 * onApplyWindowInsets and toString switch on kind; the rest assume their payload type and throw
 * ClassCastException on another kind.
 */
package unnamed;

import android.content.ClipData;
import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.ParcelFileDescriptor;
import android.os.SystemClock;
import android.util.Log;
import android.view.ContentInfo;
import android.view.MenuItem;
import android.view.View;

import androidx.core.content.FileProvider;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.gms.tasks.OnCanceledListener;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.SuccessContinuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.android.material.bottomsheet.BottomSheetBehavior;

import java.io.File;
import java.io.FileDescriptor;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.nio.charset.Charset;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Locale;
import java.util.NoSuchElementException;
import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.crypto.NoSuchPaddingException;

import verbs.itipton.com.verbconjugationsandroid.IndexActivity;
import verbs.itipton.com.verbconjugationsandroid.VerbContentProvider;
import verbs.itipton.com.verbconjugationsandroid.fragments.ConjugationsFragment;

/* Shared implementation whose behaviour depends on the kind given at construction. */
public final class ObjectHolder implements MenuCallback, ContentInfoSource, PurchaseListener, MenuHoverListener, OnSuccessListener, OnFailureListener, OnCanceledListener, InstanceProvider, ViewCommand, SuccessContinuation, LazyValue, InsetsListener, AlgorithmLookup, ValueFactory, ResultCallback, ActivityResultHandler, OnCompleteListener, TabConfigurer {
    /**
     * Monitor guarding the first creation of sharedInstance in getSharedInstance.
     */
    public static final Object instanceLock = new Object();
    /**
     * Fallback for kind 2 when the descriptor factory cannot be obtained reflectively.
     */
    public static final MessageInfoSource emptyValue = new MessageInfoSource((byte) 1);
    /**
     * Volatile so the double-checked creation in getSharedInstance publishes a fully built holder
     * to other threads.
     */
    public static volatile ObjectHolder sharedInstance = null;
    public static volatile ObjectHolder defaultInstance = null;
    public final Object payload;
    public final byte kind;

    /**
     * Kind 14: payload is the CrashReportTask whose controller then() uses.
     */
    public ObjectHolder(CrashReportTask owner, String text) {
        this.kind = 14;
        this.payload = owner;
    }

    /**
     * Kind 10 links both ways: writer.wrapper points back at this holder, so writeGroup can hand
     * the wrapper to the schema for nested fields.
     */
    public ObjectHolder(ProtoOutput writer) {
        this.kind = (byte) 10;
        Charset charset = ProtoInternal.UTF_8;
        this.payload = writer;
        writer.wrapper = this;
    }

    /**
     * Builds the payload matching the given kind; any kind not listed here, including those
     * normally set by other constructors, gets an empty HashSet.
     */
    public ObjectHolder(final byte type) {
        this.kind = type;
        switch (type) {
            case 1:
                this.payload = new ConcurrentHashMap();
                break;
            case 11:
                this.payload = new CountDownLatch(1);
                break;
            case 16:
                this.payload = new AtomicRef(StateDefaults.EMPTY);
                break;
            case 2:
                ProtoRuntime runtime = ProtoRuntime.INSTANCE;
                InfoFactory descriptorFactory;
                try {
                    // Loads the descriptor-based factory through reflection so this works when
                    // that class is absent; any failure, from a missing class or method to an
                    // invocation error, falls back to emptyValue.
                    descriptorFactory = (InfoFactory) Class.forName("androidx.datastore.preferences.protobuf.DescriptorMessageInfoFactory").getDeclaredMethod("getInstance", new Class[0]).invoke(null, new Object[0]);
                } catch (Exception unused) {
                    descriptorFactory = emptyValue;
                }
                InfoFactory[] factories = new InfoFactory[2];
                factories[0] = MessageInfoSource.GENERATED;
                factories[1] = descriptorFactory;
                CompositeInfoFactory compositeFactory = new CompositeInfoFactory();
                compositeFactory.factories = factories;
                Charset charset2 = ProtoCharsets.UTF_8;
                this.payload = compositeFactory;
                break;
            case 25:
                this.payload = MultimapStore.create();
                break;
            default:
                this.payload = new HashSet();
                break;
        }
    }

    public ObjectHolder(boolean state) {
        this.kind = 6;
        this.payload = new AtomicBoolean(state);
    }

    /**
     * Generic constructor for kinds whose payload is built elsewhere, such as the activities,
     * menus and dialogs the callbacks below cast to.
     */
    public ObjectHolder(Object value, byte type) {
        this.kind = type;
        this.payload = value;
    }

    public ObjectHolder(ContentInfo contentInfo) {
        this.kind = (byte) 13;
        // Fails fast on null so the ContentInfo accessors never meet a missing payload.
        Objects.requireNonNull(contentInfo);
        this.payload = (ContentInfo) contentInfo;
    }

    /**
     * Double-checked lazy creation: the unlocked read skips locking once built, and the second
     * check inside the lock stops two threads from each creating a kind-1 holder.
     */
    public static ObjectHolder getSharedInstance() {
        if (sharedInstance == null) {
            synchronized (instanceLock) {
                if (sharedInstance == null) {
                    sharedInstance = new ObjectHolder((byte) 1);
                }
            }
        }
        ObjectHolder result = sharedInstance;
        NullChecks.checkNotNull(result);
        return result;
    }

    /**
     * Writes a nested message as a protobuf length-delimited field: tag with wire type 2, the byte
     * size, then the body; the size comes from the same schema so a reader consumes exactly that
     * many bytes.
     */
    public void writeLengthDelimited(int i, Object obj, ProtoSchema schema) {
        ProtoMessage message = (ProtoMessage) obj;
        ProtoOutput output = (ProtoOutput) this.payload;
        output.writeTag(i, 2);
        output.writeUInt32NoTag(message.getSerializedSize(schema));
        schema.writeTo(message, this);
    }

    /**
     * Binds to a service while recording the connection in the payload map so unbindServiceTracked
     * can find it; UntrackedConnection instances are bound without recording.
     */
    public boolean bindServiceTracked(Context context, String str, Intent intent, ServiceConnection serviceConnection, int i, Executor executor) {
        ConcurrentHashMap concurrentHashMap = (ConcurrentHashMap) this.payload;
        boolean isWarnLogLevel;
        ComponentName component = intent.getComponent();
        if (component != null) {
            String packageName = component.getPackageName();
            "com.google.android.gms".equals(packageName);
            try {
                // Reads the target package's application flags; when the tested bit is set the
                // bind is refused with the stopped-package warning. A package that is not found is
                // ignored and binding goes ahead.
                boolean isWarnLogLevel2 = (PackageInfoCache.of(context).getApplicationInfo(0, packageName).flags & 2097152) != 0;
                if (isWarnLogLevel2) {
                    Log.w("ConnectionTracker", "Attempted to bind to a service in a STOPPED package.");
                    return false;
                }
            } catch (PackageManager.NameNotFoundException unused) {
            }
        }
        if (!(serviceConnection instanceof UntrackedConnection)) {
            // putIfAbsent keeps the first registration. Key and value are the same object, so
            // re-registering the same connection logs nothing; the warning fires only when a
            // different connection equal to it is already mapped.
            ServiceConnection serviceConnection2 = (ServiceConnection) concurrentHashMap.putIfAbsent(serviceConnection, serviceConnection);
            if (serviceConnection2 != null && serviceConnection != serviceConnection2) {
                String action = intent.getAction();
                Log.w("ConnectionTracker", String.format("Duplicate binding with the same ServiceConnection: %s, %s, %s.", serviceConnection, str, action));
            }
            Executor executor2 = executor;
            try {
                // On API 29 and later with an executor, the executor overload of bindService is
                // used; otherwise the classic three-argument overload.
                isWarnLogLevel = (Build.VERSION.SDK_INT < 29 || executor2 == null) ? context.bindService(intent, serviceConnection, i) : context.bindService(intent, i, executor2, serviceConnection);
                if (isWarnLogLevel) {
                    return isWarnLogLevel;
                }
                // A bind that returns false or throws removes the entry only if it still maps to
                // this connection, so the map keeps only connections whose bind succeeded.
                concurrentHashMap.remove(serviceConnection, serviceConnection);
                return false;
            } catch (Throwable th) {
                concurrentHashMap.remove(serviceConnection, serviceConnection);
                throw th;
            }
        }
        Executor executor3 = executor;
        boolean isWarnLogLevel3 = (Build.VERSION.SDK_INT < 29 || executor3 == null) ? context.bindService(intent, serviceConnection, i) : context.bindService(intent, i, executor3, serviceConnection);
        return isWarnLogLevel3;
    }

    @Override
    public final ClipData getClip() {
        ClipData clip;
        clip = ((ContentInfo) this.payload).getClip();
        return clip;
    }

    @Override
    public final void onCloseMenu(WidgetConfig widgetConfig, boolean animate) {
        // Closes the whole menu tree from its root before forwarding, so closing a sub-menu also
        // dismisses its parents.
        if (widgetConfig instanceof BaseWidget) {
            ((BaseWidget) widgetConfig).parentMenu.getRootMenu().close(false);
        }
        MenuCallback callback = ((ActionMenuHost) this.payload).callback;
        if (callback != null) {
            callback.onCloseMenu(widgetConfig, animate);
        }
    }

    @Override
    public final boolean perform(View view) {
        DrawerLayout drawerLayout = (DrawerLayout) this.payload;
        // Refuses when DrawerLayout.m rejects the view or its lock mode is 2 (locked open in
        // DrawerLayout); otherwise closes it animated and reports the action as handled.
        if (!DrawerLayout.m(view) || drawerLayout.getDrawerLockMode(view) == 2) {
            return false;
        }
        drawerLayout.closeDrawer(view, true);
        return true;
    }

    @Override
    public final void onItemHoverExit(WidgetConfig widgetConfig, MenuItem menuItem) {
        ((CascadingPopup) this.payload).handler.removeCallbacksAndMessages(widgetConfig);
    }

    @Override
    public final Object get() {
        // Kind 15 builds a RetryScheduler from the held context; every other kind expects a
        // ProviderRef and wraps its target in a BackendProvider.
        switch (this.kind) {
            case 15:
                ContextHolder contextHolder = (ContextHolder) this.payload;
                Context context = (Context) contextHolder.context;
                return new RetryScheduler(context, new WallClock((byte) 28), new ByteCodec((byte) 26), (byte) 15);
            default:
                ProviderRef providerRef = (ProviderRef) this.payload;
                BackendSource backendSource = (BackendSource) providerRef.target;
                return new BackendProvider(backendSource);
        }
    }

    @Override
    public final void onResult(Object obj) {
        IntentSenderResult result = (IntentSenderResult) obj;
        SupportFragmentManager supportFragmentManager = (SupportFragmentManager) this.payload;
        // Removes the first recorded launch, so results are paired with launches in the order they
        // were recorded.
        LaunchedFragment launchedFragment = (LaunchedFragment) supportFragmentManager.launchedFragments.pollFirst();
        if (launchedFragment == null) {
            Log.w("FragmentManager", "No IntentSenders were started for " + this);
            return;
        }
        String str = launchedFragment.who;
        int i = launchedFragment.requestCode;
        // The fragment is found by its stored who key; when none matches, only a warning is logged
        // and the result is dropped.
        HostFragment fragment = supportFragmentManager.fragmentStore.findFragmentByWho(str);
        if (fragment != null) {
            fragment.onActivityResult(i, result.resultCode, result.data);
        } else {
            Log.w("FragmentManager", "Intent Sender result delivered for unknown Fragment " + str);
        }
    }

    @Override
    public final Object getInstance(String str) throws NoSuchAlgorithmException, NoSuchPaddingException {
        return ((CipherFactory) this.payload).getInstance(str, null);
    }

    @Override
    public final void onItemHoverEnter(WidgetConfig widgetConfig, WidgetListener widgetListener) {
        CascadingPopup popup = (CascadingPopup) this.payload;
        Handler handler = popup.handler;
        ShownMenu nextMenu = null;
        // Clears every pending hover callback, not only this menu's, so only the latest hover
        // takes effect.
        handler.removeCallbacksAndMessages(null);
        ArrayList arrayList = popup.showingMenus;
        int size = arrayList.size();
        int i2 = 0;
        // Linear search for the hovered menu among the showing menus, ending at -1 when it is not
        // shown, in which case nothing is scheduled.
        while (true) {
            if (i2 >= size) {
                i2 = -1;
                break;
            } else if (widgetConfig == ((ShownMenu) arrayList.get(i2)).menu) {
                break;
            } else {
                i2++;
            }
        }
        if (i2 == -1) {
            return;
        }
        // The menu shown after the hovered one, if any, goes to the runnable; hovering the first
        // of three shown menus passes the second.
        int i3 = i2 + 1;
        if (i3 < arrayList.size()) {
            nextMenu = (ShownMenu) arrayList.get(i3);
        }
        // Posted 200 ms ahead with the menu as token, so a quick onItemHoverExit can cancel it.
        handler.postAtTime(new HoverRunnable(this, nextMenu, widgetListener, widgetConfig, (byte) 0), widgetConfig, SystemClock.uptimeMillis() + 200);
    }

    @Override
    public final SlotContext onApplyWindowInsets(View view, SlotContext slotContext) {
        // Kind 7 records the left, top and right insets and refreshes the counter; other kinds
        // treat the payload as a SheetDialog.
        switch (this.kind) {
            case 7:
                ClickCounter clickCounter = (ClickCounter) this.payload;
                clickCounter.insetLeft = slotContext.getInsetLeft();
                clickCounter.insetTop = slotContext.getInsetTop();
                clickCounter.insetRight = slotContext.getInsetRight();
                clickCounter.update();
                return slotContext;
            default:
                SheetDialog sheetDialog = (SheetDialog) this.payload;
                // Removes the previous edge callback before creating a new one, so repeated inset
                // changes leave a single EdgeCallback registered on the behavior.
                EdgeCallback oldCallback = sheetDialog.edgeCallback;
                if (oldCallback != null) {
                    sheetDialog.behavior.callbacks.remove(oldCallback);
                }
                EdgeCallback newCallback = new EdgeCallback(sheetDialog.sheetView, slotContext);
                sheetDialog.edgeCallback = newCallback;
                newCallback.setWindow(sheetDialog.getWindow());
                BottomSheetBehavior bottomSheetBehavior = sheetDialog.behavior;
                EdgeCallback callback = sheetDialog.edgeCallback;
                ArrayList arrayList = bottomSheetBehavior.callbacks;
                // The contains check keeps the same callback from being added twice.
                if (!arrayList.contains(callback)) {
                    arrayList.add(callback);
                }
                return slotContext;
        }
    }

    @Override
    public final int getFlags() {
        int flags;
        flags = ((ContentInfo) this.payload).getFlags();
        return flags;
    }

    @Override
    public final ContentInfo getWrapped() {
        return (ContentInfo) this.payload;
    }

    @Override
    public final int getSource() {
        int source;
        source = ((ContentInfo) this.payload).getSource();
        return source;
    }

    /**
     * Cancel, failure and success each count the kind-11 latch down once, so a thread waiting on
     * it wakes whatever the task outcome.
     */
    @Override // com.google.android.gms.tasks.OnCanceledListener
    public final void onCanceled() {
        ((CountDownLatch) this.payload).countDown();
    }

    @Override // com.google.android.gms.tasks.OnCompleteListener
    public final void onComplete(Task task) {
        // Only a successful task applies remote config; a failed one changes nothing.
        if (task.isSuccessful()) {
            IndexActivity indexActivity = (IndexActivity) this.payload;
            int i = IndexActivity.adsShownCount;
            indexActivity.applyRemoteConfig();
        }
    }

    @Override // com.google.android.gms.tasks.OnFailureListener
    public final void onFailure(Exception exc) {
        ((CountDownLatch) this.payload).countDown();
    }

    @Override // com.google.android.gms.tasks.OnSuccessListener
    public final void onSuccess(Object obj) {
        ((CountDownLatch) this.payload).countDown();
    }

    @Override
    public final boolean onOpenSubMenu(WidgetConfig widgetConfig) {
        ActionMenuHost menuHost = (ActionMenuHost) this.payload;
        // Opening the root menu itself is not a sub-menu and returns false; otherwise the item id
        // is remembered before the callback is asked.
        if (widgetConfig != menuHost.menu) {
            menuHost.openSubMenuId = ((BaseWidget) widgetConfig).item.itemId;
            MenuCallback callback = menuHost.callback;
            if (callback != null) {
                return callback.onOpenSubMenu(widgetConfig);
            }
            return false;
        }
        return false;
    }

    /**
     * Reads the reference with volatile semantics and maps the Checks.absent sentinel to null, so
     * callers see null for an unset state.
     */
    public StateEntry getCurrent() {
        AtomicRef atomicRef = (AtomicRef) this.payload;
        Sentinel absent = Checks.absent;
        Object objectVolatile = UnsafeAccess.UNSAFE.getObjectVolatile(atomicRef, AtomicRef.valueOffset);
        if (objectVolatile == absent) {
            objectVolatile = null;
        }
        return (StateEntry) objectVolatile;
    }

    @Override // com.google.android.gms.tasks.SuccessContinuation
    public Task then(Object obj) {
        // Null settings give an already completed task with a null result; otherwise the returned
        // task completes when both the exception event log and the report send have finished.
        AppSettings appSettings = (AppSettings) obj;
        CrashController crashController = ((CrashReportTask) this.payload).controller;
        if (appSettings != null) {
            ReportFilter reportFilter = CrashController.reportFilter;
            Task taskH = crashController.logAppExceptionEvent();
            Task sendTask = crashController.reportingCoordinator.sendReports(null, (WorkerExecutor) crashController.backgroundWorker.executor);
            return Tasks.whenAll(taskH, sendTask);
        }
        Log.w("FirebaseCrashlytics", "Received null app settings, cannot send reports at crash time.", null);
        return Tasks.forResult(null);
    }

    @Override
    public String toString() {
        switch (this.kind) {
            case 13:
                return "ContentInfoCompat{" + ((ContentInfo) this.payload) + "}";
            default:
                return super.toString();
        }
    }

    public void refreshContent() {
        ((HostActivity) this.payload).host.refresh();
    }

    /**
     * Adds values under a key and creates the value collection only when at least one value is
     * given, so an empty call adds no entry. A null key throws before any change; a null value
     * throws from checkEntryNotNull after earlier values were already added to an existing
     * collection.
     */
    public void putMultiValue(Object obj, Object... objArr) {
        Iterable immutableList = Arrays.asList(objArr);
        MultimapStore store = (MultimapStore) this.payload;
        if (obj == null) {
            final String strValueOf = String.valueOf(immutableList);
            throw new NullPointerException("null key in entry: null=" + strValueOf);
        }
        Collection collection = (Collection) store.get(obj);
        if (collection != null) {
            Iterator it = immutableList.iterator();
            while (it.hasNext()) {
                Object next = it.next();
                EntryChecks.checkEntryNotNull(obj, next);
                collection.add(next);
            }
            return;
        }
        Iterator iterator2 = immutableList.iterator();
        if (iterator2.hasNext()) {
            ValueCollection values = ValueCollection.create();
            while (iterator2.hasNext()) {
                Object next2 = iterator2.next();
                EntryChecks.checkEntryNotNull(obj, next2);
                values.add(next2);
            }
            store.put(obj, values);
        }
    }

    /**
     * Lock-free update: reads the current entry, decides its replacement and retries compareAndSet
     * until no other thread changed the reference in between.
     */
    public void pushListener(StateEntry listener) {
        Objects.requireNonNull(listener);
        AtomicRef atomicRef = (AtomicRef) this.payload;
        Object objectVolatile;
        Object update;
        do {
            update = Checks.absent;
            objectVolatile = UnsafeAccess.UNSAFE.getObjectVolatile(atomicRef, AtomicRef.valueOffset);
            if (objectVolatile == update) {
                objectVolatile = null;
            }
            StateEntry current = (StateEntry) objectVolatile;
            // Idle or EMPTY state is replaced outright; a ranked state only by a strictly higher
            // rank, so rank 3 replaces 2 but 2 does not replace 2; a locked state is kept; any
            // other type goes to Checks2.fail and the method returns.
            if (!(current instanceof IdleEntry) && !ObjectsUtil.areEqual(current, StateDefaults.EMPTY)) {
                if (current instanceof RankedEntry) {
                    if (listener.rank > current.rank) {
                        current = listener;
                    }
                } else if (!(current instanceof LockedEntry)) {
                    Checks2.fail();
                    return;
                }
            } else {
                current = listener;
            }
            // Null is turned back into the absent sentinel so compareAndSet compares against the
            // value actually stored.
            if (objectVolatile == null) {
                objectVolatile = update;
            }
            if (current != null) {
                update = current;
            }
        } while (!atomicRef.compareAndSet(objectVolatile, update));
    }

    public void unbindServiceTracked(Context context, ServiceConnection serviceConnection) {
        ConcurrentHashMap concurrentHashMap = (ConcurrentHashMap) this.payload;
        // A tracked connection is unbound through its mapped instance and removed from the map in
        // finally, even when unbinding throws one of the caught exceptions.
        if (!(serviceConnection instanceof UntrackedConnection) && concurrentHashMap.containsKey(serviceConnection)) {
            try {
                try {
                    context.unbindService((ServiceConnection) concurrentHashMap.get(serviceConnection));
                } catch (IllegalArgumentException | IllegalStateException | NoSuchElementException e) {
                }
                return;
            } finally {
                concurrentHashMap.remove(serviceConnection);
            }
        }
        // Untracked or unknown connections are unbound directly, with the same exceptions
        // swallowed, so unbinding a connection that is not bound does not throw.
        try {
            context.unbindService(serviceConnection);
        } catch (IllegalArgumentException | IllegalStateException | NoSuchElementException e2) {
        }
    }

    /**
     * Writes a group-encoded field: start-group tag (wire type 3), the body through the wrapper
     * holder, then end-group tag (wire type 4) with the same field number.
     */
    public void writeGroup(int i, Object obj, ProtoSchema schema) {
        ProtoOutput output = (ProtoOutput) this.payload;
        ProtoMessage message = (ProtoMessage) obj;
        output.writeTag(i, 3);
        schema.writeTo(message, output.wrapper);
        output.writeTag(i, 4);
    }
}
