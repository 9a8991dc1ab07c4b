// Stand-in for Minecraft's net.minecraft.world.item.ArmorItem (1.21.1): a piece for one armor slot whose material's
// defense and toughness apply while it is worn there.
package net.minecraft.world.item;

import net.minecraft.core.Holder;
import net.minecraft.core.component.DataComponents;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.EquipmentSlotGroup;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.component.ItemAttributeModifiers;

public class ArmorItem extends Item {
    private final Type type;

    public ArmorItem(Holder<ArmorMaterial> material, Type type, Properties properties) {
        super(withDefaults(material.value(), type, properties));
        this.type = type;
    }

    /**
     * Minecraft also adds a knockback-resistance modifier when the material has any; this stub's
     * material has no such value to add.
     */
    private static Properties withDefaults(ArmorMaterial material, Type type, Properties properties) {
        ItemAttributeModifiers.Builder builder = ItemAttributeModifiers.builder();
        EquipmentSlotGroup group = EquipmentSlotGroup.bySlot(type.getSlot());
        ResourceLocation id = ResourceLocation.withDefaultNamespace("armor." + type.getName());
        if (material.getDefense(type) > 0) {
            builder.add(Attributes.ARMOR, new AttributeModifier(id, material.getDefense(type), AttributeModifier.Operation.ADD_VALUE), group);
        }
        if (material.toughness() > 0) {
            builder.add(Attributes.ARMOR_TOUGHNESS, new AttributeModifier(id, material.toughness(), AttributeModifier.Operation.ADD_VALUE), group);
        }
        return properties.component(DataComponents.ATTRIBUTE_MODIFIERS, builder.build()).stacksTo(1);
    }

    public Type getType() {
        return type;
    }

    /**
     * Minecraft's enum also has a BODY type for body armor, which is missing here.
     */
    public enum Type {
        HELMET(EquipmentSlot.HEAD, "helmet", 11),
        CHESTPLATE(EquipmentSlot.CHEST, "chestplate", 16),
        LEGGINGS(EquipmentSlot.LEGS, "leggings", 15),
        BOOTS(EquipmentSlot.FEET, "boots", 13);

        private final EquipmentSlot slot;
        private final String name;
        private final int durability;

        Type(EquipmentSlot slot, String name, int durability) {
            this.slot = slot;
            this.name = name;
            this.durability = durability;
        }

        public EquipmentSlot getSlot() {
            return slot;
        }

        public String getName() {
            return name;
        }

        public int getDurability(int multiplier) {
            return durability * multiplier;
        }
    }
}
