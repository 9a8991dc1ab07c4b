/*
 * Magic-arrow projectile for the moon slash. It does not collide with blocks, moves at speed 2.1
 * and draws no trail particles. It damages each entity it touches once, tracked through the
 * victims set, and then hands the impact to consumeEntityImpact.
 */
package com.example.iss_fantasy_addon;

import io.redspace.ironsspellbooks.damage.DamageSources;
import io.redspace.ironsspellbooks.entity.spells.magic_arrow.MagicArrowProjectile;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.EntityHitResult;

public final class MoonSlashProjectile extends MagicArrowProjectile {
   public MoonSlashProjectile(EntityType<? extends MoonSlashProjectile> type, Level level) {
      super(type, level);
   }

   public MoonSlashProjectile(Level level, LivingEntity shooter) {
      this(FantasySchoolRegistry.MOON_SLASH_PROJECTILE.get(), level);
      this.setOwner(shooter);
   }

   public boolean collidesWithBlocks() {
      return false;
   }

   public float getSpeed() {
      return 2.1F;
   }

   public void trailParticles() {
   }

   protected void onHitEntity(EntityHitResult pResult) {
      Entity target = pResult.getEntity();
      if (!this.victims.contains(target.getUUID())) {
         // invulnerableTime is left as it is here, unlike in the shard projectile, so the target's
         // hurt cooldown still applies to this hit.
         DamageSources.applyDamage(target, this.getDamage(), FantasySchoolRegistry.MOON_SLASH.get().getDamageSource(this, this.getOwner()));
         this.victims.add(target.getUUID());
      }

      this.consumeEntityImpact(pResult, true);
   }
}
