/*
 * Implements the stun. While an entity has this effect, attribute modifiers zero its movement and
 * attack speed, and each tick clears its horizontal motion and any mob pathing. Two event
 * listeners also cancel the damage it deals and the spells it tries to cast.
 */
package com.example.iss_fantasy_addon;

import io.redspace.ironsspellbooks.api.events.SpellPreCastEvent;

import java.util.UUID;

import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.AttributeModifier.Operation;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.phys.Vec3;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.living.LivingIncomingDamageEvent;

@EventBusSubscriber(modid = "iss_fantasy_addon")
public final class MoonLightStunEffect extends MobEffect {
    public MoonLightStunEffect() {
        super(MobEffectCategory.HARMFUL, 0x7D7CFF);
        // ADD_MULTIPLIED_TOTAL with -1.0 multiplies the final value by 1 + (-1) = 0, so a speed of
        // 0.1 becomes 0.0.
        addAttributeModifier(
                Attributes.MOVEMENT_SPEED,
                Compat.id(UUID.fromString("70cf7b09-63d4-4d61-887f-344f41d8c7db")),
                -1.0D,
                Operation.ADD_MULTIPLIED_TOTAL
        );
        addAttributeModifier(
                Attributes.ATTACK_SPEED,
                Compat.id(UUID.fromString("7ce62ac8-f96c-4cb6-b17b-3dcaa2866683")),
                -1.0D,
                Operation.ADD_MULTIPLIED_TOTAL
        );
    }

    public boolean applyEffectTick(LivingEntity livingEntity, int amplifier) {
        Vec3 velocity = livingEntity.getDeltaMovement();
        // Vertical velocity is kept so the entity still falls or lands while stunned.
        livingEntity.setDeltaMovement(new Vec3(0.0D, velocity.y, 0.0D));
        if (livingEntity instanceof Mob mob) {
            mob.getNavigation().stop();
        }
        // Returning true keeps the effect active.
        return true;
    }

    /**
     * Returning true makes applyEffectTick run on every tick of the duration.
     */
    public boolean shouldApplyEffectTickThisTick(int duration, int amplifier) {
        return true;
    }

    @SubscribeEvent
    public static void preventAttacks(LivingIncomingDamageEvent event) {
        // Cancels any incoming damage whose source entity is a living entity that is currently
        // stunned.
        if (event.getSource().getEntity() instanceof LivingEntity attacker
                && attacker.hasEffect(FantasySchoolRegistry.MOON_LIGHT_STUN_EFFECT)) {
            event.setCanceled(true);
        }
    }

    @SubscribeEvent
    public static void preventSpellCasting(SpellPreCastEvent event) {
        // Cancels a spell cast by any entity that carries the stun.
        if (event.getEntity().hasEffect(FantasySchoolRegistry.MOON_LIGHT_STUN_EFFECT)) {
            event.setCanceled(true);
        }
    }
}
