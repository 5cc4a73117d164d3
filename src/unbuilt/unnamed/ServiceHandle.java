/*
 * Interface exposing an ads_mobile_sdk.ql0 adapter and ServiceSettings on top of BaseInterface.
 */
package unnamed;

public interface ServiceHandle extends BaseInterface {
    ads_mobile_sdk.ql0 getAdapter();

    ServiceSettings getSettings();
}
