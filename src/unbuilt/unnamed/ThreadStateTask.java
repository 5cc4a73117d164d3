/*
 * Zero-argument function whose kind selects either a thread check or a release. Kinds 0 and 1 test
 * whether the current thread's name has a fixed prefix, and kind 2 reports whether the code runs
 * off the main looper. Other kinds call release on the receiver and return KotlinUnit.INSTANCE.
 */
package unnamed;

import android.os.Looper;

public final class ThreadStateTask extends FunctionReferenceBase implements Function0 {
    public final byte kind;

    public ThreadStateTask(int arity, Object receiver, Class owner, String name, String signature, int flags, byte kind) {
        super(arity, receiver, owner, name, signature, flags);
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        byte action = kind;
        KotlinUnit unit = KotlinUnit.INSTANCE;
        Object receiver = this.receiver;
        switch (action) {
            case 0: {
                ThreadFactoryConfig config = (ThreadFactoryConfig) receiver;
                // Calling getClass on the receiver only throws NullPointerException when it is
                // null; the config is not read otherwise.
                config.getClass();
                Thread currentThread = Thread.currentThread();
                String currentThreadName = currentThread.getName();
                currentThreadName.getClass();
                return StringExtensionsKt.startsWith(currentThreadName, "Firebase Background Thread #", false);
            }
            case 1: {
                ThreadFactoryConfig config = (ThreadFactoryConfig) receiver;
                config.getClass();
                Thread currentThread = Thread.currentThread();
                String currentThreadName = currentThread.getName();
                currentThreadName.getClass();
                return StringExtensionsKt.startsWith(currentThreadName, "Firebase Blocking Thread #", false);
            }
            case 2: {
                ThreadFactoryConfig config = (ThreadFactoryConfig) receiver;
                config.getClass();
                // Returns true on any thread other than the main thread.
                return !Looper.getMainLooper().isCurrentThread();
            }
            // Kind 3 and every other kind take the same path, casting the receiver to Releasable.
            case 3:
                ((Releasable) receiver).release();
                return unit;
            default:
                ((Releasable) receiver).release();
                return unit;
        }
    }
}
