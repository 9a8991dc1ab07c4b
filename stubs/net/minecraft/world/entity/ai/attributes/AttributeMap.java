// Stand-in for Minecraft's net.minecraft.world.entity.ai.attributes.AttributeMap (1.21.1): one entity's attributes.
package net.minecraft.world.entity.ai.attributes;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.core.Holder;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;

public class AttributeMap {
    private final Map<Holder<Attribute>, AttributeInstance> instances = new LinkedHashMap<>();
    private final AttributeSupplier supplier;

    public AttributeMap(AttributeSupplier supplier) {
        this.supplier = supplier;
    }

    /** The instance, created from the supplier on first use, or null when the entity lacks the attribute. */
    public AttributeInstance getInstance(Holder<Attribute> attribute) {
        return instances.computeIfAbsent(attribute, supplier::createInstance);
    }

    public boolean hasAttribute(Holder<Attribute> attribute) {
        return supplier.hasAttribute(attribute);
    }

    public double getValue(Holder<Attribute> attribute) {
        AttributeInstance instance = getInstance(attribute);
        if (instance == null) {
            throw new IllegalArgumentException("Can't find attribute " + attribute);
        }
        return instance.getValue();
    }

    /** Each instance the entity has, by attribute id. */
    public CompoundTag save() {
        // Writes a compound keyed by attribute id; Minecraft's map saves a list of instances that
        // carry their own ids.
        CompoundTag tag = new CompoundTag();
        instances.forEach((attribute, instance) -> {
            if (instance != null) {
                tag.put(attribute.unwrapKey().orElseThrow().location().toString(), instance.save());
            }
        });
        return tag;
    }

    public void load(CompoundTag tag) {
        for (String id : tag.getAllKeys()) {
            BuiltInRegistries.ATTRIBUTE.getHolder(ResourceLocation.parse(id)).map(this::getInstance)
                    .ifPresent(instance -> instance.load(tag.getCompound(id)));
        }
    }
}
