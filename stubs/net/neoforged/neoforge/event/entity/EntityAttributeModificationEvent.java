// Stand-in for NeoForge's net.neoforged.neoforge.event.entity.EntityAttributeModificationEvent: attributes added to
// the living entity types that already have some, vanilla ones included.
package net.neoforged.neoforge.event.entity;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.core.Holder;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.neoforged.bus.api.Event;
import net.neoforged.fml.event.IModBusEvent;

public class EntityAttributeModificationEvent extends Event implements IModBusEvent {
    private final Map<EntityType<? extends LivingEntity>, AttributeSupplier.Builder> entries = new LinkedHashMap<>();

    public EntityAttributeModificationEvent(Map<EntityType<? extends LivingEntity>, AttributeSupplier> suppliers) {
        suppliers.forEach((type, supplier) -> entries.put(type, new AttributeSupplier.Builder(supplier)));
    }

    /** Gives the type the attribute at its default value, which replaces a base value the type already has. */
    public void add(EntityType<? extends LivingEntity> type, Holder<Attribute> attribute) {
        entries.get(type).add(attribute);
    }

    public void add(EntityType<? extends LivingEntity> type, Holder<Attribute> attribute, double value) {
        entries.get(type).add(attribute, value);
    }

    public boolean has(EntityType<? extends LivingEntity> type, Holder<Attribute> attribute) {
        return entries.get(type).hasAttribute(attribute);
    }

    public List<EntityType<? extends LivingEntity>> getTypes() {
        return List.copyOf(entries.keySet());
    }

    public Map<EntityType<? extends LivingEntity>, AttributeSupplier.Builder> getBuilders() {
        return entries;
    }
}
