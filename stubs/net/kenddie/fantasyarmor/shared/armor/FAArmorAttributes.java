// Stand-in for Fantasy Armor's net.kenddie.fantasyarmor.shared.armor.FAArmorAttributes: the attribute bonuses of an
// armor piece (the mod builds only empty ones).
package net.kenddie.fantasyarmor.shared.armor;

import java.util.List;

import net.minecraft.world.item.component.ItemAttributeModifiers;

public final class FAArmorAttributes {
    private final List<ItemAttributeModifiers.Entry> entries;

    private FAArmorAttributes(List<ItemAttributeModifiers.Entry> entries) {
        this.entries = entries;
    }

    public List<ItemAttributeModifiers.Entry> entries() {
        return entries;
    }

    public static final class Builder {
        public FAArmorAttributes build() {
            return new FAArmorAttributes(List.of());
        }
    }
}
