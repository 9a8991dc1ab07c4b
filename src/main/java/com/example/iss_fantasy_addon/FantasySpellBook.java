/*
 * Defines a spell book whose attributes add a flat 300 maximum mana. It also gives percentage
 * bonuses to cooldown reduction, mana regeneration, general and fantasy-school spell power, and
 * cast time reduction.
 */
package com.example.iss_fantasy_addon;

import io.redspace.ironsspellbooks.api.registry.AttributeRegistry;
import io.redspace.ironsspellbooks.item.SpellBook;
import io.redspace.ironsspellbooks.item.weapons.AttributeContainer;

import net.minecraft.world.entity.ai.attributes.AttributeModifier;

public final class FantasySpellBook extends SpellBook {
    public FantasySpellBook() {
        super(15);
        // ADD_MULTIPLIED_BASE adds the given fraction of the attribute's base value, so 0.30 on a
        // base of 1.0 gives 1.3 fantasy spell power. ADD_VALUE adds 300 directly.
        this.withSpellbookAttributes(
                new AttributeContainer(AttributeRegistry.MAX_MANA, 300, AttributeModifier.Operation.ADD_VALUE),
                new AttributeContainer(AttributeRegistry.COOLDOWN_REDUCTION, 0.15, AttributeModifier.Operation.ADD_MULTIPLIED_BASE),
                new AttributeContainer(AttributeRegistry.MANA_REGEN, 0.10, AttributeModifier.Operation.ADD_MULTIPLIED_BASE),
                new AttributeContainer(AttributeRegistry.SPELL_POWER, 0.15, AttributeModifier.Operation.ADD_MULTIPLIED_BASE),
                new AttributeContainer(FantasySchoolRegistry.FANTASY_SPELL_POWER, 0.30, AttributeModifier.Operation.ADD_MULTIPLIED_BASE),
                new AttributeContainer(AttributeRegistry.CAST_TIME_REDUCTION, 0.10, AttributeModifier.Operation.ADD_MULTIPLIED_BASE)
        );
    }
}
