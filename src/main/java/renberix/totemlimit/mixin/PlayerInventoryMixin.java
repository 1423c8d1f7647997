/*
 * Limits totems in the inventory of a class_3222 owner to TotemLimiter.CONFIG.maxTotems. A HEAD
 * hook on method_7394 trims an incoming stack before it is added, and a TAIL hook on method_7381
 * sweeps for surplus that arrived another way. Both count with countTotems, drop the surplus at
 * the player's position and report it through notifyPlayer.
 */
package renberix.totemlimit.mixin;

import net.minecraft.class_1542;
import net.minecraft.class_1657;
import net.minecraft.class_1661;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2561;
import net.minecraft.class_3222;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

import renberix.totemlimit.TotemLimiter;

@Mixin(class_1661.class)
public class PlayerInventoryMixin {

    @Shadow
    @Final
    public class_1657 field_7546;

    /**
     * Starts at -1, so the first notice is sent unless field_6012 is itself -1; each inventory
     * instance keeps its own value.
     */
    private int lastNotificationTick = -1;

    @Inject(method = "method_7394", at = @At("HEAD"), cancellable = true)
    private void onAdd(class_1799 stack, CallbackInfoReturnable<Boolean> cir) {
        if (!(this.field_7546 instanceof class_3222 serverPlayer)) {
            return;
        }

        if (!stack.method_31574(class_1802.field_8288)) {
            return;
        }

        class_1661 inventory = (class_1661) (Object) this;
        int totemCount = countTotems(inventory);
        int maxTotems = TotemLimiter.CONFIG.maxTotems;

        // Example: limit 2, one held, stack of 3 gives canAdd 1 and toDrop 2, so two are dropped
        // and one is left for the original add; with three already held, canAdd clamps to 0 and
        // the whole stack is dropped.
        if (totemCount + stack.method_7947() > maxTotems) {
            // Calculate how many we can actually add
            int canAdd = Math.max(0, maxTotems - totemCount);
            int toDrop = stack.method_7947() - canAdd;

            if (toDrop > 0) {
                // Copy the excess part of the stack
                class_1799 dropStack = stack.method_46651(toDrop);

                // Drop the excess items
                class_1542 itemEntity = new class_1542(this.field_7546.method_73183(), this.field_7546.method_23317(), this.field_7546.method_23318(), this.field_7546.method_23321(), dropStack);
                itemEntity.method_6982(40);
                this.field_7546.method_73183().method_8649(itemEntity);
                // Shrinking the caller's stack in place is what lets the original method go on to
                // add only the allowed part.
                stack.method_7934(toDrop);

                notifyPlayer(serverPlayer, maxTotems);

                // If nothing remains, setting false cancels the original method, so the empty
                // stack is reported as not added.
                if (stack.method_7960()) {
                    cir.setReturnValue(false);
                }
            }
        }
    }

    /**
     * Sums counts over every slot index below method_5439, so totems in any slot, not only the
     * main inventory, count toward the limit.
     */
    private int countTotems(class_1661 inventory) {
        int count = 0;
        for (int i = 0; i < inventory.method_5439(); i++) {
            class_1799 stack = inventory.method_5438(i);
            if (stack.method_31574(class_1802.field_8288)) {
                count += stack.method_7947();
            }
        }
        return count;
    }

    private void notifyPlayer(class_3222 player, int maxTotems) {
        // Sends at most one message per field_6012 value, so several drops within the same value
        // produce a single notice.
        if (player.field_6012 != this.lastNotificationTick) {
            player.method_64398(class_2561.method_43470("You cannot carry more than " + maxTotems + " totem(s)"));
            this.lastNotificationTick = player.field_6012;
        }
    }
    // Drops totems over the limit that got into the inventory without passing the add check
    @Inject(method = "method_7381", at = @At("TAIL"))
    private void checkTotemLimit(CallbackInfo ci) {
        if (!(this.field_7546 instanceof class_3222 serverPlayer)) {
            return;
        }

        class_1661 inventory = (class_1661) (Object) this;
        int totemCount = countTotems(inventory);
        int maxTotems = TotemLimiter.CONFIG.maxTotems;

        if (totemCount > maxTotems) {
            int excess = totemCount - maxTotems;
            // loop backwards over the main inventory and drop totems
            for (int i = 35; i >= 0 && excess > 0; i--) {
                // Each call returns the excess still left, so the loop stops as soon as enough has
                // been dropped.
                excess = removeExcessFromSlot(inventory, i, excess);
            }
            // then the slots after the main inventory, last one first
            if (excess > 0) {
                // Walks from the highest slot down to 36; if there are no slots above 35 this loop
                // does nothing.
                int lastSlot = inventory.method_5439() - 1;
                for (int i = lastSlot; i > 35 && excess > 0; i--) {
                    excess = removeExcessFromSlot(inventory, i, excess);
                }
            }
            notifyPlayer(serverPlayer, maxTotems);
        }
    }

    private int removeExcessFromSlot(class_1661 inventory, int slot, int excess) {
        class_1799 stack = inventory.method_5438(slot);
        if (stack.method_31574(class_1802.field_8288)) {
            // Takes at most what the slot holds, so a slot of 1 against an excess of 3 drops 1 and
            // returns 2.
            int toRemove = Math.min(stack.method_7947(), excess);
            class_1799 dropStack = stack.method_46651(toRemove);
            stack.method_7934(toRemove);
            class_1542 itemEntity = new class_1542(this.field_7546.method_73183(), this.field_7546.method_23317(), this.field_7546.method_23318(), this.field_7546.method_23321(), dropStack);
            itemEntity.method_6982(40);
            this.field_7546.method_73183().method_8649(itemEntity);

            return excess - toRemove;
        }
        return excess;
    }
}
