/*
 * Implements many unrelated callback interfaces in one class, where the byte tag and the type of
 * target decide what each call does. handleViewAction, processProfile, toString and createInstance
 * switch on the tag. The other methods simply cast target to the type they need: writers, a
 * ChannelTask, a ParcelFileDescriptor, profile directory holders, a RecyclerView layout manager,
 * an EnumMap of stage states and more. The writer constructors register this object as the
 * writer's adapter, so nested message writes come back through it. A delegate must only receive
 * calls that match the target it was built with.
 */
package unnamed;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcel;
import android.os.ParcelFileDescriptor;
import android.os.ResultReceiver;
import android.text.SpannableString;
import android.text.style.RelativeSizeSpan;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.profileinstaller.ProfileInstallReceiver;
import androidx.viewpager2.widget.ViewPager2;

import com.android.billingclient.api.ProxyBillingActivityV2;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.material.behavior.SwipeDismissBehavior;
import com.google.android.material.navigation.NavigationView;
import com.itipton.spanishverbs.pro.R;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.InvocationHandler;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;
import java.nio.charset.Charset;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Collection;
import java.util.EnumMap;
import java.util.List;
import java.util.Objects;
import java.util.TreeSet;
import java.util.WeakHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import org.chromium.support_lib_boundary.WebViewStartUpCallbackBoundaryInterface;
import org.chromium.support_lib_boundary.WebViewStartUpResultBoundaryInterface;

import verbs.itipton.com.verbconjugationsandroid.AboutActivity;
import verbs.itipton.com.verbconjugationsandroid.IndexActivity;
import verbs.itipton.com.verbconjugationsandroid.MoreAppsActivity;
import verbs.itipton.com.verbconjugationsandroid.PracticeActivity;
import verbs.itipton.com.verbconjugationsandroid.SettingsActivity;
import verbs.itipton.com.verbconjugationsandroid.fragments.IndexFragment;

public final class TaggedDelegate implements MenuCallback, DiagnosticsListener, ViewCommand, BoundsCallback,
        CancelListener, ActivityResultHandler, OnCompleteListener, ChannelSource,
        WebViewStartUpCallbackBoundaryInterface, ConnectionFailedHandler, MessageFactorySource, RemoteCall,
        ResultConsumer, ReadCompletion, StorageLocations, InstanceFactory, ValueListener {
    /**
     * Values set in this file are 17, 19, 25 and 27, plus any value passed to the byte-only
     * constructor. The switches test 7, 19, 20 and 24, and every other tag falls through to each
     * switch's default branch.
     */
    public final byte tag;
    public Object target;

    /**
     * Tag 19 with an empty stage map. Until setLevel runs, toString reports every stage as UNSET.
     */
    public TaggedDelegate() {
        this.tag = 19;
        this.target = new EnumMap(ProfileStage.class);
    }

    public TaggedDelegate(ProtoWriter b) {
        this.tag = 17;
        byte[] bytes = Bytes.DEFAULT;
        this.target = b;
        // Registering this object as b.adapter lets nested writes that go through the adapter
        // reach writeMessageField.
        b.adapter = this;
    }

    public TaggedDelegate(CodedByteWriter b) {
        this.tag = 25;
        Charset charset = Encoding.CHARSET;
        this.target = b;
        // The same registration as for ProtoWriter. writeGroup and writeDelimited pass b.adapter
        // to the schema writer for nested content.
        b.adapter = this;
    }

    public TaggedDelegate(ResultListener q, byte[] b) {
        this.tag = 27;
        // The byte array becomes the target that processProfile's default branch parses as a
        // profile.
        this.target = b;
    }

    public TaggedDelegate(byte tag) {
        // Leaves target null. It must be assigned before any method that casts target is called.
        this.tag = tag;
    }

    @Override
    public void drainChannel() {
        ChannelTask task = (ChannelTask) this.target;
        ByteBuffer buffer = task.buffer;
        // The read is issued on the task's channel before TaskCallback, with tag 10, is queued on
        // the task's executor.
        task.channel.read(task, buffer);
        TaskCallback callback = new TaskCallback(task, (byte) 10);
        task.executor.execute(callback);
    }

    public TaggedDelegate(EnumMap map) {
        tag = 19;
        // Copies the entries into a fresh EnumMap, so later setLevel calls never change the map
        // that was passed in.
        EnumMap map1 = new EnumMap(ProfileStage.class);
        target = map1;
        map1.putAll(map);
    }

    public void writeGroup(int i, Object o, SchemaWriter d) throws SerializationException {
        ByteArraySerializable at = (ByteArraySerializable) o;
        CodedByteWriter b = (CodedByteWriter) this.target;
        // Writes a protobuf group: a start-group key with wire type 3, then the nested message
        // through the adapter, then an end-group key with wire type 4 for the same field number.
        b.writeTag(i, 3);
        d.writeTo(at, b.adapter);
        b.writeTag(i, 4);
    }

    public void writeDelimited(int i, Object o, SchemaWriter d) throws SerializationException {
        ByteArraySerializable a = (ByteArraySerializable) o;
        CodedByteWriter b = (CodedByteWriter) target;
        // The key packs the field number with wire type 2. For field 5 that is (5 << 3) | 2 = 42.
        // The length prefix comes from computeSize and must equal the bytes writeTo then emits.
        b.writeUInt32((i << 3) | 2);
        b.writeUInt32(a.computeSize(d));
        d.writeTo(a, b.adapter);
    }

    public void writeMessageField(int i, Object o, SchemaBridge bp) {
        ProtoWriter b = (ProtoWriter) target;
        MessageValue message = (MessageValue) o;
        // The same length-delimited layout on ProtoWriter. Here this delegate itself is passed as
        // the writer for the message body.
        b.writeTag(i, 2);
        b.writeUInt32(message.computeSize(bp));
        bp.writeTo(message, this);
    }

    @Override
    public boolean supports(Class cls) {
        // Only the first two entries of the MessageFactorySource array are checked, so the array
        // must hold at least two.
        for (int i = 0; i < 2; i++) {
            if (((MessageFactorySource[]) target)[i].supports(cls)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void accept(Object o, Object o2) {
        TaskCompletionSource taskCompletionSource = (TaskCompletionSource) o2;
        ServiceClient client = (RemoteClient) o;
        int version = RemoteApi.clientVersion;
        ResultListener listener = new ResultListener(taskCompletionSource);
        BaseBinderProxy service = (RemoteService) client.getService();
        // The request is serialized before the parcel is filled. The listener binder is written
        // first, then the byte array, and the receiving side must read them in that same order.
        byte[] bytes = ((RequestPayload) target).toBytes();
        Parcel parcel = service.obtainData();
        ParcelHelper.writeBinder(parcel, listener);
        parcel.writeByteArray(bytes);
        service.transact(31, parcel);
    }

    @Override
    public MessageLayout getFactory(Class cls) {
        // The first of the two sources that supports the class supplies the factory. When neither
        // does, Checks2.fail is called with the class name, and null is returned only if that call
        // returns.
        for (int i = 0; i < 2; i++) {
            MessageFactorySource source = ((MessageFactorySource[]) target)[i];
            if (source.supports(cls)) {
                return source.getFactory(cls);
            }
        }
        Checks2.fail("No factory is available for message type: ".concat(cls.getName()));
        return null;
    }

    @Override
    public boolean handleViewAction(View view) {
        byte tag = this.tag;
        boolean handled = true;
        switch (tag) {
            // Tag 7 dismisses a view through a SwipeDismissBehavior. Every other tag treats the
            // view as a ViewPager2 and steps back one page.
            case 7: {
                SwipeDismissBehavior behavior = (SwipeDismissBehavior) this.target;
                if (behavior.w(view)) {
                    // Layout direction 1 is right-to-left.
                    boolean isLayoutRtl = view.getLayoutDirection() == 1;
                    byte direction = behavior.e;
                    // slide the view out towards the swipe direction
                    int width = (direction == 0 && isLayoutRtl) || (direction == 1 && !isLayoutRtl)
                            ? -view.getWidth()
                            : view.getWidth();
                    WeakHashMap weakHashMap = ViewCompatState.views;
                    // Slides the view one full width aside and makes it transparent. For a 300px
                    // view in left-to-right layout, direction 0 gives +300 and direction 1 gives
                    // -300. In right-to-left layout the signs swap.
                    view.offsetLeftAndRight(width);
                    view.setAlpha(0.0f);
                    DismissListener listener = behavior.b;
                    if (listener != null) {
                        listener.onDismiss(view);
                    }
                } else {
                    // Reports the action as not handled when behavior.w rejects the view. In that
                    // case nothing is moved and no listener is called.
                    handled = false;
                }
                return handled;
            }
            default: {
                ViewPager2 pager = (ViewPager2) view;
                PagerAccessibilityProvider provider = (PagerAccessibilityProvider) this.target;
                // Targets the previous page index. The move runs only when host.r is set, yet the
                // action always reports it was handled.
                int page = pager.getCurrentItem() - 1;
                ViewPager2 host = (ViewPager2) provider.pager;
                if (host.r) {
                    host.d(page, true);
                }
                return true;
            }
        }
    }

    @Override
    public File getPrimaryDir() {
        // The ProfileDirs getters all read fields straight from the target, so the target must be
        // a ProfileDirs.
        return ((ProfileDirs) target).primaryDir;
    }

    @Override
    public FileChannel openFileChannel() throws IOException {
        ParcelFileDescriptor b = (ParcelFileDescriptor) this.target;
        // getStatSize returns -1 when the descriptor is not a regular file. In that case it is
        // closed and Check.fail is called. Otherwise the channel is taken from an auto-closing
        // stream, so closing that stream also closes the descriptor.
        if (b.getStatSize() != -1L) {
            return new ParcelFileDescriptor.AutoCloseInputStream(b).getChannel();
        }
        b.close();
        Check.fail("Not a file: ".concat(String.valueOf(b)));
        return null;
    }

    @Override
    public File getSecondaryDir() {
        return ((ProfileDirs) target).secondaryDir;
    }

    @Override
    public void onBillingResult(Object o) {
        ProxyBillingActivityV2 b = (ProxyBillingActivityV2) this.target;
        ActivityResult result = (ActivityResult) o;
        Intent intent = result.data;
        // The billing response code is parsed from the returned intent.
        int responseCode = BillingLogger.responseFromIntent(intent, "ProxyBillingActivityV2").a;
        ResultReceiver resultReceiver = b.w;
        if (resultReceiver != null) {
            // When a receiver is set, it gets the response code plus the intent extras, or null
            // extras when there is no intent.
            Bundle extras = intent == null ? null : intent.getExtras();
            resultReceiver.send(responseCode, extras);
        }
        int resultCode = result.resultCode;
        // A warning is logged unless the activity result is -1 and the billing response code is 0.
        // The proxy activity finishes in every case.
        if (resultCode != -1 || responseCode != 0) {
            BillingLogger.logWarning(
                    "ProxyBillingActivityV2",
                    "Alternative billing only dialog finished with resultCode "
                            + resultCode
                            + " and billing's responseCode: "
                            + responseCode);
        }
        b.finish();
    }

    @Override
    public int getBottomInset() {
        androidx.recyclerview.widget.a layoutManager = (androidx.recyclerview.widget.a) target;
        // Subtracts the layout manager's bottom padding from its o value.
        return layoutManager.o - layoutManager.getPaddingBottom();
    }

    @Override
    public int getTopOffset(View view) {
        ViewGroup.MarginLayoutParams layoutParams = (MarginLayoutParamsCompat) view.getLayoutParams();
        // The top offset subtracts the child's top margin, and getBottomOffset adds the bottom
        // margin, so the measured span includes both margins.
        return androidx.recyclerview.widget.a.P(view) - layoutParams.topMargin;
    }

    @Override
    public File getTertiaryDir() {
        return ((ProfileDirs) target).tertiaryDir;
    }

    @Override
    public void processProfile(Object o) {
        switch (tag) {
            // Tag 24 only completes the installer's pending task with a null result. The
            // LoadResult is not inspected.
            case 24: {
                LoadResult result = (LoadResult) o;
                ((TaskCompletionSource) ((ProfileInstallerState) this.target).resultHolder.taskSource).trySetResult(null);
                return;
            }
            default: {
                ProfileInput input = (ProfileInput) o;
                ParsedProfile profile;
                try {
                    byte[] data = (byte[]) this.target;
                    ExtensionRegistries registry = ExtensionRegistries.DEFAULT;
                    int runtimeVersion = ProtoRuntime.version;
                    // The target bytes are parsed with the empty extension registry. An
                    // InvalidProfile makes the whole call return without touching any entry.
                    profile = ParsedProfile.parseFrom(data, ExtensionRegistries.EMPTY);
                } catch (InvalidProfile e) {
                    return;
                }
                int flushed = 0;
                for (ProfileEntry entry : (CopyOnWriteArrayList<ProfileEntry>) input.profileData.entries) {
                    Collection names = profile.getNames();
                    EntryRegistry bindings = ProfileStatus.REGISTRY;
                    int changed;
                    // For each entry, a name whose binding is disabled sets changed to 1. Enabled
                    // bindings may clear a stale holder but contribute 0. Names without a binding
                    // are skipped.
                    if (names != null && !names.isEmpty()) {
                        changed = 0;
                        for (String name : (Collection<String>) names) {
                            ProfileBinding binding = (ProfileBinding) bindings.bindings.get(name);
                            if (binding != null) {
                                ProfileStatus status = binding.status;
                                int result;
                                if (!status.enabled) {
                                    result = 1;
                                } else {
                                    Exchange holder = status.stateHolder;
                                    // drop a finished or expired state holder; re-checked under the lock
                                    if (holder != null && (holder.active || ((StateRef) holder.ref).state == 3
                                            || status.policy.isExpired())) {
                                        // Only the thread that actually clears the holder under
                                        // the lock increments the resets counter.
                                        synchronized (status) {
                                            Exchange current = status.stateHolder;
                                            if (current != null && (current.active
                                                    || ((StateRef) current.ref).state == 3
                                                    || status.policy.isExpired())) {
                                                status.stateHolder = null;
                                                status.stats.resets.incrementAndGet();
                                            }
                                        }
                                    }
                                    result = 0;
                                }
                                changed |= result;
                            }
                        }
                    } else {
                        changed = 0;
                    }
                    // The writer is flushed at most once per call. If two entries both have a
                    // disabled binding, only the first triggers the flush.
                    if (changed != 0 && flushed == 0) {
                        input.profileWriter.flush();
                        flushed = 1;
                    }
                }
                return;
            }
        }
    }

    @Override
    public Snapshot getSnapshot() {
        Savable savedState = ((ProfileDirs) target).savedState;
        if (savedState != null) {
            // Returns null when there is no saved state.
            return (Snapshot) savedState.snapshot;
        }
        return null;
    }

    @Override
    public void logCompressed() {
        Log.d("ProfileInstaller", "DIAGNOSTIC_PROFILE_IS_COMPRESSED");
    }

    @Override
    public void onCancel() {
        ProfileCancelHandler handler = (ProfileCancelHandler) target;
        handler.cancel();
    }

    @Override
    public void onComplete(Task task) {
        Continuation b = (Continuation) this.target;
        Exception exception = task.getException();
        // The exception is checked first, so a failed task resumes with a Failure even if it is
        // also cancelled. A cancelled task calls cancel(null). Otherwise the result is resumed.
        if (exception == null) {
            if (task.isCanceled()) {
                b.cancel(null);
            } else {
                Object result = task.getResult();
                b.resumeWith(result);
            }
        } else {
            Failure failure = new Failure(exception);
            b.resumeWith(failure);
        }
    }

    @Override
    public void onConnectionFailed(ConnectionResult py) {
        ConnectionListener listener = (ConnectionListener) target;
        listener.onConnectionFailed(py);
    }

    @Override
    public void onSuccess(InvocationHandler handler) {
        WebViewStartUpResultBoundaryInterface startUpResultBoundaryInterface = (WebViewStartUpResultBoundaryInterface)
                AppUtils2.newProxy(WebViewStartUpResultBoundaryInterface.class, handler);
        Objects.requireNonNull(startUpResultBoundaryInterface);
        List<Throwable> blockingLocations = startUpResultBoundaryInterface.getBlockingStartUpLocations();
        ArrayList blocking = new ArrayList();
        for (Throwable location : blockingLocations) {
            blocking.add(new StartUpLocation(location));
        }
        ArrayList async;
        // Async locations are collected only when the feature check passes. Otherwise the registry
        // receives null for them rather than an empty list.
        if (WebViewFeatures.asyncStartUpLocations.isSupported()) {
            List<Throwable> asyncLocations = startUpResultBoundaryInterface.getAsyncStartUpLocations();
            async = new ArrayList();
            for (Throwable location : asyncLocations) {
                async.add(new StartUpLocation(location));
            }
        } else {
            async = null;
        }
        // Bundles both location lists and the boundary object, with tag 13, and hands them to the
        // target.
        FragmentRegistry cc = new FragmentRegistry(blocking, async, startUpResultBoundaryInterface, (byte) 13);
        ((TabSelectionListener) target).deliver(cc);
    }

    @Override
    public void reportResult(int i, Object o) {
        String s;
        switch (i) {
            case 1:
                s = "RESULT_INSTALL_SUCCESS";
                break;
            case 2:
                s = "RESULT_ALREADY_INSTALLED";
                break;
            case 3:
                s = "RESULT_UNSUPPORTED_ART_VERSION";
                break;
            case 4:
                s = "RESULT_NOT_WRITABLE";
                break;
            case 5:
                s = "RESULT_DESIRED_FORMAT_UNSUPPORTED";
                break;
            case 6:
                s = "RESULT_BASELINE_PROFILE_NOT_FOUND";
                break;
            case 7:
                s = "RESULT_IO_EXCEPTION";
                break;
            case 8:
                s = "RESULT_PARSE_EXCEPTION";
                break;
            case 9:
            default:
                s = "";
                break;
            case 10:
                s = "RESULT_INSTALL_SKIP_FILE_SUCCESS";
                break;
            case 11:
                s = "RESULT_DELETE_SKIP_FILE_SUCCESS";
                break;
        }
        // Codes 6, 7 and 8 are logged as errors with o cast to Throwable, so o must be a Throwable
        // or null for them. Code 9 and unknown codes log an empty message. The receiver's result
        // code is set to i in every case.
        if (i == 6 || i == 7 || i == 8) {
            Log.e("ProfileInstaller", s, (Throwable) o);
        } else {
            Log.d("ProfileInstaller", s);
        }
        ((ProfileInstallReceiver) target).setResultCode(i);
    }

    @Override
    public File getProfileFile() {
        return (File) ((ProfileDirs) target).savedState.profileFile;
    }

    @Override
    public View findChildView(int i) {
        androidx.recyclerview.widget.a layoutManager = (androidx.recyclerview.widget.a) target;
        // Looks up the child by calling the layout manager's F method.
        return layoutManager.F(i);
    }

    @Override
    public void onDrawerClosed(WidgetConfig menu) {
    }

    @Override
    public int getTopPadding() {
        androidx.recyclerview.widget.a layoutManager = (androidx.recyclerview.widget.a) target;
        return layoutManager.getPaddingTop();
    }

    @Override
    public String toString() {
        switch (tag) {
            case 19: {
                // one state symbol per stage, after a leading "1"
                StringBuilder sb = new StringBuilder("1");
                for (ProfileStage stage : ProfileStage.values()) {
                    StageState state = (StageState) ((EnumMap) target).get(stage);
                    if (state == null) {
                        state = StageState.UNSET;
                    }
                    sb.append(state.symbol);
                }
                return sb.toString();
            }
            default:
                return super.toString();
        }
    }

    @Override
    public File getTempDir() {
        return ((ProfileDirs) target).tempDir;
    }

    @Override
    public int getBottomOffset(View view) {
        ViewGroup.MarginLayoutParams layoutParams = (MarginLayoutParamsCompat) view.getLayoutParams();
        return androidx.recyclerview.widget.a.J(view) + layoutParams.bottomMargin;
    }

    @Override
    public File getBackupDir() {
        return ((ProfileDirs) target).backupDir;
    }

    public void setLevelFromCode(ProfileStage stage, int i) {
        StageState state;
        // Only these five codes map to a named state, with both -20 and 0 mapping to API. Any
        // other code, such as 10 or -40, records UNSET.
        switch (i) {
            case -30:
                state = StageState.TCF;
                break;
            case -20:
            case 0:
                state = StageState.API;
                break;
            case -10:
                state = StageState.MANIFEST;
                break;
            case 30:
                state = StageState.INITIALIZATION;
                break;
            default:
                state = StageState.UNSET;
                break;
        }
        setLevel(stage, state);
    }

    public void setLevel(ProfileStage stage, StageState state) {
        ((EnumMap<ProfileStage, StageState>) target).put(stage, state);
    }

    @Override
    public Object createInstance() {
        switch (tag) {
            // Tag 20 builds a ProfileFactory from the holder's application.
            case 20: {
                Application application = (Application) ((ProfileHolder) this.target).application;
                ProfileFactory factory = new ProfileFactory(application);
                return factory;
            }
            default: {
                ProfileCallbacks callbacks = ProfileDefaults.callbacks;
                // Every other tag requires ProfileDefaults.callbacks to be set, and the target to
                // be a ProfileSource.
                DialogHelper.checkNotNull(callbacks);
                ProfileProcessor processor = new ProfileProcessor((ProfileSource) this.target, callbacks);
                return processor;
            }
        }
    }
}
