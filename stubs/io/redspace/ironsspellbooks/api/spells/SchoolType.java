// Stand-in for Iron's Spells 'n Spellbooks' io.redspace.ironsspellbooks.api.spells.SchoolType: a school of magic with
// its power and resistance attributes and the damage type its spells deal.
package io.redspace.ironsspellbooks.api.spells;

import net.minecraft.core.Holder;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.tags.TagKey;
import net.minecraft.world.damagesource.DamageType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.item.Item;

public class SchoolType {
    private final ResourceLocation id;
    private final Component displayName;
    private final Holder<Attribute> powerAttribute;
    private final Holder<Attribute> resistanceAttribute;
    private final ResourceKey<DamageType> damageType;

    /**
     * The focus tag and cast sound are accepted but dropped in this stub, whereas the mod's
     * SchoolType keeps both and returns them from its getters.
     */
    public SchoolType(ResourceLocation id, TagKey<Item> focus, Component displayName, Holder<Attribute> powerAttribute,
                      Holder<Attribute> resistanceAttribute, Holder<SoundEvent> castSound, ResourceKey<DamageType> damageType) {
        this.id = id;
        this.displayName = displayName;
        this.powerAttribute = powerAttribute;
        this.resistanceAttribute = resistanceAttribute;
        this.damageType = damageType;
    }

    public ResourceLocation getId() {
        return id;
    }

    public Component getDisplayName() {
        return displayName;
    }

    public ResourceKey<DamageType> getDamageType() {
        return damageType;
    }

    /** The entity's power attribute for this school (1.0 when it has none). */
    public double getPowerFor(LivingEntity entity) {
        AttributeInstance instance = entity.getAttribute(powerAttribute);
        return instance == null ? 1.0 : entity.getAttributeValue(powerAttribute);
    }

    public double getResistanceFor(LivingEntity entity) {
        AttributeInstance instance = entity.getAttribute(resistanceAttribute);
        return instance == null ? 1.0 : entity.getAttributeValue(resistanceAttribute);
    }
}
