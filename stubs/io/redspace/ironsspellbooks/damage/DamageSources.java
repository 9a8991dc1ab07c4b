// Stand-in for Iron's Spells 'n Spellbooks' io.redspace.ironsspellbooks.damage.DamageSources: dealing spell damage
// (SpellDamageEvent, then the target's resist, then the hurt) and the resist and ally rules.
package io.redspace.ironsspellbooks.damage;

import io.redspace.ironsspellbooks.api.events.SpellDamageEvent;
import io.redspace.ironsspellbooks.api.registry.AttributeRegistry;
import io.redspace.ironsspellbooks.api.spells.SchoolType;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.neoforged.neoforge.common.NeoForge;

public final class DamageSources {
    private DamageSources() {
    }

    public static boolean applyDamage(Entity target, float amount, DamageSource source) {
        if (target instanceof LivingEntity living && source instanceof SpellDamageSource spellSource) {
            SpellDamageEvent event = NeoForge.EVENT_BUS.post(new SpellDamageEvent(living, amount, spellSource));
            if (event.isCanceled()) {
                return false;
            }
            amount = event.getAmount() * getResist(living, spellSource.spell().getSchoolType());
        }
        return target.hurt(source, amount);
    }

    /**
     * The damage multiplier from the entity's spell resist and school resist: (2 - spell resist) × (2 - school
     * resist), each factor at least 0. Both at the default 1.0 give 1.0; a resist of 2.0 leaves nothing.
     */
    public static float getResist(LivingEntity entity, SchoolType school) {
        AttributeInstance spellResist = entity.getAttribute(AttributeRegistry.SPELL_RESIST);
        double spell = spellResist == null ? 1.0 : entity.getAttributeValue(AttributeRegistry.SPELL_RESIST);
        double schoolResist = school == null ? 1.0 : school.getResistanceFor(entity);
        return (float) (Math.max(0.0, 2.0 - spell) * Math.max(0.0, 2.0 - schoolResist));
    }

    /** Allies (the same team) spare each other. */
    public static boolean isFriendlyFireBetween(Entity attacker, Entity target) {
        return attacker != null && target != null && (attacker.isAlliedTo(target) || target.isAlliedTo(attacker));
    }
}
