// Stand-in for Iron's Spells 'n Spellbooks' io.redspace.ironsspellbooks.api.registry.AttributeRegistry: its
// attributes, registered by IronsSpellbooks.bootstrap.
package io.redspace.ironsspellbooks.api.registry;

import java.util.List;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.neoforged.neoforge.registries.DeferredHolder;

public final class AttributeRegistry {
    public static final DeferredHolder<Attribute, Attribute> MAX_MANA = holder("max_mana");
    public static final DeferredHolder<Attribute, Attribute> MANA_REGEN = holder("mana_regen");
    public static final DeferredHolder<Attribute, Attribute> COOLDOWN_REDUCTION = holder("cooldown_reduction");
    public static final DeferredHolder<Attribute, Attribute> SPELL_POWER = holder("spell_power");
    public static final DeferredHolder<Attribute, Attribute> SPELL_RESIST = holder("spell_resist");
    public static final DeferredHolder<Attribute, Attribute> CAST_TIME_REDUCTION = holder("cast_time_reduction");
    public static final DeferredHolder<Attribute, Attribute> ELDRITCH_MAGIC_RESIST = holder("eldritch_magic_resist");
    public static final DeferredHolder<Attribute, Attribute> ELDRITCH_SPELL_POWER = holder("eldritch_spell_power");
    public static final DeferredHolder<Attribute, Attribute> FIRE_SPELL_POWER = holder("fire_spell_power");
    public static final DeferredHolder<Attribute, Attribute> HOLY_SPELL_POWER = holder("holy_spell_power");
    public static final DeferredHolder<Attribute, Attribute> ENDER_SPELL_POWER = holder("ender_spell_power");
    public static final DeferredHolder<Attribute, Attribute> LIGHTNING_SPELL_POWER = holder("lightning_spell_power");
    public static final DeferredHolder<Attribute, Attribute> ICE_SPELL_POWER = holder("ice_spell_power");
    /**
     * ALL holds only these thirteen attributes, fewer than the mod, which also has power and
     * resist attributes for its other schools, such as blood and nature. Only these thirteen reach
     * living entities through addAttributes.
     */
    public static final List<DeferredHolder<Attribute, Attribute>> ALL = List.of(MAX_MANA, MANA_REGEN, COOLDOWN_REDUCTION,
            SPELL_POWER, SPELL_RESIST, CAST_TIME_REDUCTION, ELDRITCH_MAGIC_RESIST, ELDRITCH_SPELL_POWER, FIRE_SPELL_POWER,
            HOLY_SPELL_POWER, ENDER_SPELL_POWER, LIGHTNING_SPELL_POWER, ICE_SPELL_POWER);

    private AttributeRegistry() {
    }

    private static DeferredHolder<Attribute, Attribute> holder(String name) {
        return DeferredHolder.create(Registries.ATTRIBUTE, ResourceLocation.fromNamespaceAndPath("irons_spellbooks", name));
    }
}
