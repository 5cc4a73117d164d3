/*
 * Supplies an object chosen by the type byte fixed at construction, so one class can act as
 * several providers.
 */
package unnamed;

import android.os.Build;

import java.lang.ref.WeakReference;

public final class ObjectFactory implements InstanceProvider {
   public final byte type;

   public ObjectFactory(byte type) {
      this.type = type;
   }

   @Override
   public final Object get() {
      // Types 0 and 3 return the build fingerprint and host after a null check. Type 1 returns a
      // ua2 whose four references are empty WeakReferences, and type 8 returns the static p04.a$1.
      // The other listed types build a new object on each call.
      switch (this.type) {
         case 0: {
            String fingerprint = Build.FINGERPRINT;
            AppUtils.checkNonNullReturn(fingerprint);
            return fingerprint;
         }
         case 1: {
            ads_mobile_sdk.ua2 references = new ads_mobile_sdk.ua2();
            references.a = new WeakReference((Object)null);
            references.b = new WeakReference((Object)null);
            references.c = new WeakReference((Object)null);
            references.d = new WeakReference((Object)null);
            return references;
         }
         case 2:
            return new ValueHolder();
         case 3: {
            String host = Build.HOST;
            AppUtils.checkNonNullReturn(host);
            return host;
         }
         case 4:
            return new ads_mobile_sdk.vq2();
         case 5:
            return new ReferenceHolder();
         case 6:
            return new ads_mobile_sdk.w4();
         case 7:
            return new ConnectionFactory();
         case 8:
            return ads_mobile_sdk.p04.a$1;
         case 9:
            return new ListenerHolder();
         // Any type byte outside 0 to 9 ends here with a new xq3.
         default:
            return new ads_mobile_sdk.xq3();
      }
   }
}
