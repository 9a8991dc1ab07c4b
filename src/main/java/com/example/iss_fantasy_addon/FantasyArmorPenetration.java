/*
 * Makes fantasy-school spell damage behave as if the target had only half its armor. Full armor is
 * applied later in the damage pipeline, so this handler raises the incoming amount instead. It
 * computes what would survive half armor, then bisects for a raw amount that, after full armor,
 * leaves that much. The search assumes Compat.damageAfterAbsorb rises with damage.
 */
package com.example.iss_fantasy_addon;

import io.redspace.ironsspellbooks.damage.SpellDamageSource;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.living.LivingIncomingDamageEvent;

@EventBusSubscriber(modid = "iss_fantasy_addon")
public final class FantasyArmorPenetration {
    private FantasyArmorPenetration() {
    }

    @SubscribeEvent
    public static void applyHalfArmor(LivingIncomingDamageEvent event) {
        if (!(event.getSource() instanceof SpellDamageSource spellSource)
                || spellSource.spell().getSchoolType() != FantasySchoolRegistry.FANTASY.get()) {
            return;
        }

        LivingEntity entity = event.getEntity();
        float rawDamage = event.getAmount();
        float vanillaArmor = entity.getArmorValue();
        float toughness = (float) entity.getAttributeValue(Attributes.ARMOR_TOUGHNESS);

        // Zero or negative damage, no armor, or any non-finite input leaves the event untouched.
        if (rawDamage <= 0.0F || vanillaArmor <= 0.0F || !Float.isFinite(rawDamage) || !Float.isFinite(vanillaArmor)
                || !Float.isFinite(toughness)) {
            return;
        }

        float targetDamage = Compat.damageAfterAbsorb(rawDamage, vanillaArmor * 0.5F, toughness);
        float low = rawDamage;
        // Initial upper bound. For 10 damage and 20 armor it is max(20, 50) = 50.
        float high = Math.max(rawDamage * 2.0F, rawDamage + vanillaArmor * 2.0F);

        // Doubles high, up to 32 times, until full armor lets through at least the target. It
        // stops early if high overflows to infinity.
        for (int i = 0; i < 32 && Float.isFinite(high) && Compat.damageAfterAbsorb(high, vanillaArmor, toughness) < targetDamage; i++) {
            high *= 2.0F;
        }
        if (!Float.isFinite(high)) {
            // A finite fallback keeps (low + high) in the bisection from overflowing.
            high = Float.MAX_VALUE / 4.0F;
        }

        // 24 halvings keep low below the target and move high toward the smallest amount that
        // reaches it.
        for (int i = 0; i < 24; i++) {
            float mid = (low + high) * 0.5F;
            if (Compat.damageAfterAbsorb(mid, vanillaArmor, toughness) < targetDamage) {
                low = mid;
            } else {
                high = mid;
            }
        }

        // high is applied rather than low because high is the side moved to amounts that reach the
        // target.
        event.setAmount(high);
    }
}
