/*
 * Subclass of ads_mobile_sdk.ms that adds no behaviour and forwards all twelve constructor
 * arguments to the superclass in the order received.
 */
package unnamed;

import java.util.Optional;

public final class AdsRequestWrapper extends ads_mobile_sdk.ms {
    public AdsRequestWrapper(String path, ads_mobile_sdk.l2 params, ads_mobile_sdk.uz config, ads_mobile_sdk.fy3 compressionWrapper,
                             Optional parallelEventWrapper, ads_mobile_sdk.y3 adRepository, ads_mobile_sdk.cn0 slotConfig, RequestStore store,
                             ads_mobile_sdk.qp2 dataSource, ads_mobile_sdk.nc3 interactor, ads_mobile_sdk.tq2 mapper, TaskDispatcher dispatcher) {
        // Any change to the parameter list must keep this order matching the superclass
        // constructor.
        super(path, params, config, compressionWrapper, parallelEventWrapper,
                adRepository, slotConfig, store, dataSource, interactor, mapper, dispatcher);
    }
}
