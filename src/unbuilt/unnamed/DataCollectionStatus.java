/*
 * Immutable value that pairs the performance and crashlytics collection states with a session
 * sampling rate; equality, hashing and text are built from all three fields.
 */
package unnamed;

public final class DataCollectionStatus {
    public final CollectionState crashlytics;
    public final double sessionSamplingRate;
    public final CollectionState performance;

    public DataCollectionStatus(CollectionState performance, CollectionState crashlytics, double sessionSamplingRate) {
        this.performance = performance;
        this.crashlytics = crashlytics;
        this.sessionSamplingRate = sessionSamplingRate;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (other instanceof DataCollectionStatus status) {
            // States are compared by reference; Double.compare treats NaN as equal to NaN and 0.0
            // as different from -0.0, which matches Double.hashCode.
            return this.performance == status.performance
                    && this.crashlytics == status.crashlytics
                    && Double.compare(this.sessionSamplingRate, status.sessionSamplingRate) == 0;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Computes (performance * 31 + crashlytics) * 31 + rate hash; a null state throws
        // NullPointerException here, since the constructor accepts nulls.
        return Double.hashCode(this.sessionSamplingRate)
                + (this.crashlytics.hashCode() + this.performance.hashCode() * 31) * 31;
    }

    @Override
    public final String toString() {
        return "DataCollectionStatus(performance="
                + this.performance
                + ", crashlytics="
                + this.crashlytics
                + ", sessionSamplingRate="
                + this.sessionSamplingRate
                + ')';
    }
}
