package unnamed;

import java.util.ArrayList;

/** The TTS engines to try in order (null = the phone's default); index is the next one to try. */
public final class EngineQueue {
    public final ArrayList<String> engines;
    public int index;

    public EngineQueue(ArrayList<String> engines) {
        this.engines = engines;
    }
}
