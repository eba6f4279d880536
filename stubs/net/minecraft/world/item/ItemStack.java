// Stand-in for Minecraft's ItemStack: an item by id with the damage it has taken; an item with no
// durability has a max damage of 0.
package net.minecraft.world.item;

import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.Entity;

public final class ItemStack {
    public final String item;
    public final int maxDamage;
    public int damage;
    public boolean broken;

    public ItemStack(String item, int maxDamage) {
        this.item = item;
        this.maxDamage = maxDamage;
    }

    /** Adds damage to a damageable item; it breaks once the damage reaches its max. */
    public void hurtAndBreak(int amount, Entity entity, EquipmentSlot slot) {
        if (maxDamage <= 0 || broken) {
            return;
        }
        damage = Math.min(maxDamage, damage + amount);
        broken = damage >= maxDamage;
    }

    public ItemStack copy() {
        ItemStack copy = new ItemStack(item, maxDamage);
        copy.damage = damage;
        copy.broken = broken;
        return copy;
    }

    @Override
    public String toString() {
        return item;
    }
}
