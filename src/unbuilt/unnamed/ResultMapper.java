/*
 * Declares conversions of several result types, and of boolean flags, into an Object. It also
 * declares a factory for an empty result.
 */
package unnamed;

public interface ResultMapper {

    Object convert(ads_mobile_sdk.a83 value);

    Object convert(ads_mobile_sdk.aq1 value);

    Object convert(ads_mobile_sdk.bc value);

    Object convert(ads_mobile_sdk.d43 value);

    Object convert(ads_mobile_sdk.e33 value);

    Object convert(ads_mobile_sdk.rf1 value);

    Object convert(ResultSource value);

    Object convertFlag(boolean flag);

    /**
     * Takes a boolean like convertFlag, but the name marks it as the inverse case.
     */
    Object convertInverse(boolean flag);

    Object createEmpty();
}
