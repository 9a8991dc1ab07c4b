// Stand-in for Minecraft's net.minecraft.world.entity.ai.attributes.AttributeInstance (1.21.1): a base value and
// modifiers by id, combined by operation and held to the attribute's range.
package net.minecraft.world.entity.ai.attributes;

import java.util.Collection;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import net.minecraft.core.Holder;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;

public class AttributeInstance {
    private final Holder<Attribute> attribute;
    private final Map<ResourceLocation, AttributeModifier> modifiers = new LinkedHashMap<>();
    private final Set<ResourceLocation> permanent = new HashSet<>();
    private double baseValue;

    /**
     * Takes a base value and no change callback; Minecraft's instance notifies its map when it
     * changes, so the value syncs.
     */
    public AttributeInstance(Holder<Attribute> attribute, double baseValue) {
        this.attribute = attribute;
        this.baseValue = baseValue;
    }

    public Holder<Attribute> getAttribute() {
        return attribute;
    }

    public double getBaseValue() {
        return baseValue;
    }

    public void setBaseValue(double baseValue) {
        this.baseValue = baseValue;
    }

    public Collection<AttributeModifier> getModifiers() {
        return modifiers.values();
    }

    public AttributeModifier getModifier(ResourceLocation id) {
        return modifiers.get(id);
    }

    public void addTransientModifier(AttributeModifier modifier) {
        if (modifiers.putIfAbsent(modifier.id(), modifier) != null) {
            throw new IllegalArgumentException("Modifier is already applied on this attribute: " + modifier.id());
        }
    }

    public void addOrUpdateTransientModifier(AttributeModifier modifier) {
        modifiers.put(modifier.id(), modifier);
        permanent.remove(modifier.id());
    }

    public void addPermanentModifier(AttributeModifier modifier) {
        addTransientModifier(modifier);
        permanent.add(modifier.id());
    }

    public boolean isPermanent(ResourceLocation id) {
        return permanent.contains(id);
    }

    public void removeModifier(AttributeModifier modifier) {
        removeModifier(modifier.id());
    }

    public boolean removeModifier(ResourceLocation id) {
        permanent.remove(id);
        return modifiers.remove(id) != null;
    }

    public double getValue() {
        double value = baseValue;
        for (AttributeModifier modifier : modifiers.values()) {
            if (modifier.operation() == AttributeModifier.Operation.ADD_VALUE) {
                value += modifier.amount();
            }
        }
        double total = value;
        for (AttributeModifier modifier : modifiers.values()) {
            if (modifier.operation() == AttributeModifier.Operation.ADD_MULTIPLIED_BASE) {
                total += value * modifier.amount();
            }
        }
        for (AttributeModifier modifier : modifiers.values()) {
            if (modifier.operation() == AttributeModifier.Operation.ADD_MULTIPLIED_TOTAL) {
                total *= 1.0 + modifier.amount();
            }
        }
        return attribute.value().sanitizeValue(total);
    }

    /** The base value and the permanent modifiers; transient ones are not saved. */
    public CompoundTag save() {
        // Modifiers go in a compound keyed by id, with the operation's enum name; Minecraft's
        // instance writes an "id" entry and a list of modifiers, so the formats differ.
        CompoundTag tag = new CompoundTag();
        tag.putDouble("base", baseValue);
        CompoundTag saved = new CompoundTag();
        for (ResourceLocation id : permanent) {
            CompoundTag modifier = new CompoundTag();
            modifier.putDouble("amount", modifiers.get(id).amount());
            modifier.putString("operation", modifiers.get(id).operation().name());
            saved.put(id.toString(), modifier);
        }
        tag.put("modifiers", saved);
        return tag;
    }

    public void load(CompoundTag tag) {
        baseValue = tag.getDouble("base");
        CompoundTag saved = tag.getCompound("modifiers");
        for (String id : saved.getAllKeys()) {
            CompoundTag modifier = saved.getCompound(id);
            removeModifier(ResourceLocation.parse(id));
            addPermanentModifier(new AttributeModifier(ResourceLocation.parse(id), modifier.getDouble("amount"),
                    AttributeModifier.Operation.valueOf(modifier.getString("operation"))));
        }
    }
}
