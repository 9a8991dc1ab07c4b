// Stand-in for Iron's Spells 'n Spellbooks' io.redspace.ironsspellbooks.item.weapons.AttributeContainer: one attribute
// bonus of an item.
package io.redspace.ironsspellbooks.item.weapons;

import net.minecraft.core.Holder;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;

public record AttributeContainer(Holder<Attribute> attribute, double value, AttributeModifier.Operation operation) {
    public AttributeModifier createModifier(String slot) {
        String path = attribute.unwrapKey().map(key -> key.location().getPath()).orElse("attribute");
        return new AttributeModifier(ResourceLocation.fromNamespaceAndPath("irons_spellbooks", slot + "_" + path), value, operation);
    }
}
