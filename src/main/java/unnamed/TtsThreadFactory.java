package unnamed;

import java.util.concurrent.ThreadFactory;

/** Makes the daemon worker thread on which SessionPresenter's engine calls run. */
public final class TtsThreadFactory implements ThreadFactory {
    @Override
    public Thread newThread(Runnable runnable) {
        Thread thread = new Thread(runnable, "tts-worker");
        thread.setDaemon(true);
        return thread;
    }
}
