// Stand-in for NeoForge's net.neoforged.neoforge.event.ItemAttributeModifierEvent: fired when a stack's attribute
// modifiers are read; listeners add and remove modifiers starting from the item's defaults.
package net.neoforged.neoforge.event;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.Holder;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EquipmentSlotGroup;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.ItemAttributeModifiers;
import net.neoforged.bus.api.Event;

public class ItemAttributeModifierEvent extends Event {
    private final ItemStack stack;
    private final ItemAttributeModifiers defaultModifiers;
    private final List<ItemAttributeModifiers.Entry> entries;

    public ItemAttributeModifierEvent(ItemStack stack, ItemAttributeModifiers defaultModifiers) {
        this.stack = stack;
        this.defaultModifiers = defaultModifiers;
        this.entries = new ArrayList<>(defaultModifiers.modifiers());
    }

    public ItemStack getItemStack() {
        return stack;
    }

    public List<ItemAttributeModifiers.Entry> getModifiers() {
        // Returns a copy taken now, so later adds and removes don't show in it; NeoForge returns a
        // read-only live view.
        return List.copyOf(entries);
    }

    /** Adds the modifier unless the attribute already has one with the same id; true when added. */
    public boolean addModifier(Holder<Attribute> attribute, AttributeModifier modifier, EquipmentSlotGroup slot) {
        if (entries.stream().anyMatch(entry -> entry.attribute().equals(attribute) && entry.modifier().id().equals(modifier.id()))) {
            return false;
        }
        return entries.add(new ItemAttributeModifiers.Entry(attribute, modifier, slot));
    }

    public boolean removeModifier(Holder<Attribute> attribute, ResourceLocation id) {
        return entries.removeIf(entry -> entry.attribute().equals(attribute) && entry.modifier().id().equals(id));
    }

    public void removeAllModifiersFor(Holder<Attribute> attribute) {
        entries.removeIf(entry -> entry.attribute().equals(attribute));
    }

    public ItemAttributeModifiers build() {
        return new ItemAttributeModifiers(List.copyOf(entries), defaultModifiers.showInTooltip());
    }
}
