package unnamed;

import java.util.Set;

/** A voice the engine offers, with what Gender.selectBest compares. */
public final class VoiceOption {
    public final Object voice;
    public final String name;
    public final Set<String> features;
    public final int quality;
    public final int latency;

    public VoiceOption(Object voice, String name, Set<String> features, int quality, int latency) {
        this.voice = voice;
        this.name = name;
        this.features = features;
        this.quality = quality;
        this.latency = latency;
    }
}
