/*
 * Holds one log event in nine final fields, and equals, hashCode and toString each cover all nine.
 * Reference fields count as equal when both are null and hash to 0 when null. The byte array is
 * compared with Arrays.equals and hashed with Arrays.hashCode, so two events built from equal
 * arguments, including separate arrays with the same bytes, are equal and share a hash code.
 * hashCode follows the usual value-class scheme: each field's hash is XORed into a running value
 * that is multiplied by 1000003 between fields.
 */
package unnamed;

import java.util.Arrays;

public final class LogEventImpl extends BaseLogEvent {

    public final long eventTimeMs;
    public final Integer eventCode;
    public final ComplianceDetails complianceData;
    public final long eventUptimeMs;
    public final byte[] sourceExtension;
    public final String sourceExtensionJsonProto3;
    public final long timezoneOffsetSeconds;
    public final ConnectionInfo networkConnectionInfo;
    public final ExperimentIdSet experimentIds;

    public LogEventImpl(long eventTimeMs, Integer eventCode, ComplianceDetails complianceData, long eventUptimeMs,
                     byte[] sourceExtension, String sourceExtensionJsonProto3, long timezoneOffsetSeconds,
                     ConnectionInfo networkConnectionInfo, ExperimentIdSet experimentIds) {
        this.eventTimeMs = eventTimeMs;
        this.eventCode = eventCode;
        this.complianceData = complianceData;
        this.eventUptimeMs = eventUptimeMs;
        this.sourceExtension = sourceExtension;
        this.sourceExtensionJsonProto3 = sourceExtensionJsonProto3;
        this.timezoneOffsetSeconds = timezoneOffsetSeconds;
        this.networkConnectionInfo = networkConnectionInfo;
        this.experimentIds = experimentIds;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        // Fields are compared in declaration order with the cheapest first, and the method stops
        // at the first mismatch and falls through to false.
        if (obj instanceof BaseLogEvent) {
            BaseLogEvent event = (BaseLogEvent) obj;
            LogEventImpl other = (LogEventImpl) event;
            if (this.eventTimeMs == other.eventTimeMs
                    && (this.eventCode == null ? other.eventCode == null : this.eventCode.equals(other.eventCode))
                    && (this.complianceData == null ? other.complianceData == null : this.complianceData.equals(other.complianceData))
                    && this.eventUptimeMs == other.eventUptimeMs) {
                byte[] otherExtension = event instanceof LogEventImpl ? ((LogEventImpl) event).sourceExtension : other.sourceExtension;
                // The arrays are compared by content, so two events with separate arrays holding
                // the same bytes still match, and two null arrays are equal.
                if (Arrays.equals(this.sourceExtension, otherExtension)) {
                    String json = this.sourceExtensionJsonProto3;
                    String otherJson = other.sourceExtensionJsonProto3;
                    if ((json == null ? otherJson == null : json.equals(otherJson))
                            && this.timezoneOffsetSeconds == other.timezoneOffsetSeconds
                            && (this.networkConnectionInfo == null ? other.networkConnectionInfo == null : this.networkConnectionInfo.equals(other.networkConnectionInfo))
                            && (this.experimentIds == null ? other.experimentIds == null : this.experimentIds.equals(other.experimentIds))) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        long timeMs = this.eventTimeMs;
        Integer code = this.eventCode;
        int hashCode = 0;
        // Each long is folded to an int by XORing its high half into its low half: 0x1_0000_0002
        // becomes 2 ^ 1 = 3. The seed is that fold XOR 1000003, and each later field is XORed in
        // after a multiply by 1000003.
        int hashCode2 = ((((int) (timeMs ^ (timeMs >>> 32))) ^ 1000003) * 1000003 ^ (code == null ? 0 : code.hashCode())) * 1000003;
        hashCode2 = (hashCode2 ^ (this.complianceData == null ? 0 : this.complianceData.hashCode())) * 1000003;
        long uptimeMs = this.eventUptimeMs;
        int hashCode3 = ((hashCode2 ^ ((int) (uptimeMs ^ (uptimeMs >>> 32)))) * 1000003 ^ Arrays.hashCode(this.sourceExtension)) * 1000003;
        hashCode3 = (hashCode3 ^ (this.sourceExtensionJsonProto3 == null ? 0 : this.sourceExtensionJsonProto3.hashCode())) * 1000003;
        long offsetSeconds = this.timezoneOffsetSeconds;
        int i = ((hashCode3 ^ ((int) (offsetSeconds ^ (offsetSeconds >>> 32)))) * 1000003 ^ (this.networkConnectionInfo == null ? 0 : this.networkConnectionInfo.hashCode())) * 1000003;
        ExperimentIdSet ids = this.experimentIds;
        // A null experimentIds leaves hashCode at 0, so it adds nothing to the final XOR.
        if (ids != null) {
            hashCode = ids.hashCode();
        }
        // The last field is XORed in without a trailing multiply.
        return i ^ hashCode;
    }

    @Override
    public final String toString() {
        // The byte array is printed by Arrays.toString, for example [1, 2], rather than as an
        // array reference.
        StringBuilder sb = new StringBuilder("LogEvent{eventTimeMs=");
        sb.append(this.eventTimeMs);
        sb.append(", eventCode=");
        sb.append(this.eventCode);
        sb.append(", complianceData=");
        sb.append(this.complianceData);
        sb.append(", eventUptimeMs=");
        sb.append(this.eventUptimeMs);
        sb.append(", sourceExtension=");
        sb.append(Arrays.toString(this.sourceExtension));
        sb.append(", sourceExtensionJsonProto3=");
        sb.append(this.sourceExtensionJsonProto3);
        sb.append(", timezoneOffsetSeconds=");
        sb.append(this.timezoneOffsetSeconds);
        sb.append(", networkConnectionInfo=");
        sb.append(this.networkConnectionInfo);
        sb.append(", experimentIds=");
        sb.append(this.experimentIds);
        sb.append("}");
        return sb.toString();
    }
}
