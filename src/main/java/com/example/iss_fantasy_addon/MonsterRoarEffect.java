/*
 * Beneficial effect whose only behaviour is three attribute modifiers held while it is active: 20%
 * attack damage, 60% spell power and 100% fantasy spell power. ADD_MULTIPLIED_TOTAL scales the
 * final value, so 10 attack damage becomes 12. The spell applying it uses amplifier 0, so these
 * amounts apply unscaled.
 */
package com.example.iss_fantasy_addon;

import io.redspace.ironsspellbooks.api.registry.AttributeRegistry;

import java.util.UUID;

import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;

public final class MonsterRoarEffect extends MobEffect {

    public MonsterRoarEffect() {
        super(MobEffectCategory.BENEFICIAL, 0x55DFFF);

        // Each modifier has a fixed id, so one instance of the effect contributes one modifier per
        // attribute.
        addAttributeModifier(
                Attributes.ATTACK_DAMAGE,
                Compat.id(UUID.fromString("96181a21-318e-46b5-985b-9bc2a06e9b51")),
                0.20D,
                AttributeModifier.Operation.ADD_MULTIPLIED_TOTAL
        );

        addAttributeModifier(
                AttributeRegistry.SPELL_POWER,
                Compat.id(UUID.fromString("1d705aa8-91e2-4d74-851e-7dce06be56de")),
                0.60D,
                AttributeModifier.Operation.ADD_MULTIPLIED_TOTAL
        );

        addAttributeModifier(
                FantasySchoolRegistry.FANTASY_SPELL_POWER,
                Compat.id(UUID.fromString("a420c860-6695-44b5-a782-7db593ad3ca0")),
                1.00D,
                AttributeModifier.Operation.ADD_MULTIPLIED_TOTAL
        );
    }
}
