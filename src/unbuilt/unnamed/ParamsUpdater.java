/*
 * Builder over a v01 default instance whose putParams calls d$4(), then merges every entry of the
 * given map into the message's map field, replacing values for keys already present.
 */
package unnamed;

import ads_mobile_sdk.v01$a;

import java.util.Map;

public final class ParamsUpdater extends v01$a {
  public ParamsUpdater(ads_mobile_sdk.v01 defaultInstance) {
    super(defaultInstance);
  }

  public final void putParams(Map map) {
    d$4();
    ads_mobile_sdk.mc0 message = (ads_mobile_sdk.mc0) this.b;
    // A shared map is copied before it is written to.
    if (!ads_mobile_sdk.mc0.d(message).d()) {
      ads_mobile_sdk.mc0.e(message, ads_mobile_sdk.mc0.d(message).f());
    }
    ads_mobile_sdk.mc0.d(message).putAll(map);
  }
}
