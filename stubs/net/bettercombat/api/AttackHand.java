// Stand-in for Better Combat's net.bettercombat.api.AttackHand: which hand an attack swings with.
package net.bettercombat.api;

import net.minecraft.world.item.ItemStack;

public record AttackHand(boolean isOffHand, ItemStack itemStack) {
}
