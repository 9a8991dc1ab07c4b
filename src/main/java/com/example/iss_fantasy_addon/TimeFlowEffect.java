/*
 * Defines a beneficial status effect that, while active, multiplies three Iron's Spellbooks
 * attributes: cooldown reduction by 1.30, cast time reduction by 1.40 and mana regeneration by
 * 1.60. TimeFlowSpell applies it.
 */
package com.example.iss_fantasy_addon;

import io.redspace.ironsspellbooks.api.registry.AttributeRegistry;

import java.util.UUID;

import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;

public final class TimeFlowEffect extends MobEffect {

    public TimeFlowEffect() {
        super(MobEffectCategory.BENEFICIAL, 0x55DFFF);

        // ADD_MULTIPLIED_TOTAL scales the final attribute value by one plus the amount, so a mana
        // regen of 1.0 becomes 1.6. The fixed UUIDs give each modifier a stable identity across
        // applications.
        addAttributeModifier(
                AttributeRegistry.COOLDOWN_REDUCTION,
                Compat.id(UUID.fromString("d5aa1d3c-b952-4cd8-97ae-10cc536fa701")),
                0.30D,
                AttributeModifier.Operation.ADD_MULTIPLIED_TOTAL
        );
        addAttributeModifier(
                AttributeRegistry.CAST_TIME_REDUCTION,
                Compat.id(UUID.fromString("b6cab690-d58e-46fc-886a-5f2ae8d7fb6c")),
                0.40D,
                AttributeModifier.Operation.ADD_MULTIPLIED_TOTAL
        );
        addAttributeModifier(
                AttributeRegistry.MANA_REGEN,
                Compat.id(UUID.fromString("0677ea60-32bf-456d-a860-e06c9add3240")),
                0.60D,
                AttributeModifier.Operation.ADD_MULTIPLIED_TOTAL
        );
    }
}
