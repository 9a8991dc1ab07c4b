/*
 * Server-side timed entity that hits one target three times with a fixed damage amount and then
 * removes itself. The spell creates it, calls configure with the target, the caster and the
 * damage, places it and adds it to the level. tick then runs strike on ticks 3, 23 and 43 and
 * discards the entity once tickCount passes 47. Each strike looks up both entities again by UUID,
 * so a strike does nothing if either one is no longer in the level or the target is dead.
 */
package com.example.iss_fantasy_addon;

import io.redspace.ironsspellbooks.damage.DamageSources;

import java.util.UUID;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public final class MoonPunishmentEntity extends Entity {
   /**
    * Held as UUIDs and resolved on each strike rather than kept as entity references. They stay
    * null until configure runs, and strike does nothing while they are null.
    */
   private UUID targetId;
   private UUID casterId;
   private float damage;

   public MoonPunishmentEntity(EntityType<? extends MoonPunishmentEntity> type, Level level) {
      super(type, level);
      this.setNoGravity(true);
   }

   public void configure(LivingEntity target, LivingEntity caster, float damage) {
      this.targetId = target.getUUID();
      this.casterId = caster.getUUID();
      this.damage = damage;
   }

   @Override
   public void tick() {
      super.tick();
      if (this.level() instanceof ServerLevel level) {
         if (this.tickCount == 3 || this.tickCount == 23 || this.tickCount == 43) {
            this.strike(level);
         }
      }

      // This check runs on both sides, so client copies also remove themselves four ticks after
      // the last strike.
      if (this.tickCount > 47) {
         this.discard();
      }
   }

   private void strike(ServerLevel level) {
      Entity targetEntity = this.targetId == null ? null : level.getEntity(this.targetId);
      Entity casterEntity = this.casterId == null ? null : level.getEntity(this.casterId);
      if (targetEntity instanceof LivingEntity target && casterEntity instanceof LivingEntity caster) {
         if (target.isAlive()) {
            Vec3 start = new Vec3(target.getX(), target.getY() + 0.04, target.getZ());
            Vec3 end = start.add(0.0, 24.0, 0.0);
            level.addFreshEntity(new MoonLaserVisualEntity(level, start, end, true));
            // Cleared so any hurt cooldown left from an earlier hit cannot cancel this strike.
            target.invulnerableTime = 0;
            DamageSources.applyDamage(target, this.damage, FantasySchoolRegistry.MOON_PUNISHMENT.get().getDamageSource(caster).indirect());
         }
      }
   }

   /**
    * Never written to disk, so a strike sequence cut short by unloading is not resumed; the empty
    * save and read methods below go with this.
    */
   public boolean shouldBeSaved() {
      return false;
   }

   protected void defineSynchedData(SynchedEntityData.Builder builder) {
   }

   protected void readAdditionalSaveData(CompoundTag compound) {
   }

   protected void addAdditionalSaveData(CompoundTag compound) {
   }
}
