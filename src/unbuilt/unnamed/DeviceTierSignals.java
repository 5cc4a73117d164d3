/*
 * Holds three optional device tier values, each an Integer that stays null until set, under the
 * serialized keys shown on the fields. Equality, hashing and text output all treat the three
 * fields as the whole value.
 */
package unnamed;

public final class DeviceTierSignals {
    @SerializedKey("ad_mem_tier")
    public Integer adMemTier = null;
    @SerializedKey("avai_mem_tier")
    public Integer avaiMemTier = null;
    @SerializedKey("avai_proc_tier")
    public Integer avaiProcTier = null;

    public DeviceTierSignals() {
        this(0);
    }

    /**
     * The int argument is ignored; every instance starts with all three tiers null.
     */
    public DeviceTierSignals(int i) {}

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof DeviceTierSignals)) {
            return false;
        }
        DeviceTierSignals that = (DeviceTierSignals) other;
        // Fields are compared with null-aware equality, so two all-null objects are equal.
        if (!ObjectsUtil.equal(this.adMemTier, that.adMemTier)) {
            return false;
        }
        if (!ObjectsUtil.equal(this.avaiMemTier, that.avaiMemTier)) {
            return false;
        }
        if (!ObjectsUtil.equal(this.avaiProcTier, that.avaiProcTier)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        Integer a = this.adMemTier;
        int i = 0;
        // Uses the 31-multiplier pattern with null as 0: tiers 1, 2 and 3 give (1*31+2)*31+3 =
        // 1026.
        int hashCode = (a != null ? a.hashCode() : 0) * 31;
        Integer b = this.avaiMemTier;
        int hashCode2 = (hashCode + (b != null ? b.hashCode() : 0)) * 31;
        Integer c = this.avaiProcTier;
        if (c != null) {
            i = c.hashCode();
        }
        return hashCode2 + i;
    }

    @Override
    public final String toString() {
        return "DeviceTierSignals(advertisedMemoryTier=" + this.adMemTier + ", availableMemoryTier=" + this.avaiMemTier + ", availableProcessorsTier=" + this.avaiProcTier + ")";
    }
}
