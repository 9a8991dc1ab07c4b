/*
 * Homing magic-arrow projectile fired by the shards spell. On each server tick, before the
 * inherited movement, tick picks the nearest live hostile within 16 blocks if it has no live
 * target, then bends the velocity toward a lead point on that target. onHitEntity deals damage at
 * most once per victim per shard. A static map shared by every shard also limits hits on the same
 * entity, across shards, to one per three game ticks, and a shard that is refused bounces back
 * instead of hitting. Shards are discarded after 160 ticks.
 */
package com.example.iss_fantasy_addon;

import io.redspace.ironsspellbooks.damage.DamageSources;
import io.redspace.ironsspellbooks.entity.spells.magic_arrow.MagicArrowProjectile;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.monster.Enemy;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.Vec3;

public final class MoonShardProjectile extends MagicArrowProjectile {
   private static final int DAMAGE_INTERVAL_TICKS = 3;
   /**
    * Maps each victim's UUID to the game time of its last shard hit. It is static, so every shard
    * instance reads and writes it, and it is pruned only after it grows past 512 entries.
    */
   private static final Map<UUID, Long> LAST_SHARD_HIT = new HashMap<>();
   /**
    * Kept only in memory here. When it is null or dead, tick searches for a new target on the
    * server.
    */
   private LivingEntity homingTarget;

   public MoonShardProjectile(EntityType<? extends MoonShardProjectile> type, Level level) {
      super(type, level);
   }

   public MoonShardProjectile(Level level, LivingEntity shooter, LivingEntity target) {
      this(FantasySchoolRegistry.MOON_SHARD_PROJECTILE.get(), level);
      this.setOwner(shooter);
      this.homingTarget = target;
   }

   public void setTarget(LivingEntity target) {
      this.homingTarget = target;
   }

   @Override
   public void tick() {
      if (!this.level().isClientSide && (this.homingTarget == null || !this.homingTarget.isAlive())) {
         LivingEntity owner = this.getOwner() instanceof LivingEntity livingOwner ? livingOwner : null;
         // Candidates must implement Enemy, so retargeting never picks a non-Enemy entity even if
         // the original cast target was one. The owner and friendly-fire allies are excluded, and
         // the nearest remaining entity wins.
         this.homingTarget = this.level().getEntitiesOfClass(LivingEntity.class, this.getBoundingBox().inflate(16.0D, 16.0D, 16.0D)).stream().filter(candidate ->
            candidate instanceof Enemy && candidate.isAlive() && candidate != owner && (owner == null || !DamageSources.isFriendlyFireBetween(owner, candidate))
         ).min((a, b) -> Double.compare(a.distanceTo(this), b.distanceTo(this))).orElse(null);
      }

      if (!this.level().isClientSide && this.homingTarget != null && this.homingTarget.isAlive()) {
         // Leads the target: aim at 55% of its eye height plus three ticks of its current
         // velocity. For example, eye height 1.62 and a speed of 0.2 blocks per tick east put the
         // aim point about 0.89 up and 0.6 east of its feet.
         Vec3 aim = this.homingTarget.position().add(0.0D, this.homingTarget.getEyeHeight() * 0.55, 0.0D).add(this.homingTarget.getDeltaMovement().scale(3.0D));
         Vec3 desired = aim.subtract(this.position()).normalize().scale(1.6);
         Vec3 current = this.getDeltaMovement();
         // Blends 45% of the old heading with 55% of the desired one, then normalises to speed
         // 1.6, so the shard turns over several ticks instead of snapping onto the target.
         this.setDeltaMovement(current.scale(0.45).add(desired.scale(0.55)).normalize().scale(1.6));
      }

      super.tick();
      // Checked after super.tick, so a shard still moves and can hit on its last tick.
      if (this.tickCount > 160) {
         this.discard();
      }

   }

   public boolean collidesWithBlocks() {
      return true;
   }

   public float getSpeed() {
      return 1.6F;
   }

   public void trailParticles() {
   }

   protected void onHitEntity(EntityHitResult pResult) {
      Entity target = pResult.getEntity();
      if (!this.victims.contains(target.getUUID())) {
         long now = target.level().getGameTime();
         Long lastHit = LAST_SHARD_HIT.get(target.getUUID());
         // Another shard hit this target too recently: back off instead of dealing damage
         if (lastHit != null && now - lastHit < DAMAGE_INTERVAL_TICKS) {
            // With an interval of 3, a hit at game time 100 refuses other shards until time 103,
            // when 103 − 100 is no longer below 3. The shard moves 0.85 blocks back along its path
            // and slows to a quarter of that. Returning here skips consumeEntityImpact, so the
            // shard survives and homing can bring it back.
            Vec3 bounce = this.getDeltaMovement().normalize().scale(-0.85);
            this.setPos(this.position().add(bounce));
            this.setDeltaMovement(bounce.scale(0.25));
            return;
         }

         LAST_SHARD_HIT.put(target.getUUID(), now);
         if (LAST_SHARD_HIT.size() > 512) {
            // Only entries older than 200 ticks are dropped, so the map can stay above 512 entries
            // if many recent hits remain.
            LAST_SHARD_HIT.entrySet().removeIf(entry -> now - entry.getValue() > 200L);
         }

         // Cleared so the hurt cooldown from another shard's hit does not cancel this one;
         // DAMAGE_INTERVAL_TICKS is the limit that applies instead.
         target.invulnerableTime = 0;
         DamageSources.applyDamage(target, this.getDamage(), FantasySchoolRegistry.MOON_SHARDS.get().getDamageSource(this, this.getOwner()));
         // victims stops this shard from damaging the same entity twice; consumeEntityImpact still
         // runs for repeat contacts.
         this.victims.add(target.getUUID());
      }

      this.consumeEntityImpact(pResult, true);
   }
}
