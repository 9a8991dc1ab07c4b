/*
 * At highest priority, rewrites damage caused by any living entity holding a MoonlightSword in its
 * main hand: the amount is scaled by the target's moon resistance, then for armored targets raised
 * by search until Compat.damageAfterAbsorb leaves that amount plus three per armor point. Targets
 * with base moon resistance of 2.0 or more are skipped.
 */
package com.example.iss_fantasy_addon;

import io.redspace.ironsspellbooks.damage.DamageSources;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.neoforged.bus.api.EventPriority;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.living.LivingIncomingDamageEvent;

@EventBusSubscriber(modid = "iss_fantasy_addon")
public final class MoonlightSwordDamage {
    private MoonlightSwordDamage() {
    }

    @SubscribeEvent(priority = EventPriority.HIGHEST)
    public static void convertMeleeDamageToMoon(LivingIncomingDamageEvent event) {
        if (event.isCanceled() || !(event.getSource().getEntity() instanceof LivingEntity attacker)) {
            return;
        }
        if (!(attacker.getMainHandItem().getItem() instanceof MoonlightSword)) {
            return;
        }

        float amount = event.getAmount();
        if (amount <= 0.0F) {
            return;
        }

        AttributeInstance resistAttribute = event.getEntity().getAttribute(FantasySchoolRegistry.MOON_MAGIC_RESIST);
        if (resistAttribute != null && resistAttribute.getBaseValue() >= 2.0D) {
            return;
        }

        LivingEntity target = event.getEntity();
        float convertedAfterResist = amount * DamageSources.getResist(target, FantasySchoolRegistry.MOON.get());
        float rawArmor = target.getArmorValue();
        if (rawArmor <= 0.0F) {
            event.setAmount(convertedAfterResist);
            return;
        }

        // For MoonPoisonedSpiderEntity the padding uses CONFIGURED_ARMOR, while the search below
        // still measures absorption with rawArmor.
        float targetArmor = target instanceof MoonPoisonedSpiderEntity
                ? MoonPoisonedSpiderEntity.CONFIGURED_ARMOR
                : rawArmor;
        float absorbedDamage = targetArmor * 3.0F;
        float desiredFinalDamage = convertedAfterResist + absorbedDamage;

        // Search for the incoming damage that still leaves the desired amount after armor absorption.
        float toughness = (float) target.getAttributeValue(Attributes.ARMOR_TOUGHNESS);
        float low = desiredFinalDamage;
        // The upper bound starts at the larger of twice the target and target plus twice the
        // armor, then doubles up to 32 times until it yields enough; a target of 25 with 5 armor
        // starts at 50.
        float high = Math.max(low * 2.0F, desiredFinalDamage + rawArmor * 2.0F);
        for (int i = 0; i < 32 && Float.isFinite(high); i++) {
            if (Compat.damageAfterAbsorb(high, rawArmor, toughness) >= desiredFinalDamage) {
                break;
            }
            high *= 2.0F;
        }
        if (!Float.isFinite(high)) {
            high = Float.MAX_VALUE / 4.0F;
        }

        // Each of the 24 halvings keeps high on the side that met the target, narrowing the
        // bracket by about 16 million times before high is set as the amount.
        for (int i = 0; i < 24; i++) {
            float mid = (low + high) * 0.5F;
            if (Compat.damageAfterAbsorb(mid, rawArmor, toughness) < desiredFinalDamage) {
                low = mid;
            } else {
                high = mid;
            }
        }
        event.setAmount(high);
    }
}
