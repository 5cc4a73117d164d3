/*
 * Handles clicks for two listener kinds. By default it forwards the click to a wrapped listener
 * and then counts it. Kind 6 either moves accessibility focus onto a chip time input, or notifies
 * the dialog's positive listeners and dismisses the dialog.
 */
package unnamed;

import android.os.Bundle;
import android.text.format.DateFormat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.google.android.material.timepicker.ChipTextInputComboView;
import com.itipton.spanishverbs.pro.R;

import java.time.LocalTime;
import java.util.Iterator;

import verbs.itipton.com.verbconjugationsandroid.FlashcardSessionActivity;

// Kinds of VerbActionListener not in src/main/java, unchanged: the library kinds (counting click
// wrapper, Material time picker).
public final class VerbActionListener {
// ---- onClick
            default:
                CallbackHolder helper = (CountingCallbackHolder) this.first;
                ((WrappedClickListener) this.second).onClick(v);
                /**
                 * The count rises by 1 only after the wrapped listener returns normally.
                 */
                helper.increment(1);
                return;
            case 6:
                TimePickerDialog dialog = (TimePickerDialog) this.first;
                ViewGroup root = (ViewGroup) this.second;
                TimePickerController controller = dialog.controller;
                if (controller instanceof ChipTimePickerController) {
                    ChipTimePickerController chipController = (ChipTimePickerController) controller;
                    ChipTextInputComboView hourInput = chipController.hourInput;
                    ChipTextInputComboView minuteInput = chipController.minuteInput;
                    // When either input's h flag is set, the click stays inside the dialog. It
                    // returns before any positive listener runs or the dialog is dismissed.
                    if (hourInput.h || minuteInput.h) {
                        ChipTimePickerController.refresh(root);
                        // The minute input is checked first, so when both flags are set only the
                        // minute side gets focus and its label is announced.
                        if (minuteInput.h) {
                            TextView label = chipController.minuteLabel;
                            View chip = minuteInput.c;
                            // 0 is View.VISIBLE, and event type 8 is TYPE_VIEW_FOCUSED. The event
                            // goes to the chip when it is shown, otherwise to the input's other
                            // view.
                            boolean selected = chip.getVisibility() == 0;
                            if (selected) {
                                chip.sendAccessibilityEvent(8);
                            } else {
                                minuteInput.a.sendAccessibilityEvent(8);
                            }
                            label.announceForAccessibility(label.getText());
                            return;
                        }
                        if (hourInput.h) {
                            TextView label = chipController.hourLabel;
                            View chip = hourInput.c;
                            boolean selected = chip.getVisibility() == 0;
                            if (selected) {
                                chip.sendAccessibilityEvent(8);
                            } else {
                                hourInput.a.sendAccessibilityEvent(8);
                            }
                            label.announceForAccessibility(label.getText());
                            return;
                        }
                        return;
                    }
                }
                /**
                 * Every positive listener gets the same clicked view before the dialog is
                 * dismissed with both arguments false.
                 */
                Iterator iterator = dialog.positiveListeners.iterator();
                while (iterator.hasNext()) {
                    ((View.OnClickListener) iterator.next()).onClick(v);
                }
                dialog.dismissDialog(false, false);
                return;
}
