// Stand-in for Minecraft's net.minecraft.world.entity.ai.attributes.AttributeSupplier (1.21.1): the attributes an
// entity type has and their base values.
package net.minecraft.world.entity.ai.attributes;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import net.minecraft.core.Holder;

public class AttributeSupplier {
    private final Map<Holder<Attribute>, Double> baseValues;

    AttributeSupplier(Map<Holder<Attribute>, Double> baseValues) {
        this.baseValues = Collections.unmodifiableMap(new LinkedHashMap<>(baseValues));
    }

    public static Builder builder() {
        return new Builder();
    }

    public boolean hasAttribute(Holder<Attribute> attribute) {
        return baseValues.containsKey(attribute);
    }

    public double getBaseValue(Holder<Attribute> attribute) {
        Double value = baseValues.get(attribute);
        if (value == null) {
            throw new IllegalArgumentException("Can't find attribute " + attribute);
        }
        return value;
    }

    public Set<Holder<Attribute>> attributes() {
        return baseValues.keySet();
    }

    AttributeInstance createInstance(Holder<Attribute> attribute) {
        Double value = baseValues.get(attribute);
        return value == null ? null : new AttributeInstance(attribute, value);
    }

    public static class Builder {
        private final Map<Holder<Attribute>, Double> baseValues = new LinkedHashMap<>();

        public Builder() {
        }

        public Builder(AttributeSupplier from) {
            baseValues.putAll(from.baseValues);
        }

        public Builder add(Holder<Attribute> attribute) {
            return add(attribute, attribute.value().getDefaultValue());
        }

        public Builder add(Holder<Attribute> attribute, double baseValue) {
            baseValues.put(attribute, baseValue);
            return this;
        }

        public boolean hasAttribute(Holder<Attribute> attribute) {
            return baseValues.containsKey(attribute);
        }

        /**
         * The builder stays usable after build(); Minecraft's freezes it and throws when add is
         * called again.
         */
        public AttributeSupplier build() {
            return new AttributeSupplier(baseValues);
        }
    }
}
