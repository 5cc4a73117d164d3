/*
 * Maps the item chosen in a debug dialog to one of five actions. Each match starts a cl0 on the
 * controller's scope through sy3.a, passing a distinct byte from 0 to 4. An index that matches
 * nothing is logged and the controller's k flag is set to false.
 */
package unnamed;

import android.content.DialogInterface;

public final class DebugMenuClickListener implements DialogInterface.OnClickListener {
    public DebugMenuClickListener(int optionOneId, ads_mobile_sdk.ll0 sessionController, MenuOption optionTwo, MenuOption optionThree, int optionFour, int optionFive) {
        this.optionOneId = optionOneId;
        this.sessionController = sessionController;
        this.optionTwo = optionTwo;
        this.optionThree = optionThree;
        this.optionFour = optionFour;
        this.optionFive = optionFive;
    }

    public final int optionOneId;
    public final ads_mobile_sdk.ll0 sessionController;
    public final MenuOption optionTwo;
    public final MenuOption optionThree;
    public final int optionFour;
    public final int optionFive;

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        ads_mobile_sdk.ll0 controller = this.sessionController;
        TaskScope scope = controller.b;

        MenuOption second = this.optionTwo;
        MenuOption third = this.optionThree;

        // Checks run in this order, so if two options share an index the earlier one wins.
        if (i == this.optionOneId) {
            ads_mobile_sdk.sy3.a(scope, null, new ads_mobile_sdk.cl0(controller, null, (byte) 0), 3);
        } else if (i == second.index) {
            ads_mobile_sdk.sy3.a(scope, null, new ads_mobile_sdk.cl0(controller, null, (byte) 1), 3);
        } else if (i == third.index) {
            ads_mobile_sdk.sy3.a(scope, null, new ads_mobile_sdk.cl0(controller, null, (byte) 2), 3);
        } else if (i == this.optionFour) {
            ads_mobile_sdk.sy3.a(scope, null, new ads_mobile_sdk.cl0(controller, null, (byte) 3), 3);
        } else if (i == this.optionFive) {
            ads_mobile_sdk.sy3.a(scope, null, new ads_mobile_sdk.cl0(controller, null, (byte) 4), 3);
        } else {
            ads_mobile_sdk.f11.c("Unsupported debug menu option: " + i, null);
            controller.k.set(false);
        }
    }
}
