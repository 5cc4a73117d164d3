/*
 * Click listener that invokes owner.a when it is not null, and otherwise does nothing. Both switch
 * branches run the same code, so the kind byte does not change the behaviour.
 */
package unnamed;

import android.view.View;

public final class ClickInvoker implements View.OnClickListener {
    public final byte kind;
    public final ads_mobile_sdk.qy owner;

    public ClickInvoker(ads_mobile_sdk.qy source, byte kind) {
        this.kind = kind;
        this.owner = source;
    }

    @Override
    public final void onClick(View view) {
        byte kind = this.kind;
        ads_mobile_sdk.qy owner = this.owner;
        switch (kind) {
            case 0:
                ads_mobile_sdk.im action = owner.a;
                if (action != null) {
                    action.invoke();
                }
                return;
            default:
                ads_mobile_sdk.im action2 = owner.a;
                if (action2 != null) {
                    action2.invoke();
                }
                return;
        }
    }
}
