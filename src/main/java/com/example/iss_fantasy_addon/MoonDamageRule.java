/*
 * Rewrites incoming damage from Moon-school spells so that armor raises it instead of lowering it.
 * Three times the target's armor is added to the spell damage. A search then finds the pre-armor
 * amount that still comes out at or above that boosted figure once Compat.damageAfterAbsorb
 * applies armor and toughness. The annotation registers the handler on the NeoForge bus, and all
 * other damage passes through unchanged.
 */
package com.example.iss_fantasy_addon;

import io.redspace.ironsspellbooks.damage.SpellDamageSource;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.living.LivingIncomingDamageEvent;

@EventBusSubscriber(modid = "iss_fantasy_addon")
public final class MoonDamageRule {
    private MoonDamageRule() {
    }

    @SubscribeEvent
    public static void applyArmorBasedDamage(LivingIncomingDamageEvent event) {
        if (!(event.getSource() instanceof SpellDamageSource spellSource)) {
            return;
        }

        if (spellSource.spell().getSchoolType() != FantasySchoolRegistry.MOON.get()) {
            return;
        }

        LivingEntity target = event.getEntity();
        float requestedDamage = event.getAmount();
        float armorValue = target.getArmorValue();
        // A target with no armor keeps the spell's damage as it is.
        if (armorValue <= 0.0F) {
            return;
        }
        if (!Float.isFinite(requestedDamage) || !Float.isFinite(armorValue)) {
            event.setAmount(0.0F);
            return;
        }
        // Example: 10 damage against 20 armor sets the goal at 10 + 60 = 70 after absorption.
        float incomingDamage = requestedDamage + armorValue * 3.0F;
        if (!Float.isFinite(incomingDamage) || incomingDamage <= 0.0F) {
            event.setAmount(0.0F);
            return;
        }
        float toughness = (float) target.getAttributeValue(Attributes.ARMOR_TOUGHNESS);

        // Search for the pre-armor damage that still deals incomingDamage after armor absorption.
        float lower = incomingDamage;
        // In that example the starting bound is max(140, 110) = 140. It doubles, at most 32 times,
        // until Compat.damageAfterAbsorb says it reaches the goal.
        float upper = Math.max(incomingDamage * 2.0F, incomingDamage + armorValue * 2.0F);
        for (int i = 0; i < 32 && Float.isFinite(upper); i++) {
            if (Compat.damageAfterAbsorb(upper, armorValue, toughness) >= incomingDamage) {
                break;
            }
            upper *= 2.0F;
        }
        if (!Float.isFinite(upper)) {
            // Capping at a quarter of the float range keeps lower + upper finite in the bisection
            // below.
            upper = Float.MAX_VALUE / 4.0F;
        }

        // Upper only ever moves to a candidate that reached the goal, and lower only to one that
        // fell short. Because lower starts at incomingDamage, the amount set is never below it.
        for (int i = 0; i < 24; i++) {
            float candidate = (lower + upper) * 0.5F;
            if (Compat.damageAfterAbsorb(candidate, armorValue, toughness) < incomingDamage) {
                lower = candidate;
            } else {
                upper = candidate;
            }
        }

        event.setAmount(upper);
    }
}
