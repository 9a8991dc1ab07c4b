// Stand-in for Minecraft's net.minecraft.world.entity.ai.attributes.AttributeModifier (1.21.1).
package net.minecraft.world.entity.ai.attributes;

import net.minecraft.resources.ResourceLocation;

public record AttributeModifier(ResourceLocation id, double amount, Operation operation) {
    public boolean is(ResourceLocation other) {
        return id.equals(other);
    }

    public enum Operation {
        /** Added to the base value. */
        ADD_VALUE,
        /** amount × (base plus the added values), summed over modifiers. */
        ADD_MULTIPLIED_BASE,
        /** The total is multiplied by (1 + amount), one modifier after another. */
        ADD_MULTIPLIED_TOTAL
    }
}
