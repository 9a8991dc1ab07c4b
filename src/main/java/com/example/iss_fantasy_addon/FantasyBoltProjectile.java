/*
 * A magic-arrow projectile that deals fantasy-bolt spell damage, hitting each entity at most once.
 */
package com.example.iss_fantasy_addon;

import io.redspace.ironsspellbooks.damage.DamageSources;
import io.redspace.ironsspellbooks.entity.spells.magic_arrow.MagicArrowProjectile;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.EntityHitResult;

public final class FantasyBoltProjectile extends MagicArrowProjectile {
    public FantasyBoltProjectile(Level level, LivingEntity shooter) {
        super(level, shooter);
    }

    @Override
    protected void onHitEntity(EntityHitResult hitResult) {
        Entity hitEntity = hitResult.getEntity();
        // The victims UUID set stops a second hit on the same entity. The damage source comes from
        // the fantasy bolt spell, with the projectile and its owner.
        if (!victims.contains(hitEntity.getUUID())) {
            DamageSources.applyDamage(hitEntity, this.getDamage(),
                    FantasySchoolRegistry.FANTASY_BOLT.get().getDamageSource(this, this.getOwner()));
            this.victims.add(hitEntity.getUUID());
        }
        // Parent impact handling runs on every entity hit, including repeats that dealt no damage.
        super.consumeEntityImpact(hitResult, true);
    }
}
