// Stand-in for Minecraft's Player: whether it sneaks, its abilities and the item in its hand.
package net.minecraft.world.entity.player;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.ItemStack;

public class Player extends Entity {
    public boolean shiftKeyDown;
    private final Abilities abilities = new Abilities();
    private final ItemStack mainHand;

    public Player(ItemStack mainHand) {
        this.mainHand = mainHand;
    }

    public boolean isShiftKeyDown() {
        return shiftKeyDown;
    }

    public Abilities getAbilities() {
        return abilities;
    }

    public ItemStack getMainHandItem() {
        return mainHand;
    }

    public static class Abilities {
        /** Creative mode: blocks break at once. */
        public boolean instabuild;
    }
}
