/*
 * Declares one shared constant, DEFAULT, read from an ads SDK class.
 */
package unnamed;

public interface AdsConstants {
    ads_mobile_sdk.wx0 DEFAULT = ads_mobile_sdk.wx0.a;
}
