/*
 * Single-argument function whose behaviour and receiver type are picked by kind. Kind 0 treats the
 * argument as a Throwable: it fails the worker's completion, closes its lazy resource and returns
 * KotlinUnit.INSTANCE. Kind 1 wraps the platform MeasurementManager for the receiver Context. Any
 * other kind builds a FileStore from the factory's config and the given File.
 */
package unnamed;

import android.adservices.measurement.MeasurementManager;
import android.content.Context;

import java.io.File;
import java.util.Objects;

public final class DispatchingFunction extends ArityExpression implements SingleArgFunction {
    public final byte kind;
    public final Object receiver;

    public DispatchingFunction(Object type, byte t) {
        super(1);
        this.kind = t;
        this.receiver = type;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (kind) {
            default: {
                File file = (File) obj;
                StoreConfig config = ((FileStoreFactory) this.receiver).config;
                return new FileStore(config, file);
            }
            case 1: {
                Context context = (Context) this.receiver;
                MeasurementManager measurementManager = MeasurementManager.get(context);
                return new MeasurementManagerWrapper(
                        Objects.requireNonNull(measurementManager));
            }
            case 0: {
                Throwable cause = (Throwable) obj;
                CoroutineWorkerState coroutineWorker = (CoroutineWorkerState) this.receiver;
                LazyValue lazyResource = coroutineWorker.lazyResource;
                // A null cause means normal completion, so the completion is left as it is.
                if (cause != null) {
                    coroutineWorker.completion.complete(
                            new FailureResult(
                                    cause));
                }
                // The resource is closed only if already created, so closing never forces it to be
                // built.
                if (lazyResource.isInitialized()) {
                    ((CloseableResource) lazyResource.getValue()).close();
                }
                return KotlinUnit.INSTANCE;
            }
        }
    }
}
