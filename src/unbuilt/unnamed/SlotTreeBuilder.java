/*
 * Callers record slots with assignSlots, then call combine to pass them to the subclass hooks.
 * combine merges slots 0 and 1, using provider slots for flags 1 and 2 when those are missing. It
 * then calls the 16, 32 and 64 hooks only for slots that are set. Until assignSlots runs, slots is
 * null and combine does nothing.
 */
package unnamed;

/**
 * Keeps up to ten slots indexed by single-bit type flags and passes the combined first two slots,
 * and the slots for flags 16, 32 and 64 when set, to the subclass.
 */
public abstract class SlotTreeBuilder {

    public final SlotContext builder;

    public Slot[] slots;

    public SlotTreeBuilder(SlotContext builder) {
        this.builder = builder;
    }

    public SlotTreeBuilder() {
        this(new SlotContext());
    }

    public abstract void onCombinedSlot(Slot combinedSlot);

    public abstract SlotContext getBuilder();

    public abstract void onFirstSlot(Slot slot);

    public void onSlot16(Slot slot) {}

    public void onSlot32(Slot slot) {}

    public void onSlot64(Slot slot) {}

    public final void combine() {
        if (slots != null) {
            Slot first = slots[0];
            Slot current = slots[1];
            if (current == null) current = builder.provider.slotFor(2);
            Slot combined = Slot.merge(first == null ? builder.provider.slotFor(1) : first, current);
            onCombinedSlot(combined);
            Slot slot16 = slots[SlotTypes.log2(16)];
            if (slot16 != null) onSlot16(slot16);
            Slot slot32 = slots[SlotTypes.log2(32)];
            if (slot32 != null) onSlot32(slot32);
            Slot slot64 = slots[SlotTypes.log2(64)];
            if (slot64 != null) onSlot64(slot64);
        }
    }

    public void assignSlots(int slotSet, Slot slot) {
        if (slots == null) {
            // The array is created on first use, with one entry for each of the ten flags.
            slots = new Slot[10];
        }
        // The loop checks flags 1 through 512; for example, slotSet 0x11 stores the same slot for
        // flag 1 and flag 16.
        for (int i = 1; i <= 512; i <<= 1) {
            if ((slotSet & i) != 0) {
                slots[SlotTypes.log2(i)] = slot;
            }
        }
    }
}
