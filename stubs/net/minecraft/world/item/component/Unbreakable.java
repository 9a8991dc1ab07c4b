// Stand-in for Minecraft's net.minecraft.world.item.component.Unbreakable (1.21.1): the stack never loses durability.
package net.minecraft.world.item.component;

public record Unbreakable(boolean showInTooltip) {
}
