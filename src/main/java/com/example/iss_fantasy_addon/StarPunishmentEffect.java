/*
 * Defines a harmful status effect, tinted 0x705CFF, that weakens both melee and spell output of
 * whoever carries it.
 */
package com.example.iss_fantasy_addon;

import io.redspace.ironsspellbooks.api.registry.AttributeRegistry;

import java.util.UUID;

import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;

public final class StarPunishmentEffect extends MobEffect {
    public StarPunishmentEffect() {
        super(MobEffectCategory.HARMFUL, 0x705CFF);
        // ADD_MULTIPLIED_TOTAL multiplies the final value by 1 plus the amount, so attack damage
        // of 10 drops to 3 and spell power keeps 40%; fixed UUIDs give each modifier the same id
        // every time the effect is built.
        addAttributeModifier(Attributes.ATTACK_DAMAGE,
                Compat.id(UUID.fromString("7b851a79-3308-4217-a44d-1530a77875ae")), -0.70D,
                AttributeModifier.Operation.ADD_MULTIPLIED_TOTAL);
        addAttributeModifier(AttributeRegistry.SPELL_POWER,
                Compat.id(UUID.fromString("018c99d3-37a5-42ed-b328-5599598b7e54")), -0.60D,
                AttributeModifier.Operation.ADD_MULTIPLIED_TOTAL);
    }
}
