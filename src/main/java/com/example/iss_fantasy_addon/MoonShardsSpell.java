/*
 * Instant Moon-school spell that fires a ring of homing MoonShardProjectiles from the caster
 * toward a chosen target. checkPreCastConditions has the spellbooks helper pick a target within 32
 * blocks that is not friendly and store it in the cast data. onCast reads that target back on the
 * server and spawns shardCount(level) shards around the caster, each carrying the full spell power
 * as its own damage. It then calls the superclass onCast on every path. Each shard starts aimed at
 * the target and steers by itself from then on.
 */
package com.example.iss_fantasy_addon;

import io.redspace.ironsspellbooks.api.config.DefaultConfig;
import io.redspace.ironsspellbooks.api.magic.MagicData;
import io.redspace.ironsspellbooks.api.spells.AbstractSpell;
import io.redspace.ironsspellbooks.api.spells.CastSource;
import io.redspace.ironsspellbooks.api.spells.CastType;
import io.redspace.ironsspellbooks.api.spells.SpellRarity;
import io.redspace.ironsspellbooks.api.util.Utils;
import io.redspace.ironsspellbooks.capabilities.magic.TargetEntityCastData;
import io.redspace.ironsspellbooks.damage.DamageSources;
import io.redspace.ironsspellbooks.registries.SoundRegistry;

import java.util.List;
import java.util.Optional;

import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public final class MoonShardsSpell extends AbstractSpell {
   private static final int TARGET_RANGE = 32;
   private final ResourceLocation spellId = ResourceLocation.fromNamespaceAndPath("iss_fantasy_addon", "moon_shards");
   private final DefaultConfig defaultConfig;

   public MoonShardsSpell() {
      this.defaultConfig = new DefaultConfig().setMinRarity(SpellRarity.RARE).setSchoolResource(FantasySchoolRegistry.MOON_ID).setMaxLevel(5).setCooldownSeconds(25.0D).build();
      this.baseManaCost = 150;
      this.manaCostPerLevel = 0;
      this.baseSpellPower = 6;
      // Power does not grow with level; higher levels add three shards each instead.
      this.spellPowerPerLevel = 0;
      this.castTime = 0;
   }

   private static int shardCount(int spellLevel) {
      // Three per level, with level 1 as the floor and 15 as the cap. Level 0 or 1 gives 3, level
      // 5 gives 15, and any higher level would still give 15.
      return Math.min(15, Math.max(1, spellLevel) * 3);
   }

   public CastType getCastType() {
      return CastType.INSTANT;
   }

   public DefaultConfig getDefaultConfig() {
      return this.defaultConfig;
   }

   public ResourceLocation getSpellResource() {
      return this.spellId;
   }

   public Optional<SoundEvent> getCastFinishSound() {
      return Optional.of(SoundRegistry.MAGIC_ARROW_RELEASE.get());
   }

   public List<MutableComponent> getUniqueInfo(int spellLevel, LivingEntity caster) {
      // The damage line is per shard. Total damage depends on how many shards land and on the
      // cross-shard hit interval in MoonShardProjectile.
      return List.of(Component.translatable("ui.irons_spellbooks.damage", Utils.stringTruncation(this.getSpellPower(spellLevel, caster), 1)), Component.translatable("ui.iss_fantasy_addon.shard_count", Integer.toString(shardCount(spellLevel))));
   }

   public boolean checkPreCastConditions(Level level, int spellLevel, LivingEntity caster, MagicData playerMagicData) {
      // The predicate rejects the caster and anyone the friendly-fire check protects, within
      // TARGET_RANGE (32 blocks).
      return Utils.preCastTargetHelper(level, caster, playerMagicData, this, TARGET_RANGE, 0.3F, true, (target) -> target != caster && !DamageSources.isFriendlyFireBetween(caster, target));
   }

   @Override
   public void onCast(Level level, int spellLevel, LivingEntity caster, CastSource castSource, MagicData playerMagicData) {
      if (level instanceof ServerLevel serverLevel && playerMagicData.getAdditionalCastData() instanceof TargetEntityCastData targetData) {
         LivingEntity target = targetData.getTarget(serverLevel);
         // If the target died or unloaded after pre-cast, the cast ends without shards. The return
         // stops the second super.onCast below from running as well.
         if (target == null || !target.isAlive()) {
            super.onCast(level, spellLevel, caster, castSource, playerMagicData);
            return;
         }

         int count = shardCount(spellLevel);

         // Spawn shards in a ring around the caster, each aimed at the target with a sideways offset
         for(int i = 0; i < count; ++i) {
            MoonShardProjectile projectile = new MoonShardProjectile(level, caster, target);
            // Ring angles are evenly spaced, plus up to 0.15 radians of random jitter. With 6
            // shards the base angles are 0, π/3, 2π/3 and so on.
            double angle = Math.PI * 2D * i / count + caster.getRandom().nextDouble() * 0.15;
            // Each shard spawns 1.15 blocks out from the caster at 65% of its eye height. sin(i ×
            // 1.7) adds up to ±0.45, so neighbouring shards sit at different heights.
            Vec3 spawn = caster.position().add(Math.cos(angle) * 1.15, caster.getEyeHeight() * 0.65 + Math.sin(i * 1.7) * 0.45, Math.sin(angle) * 1.15);
            projectile.setPos(spawn);
            // Aims from the shard's own spawn point to the target's mid-height, not from the
            // caster, so every shard in the ring points at the target.
            Vec3 direction = target.position().add(0.0D, target.getEyeHeight() * 0.5D, 0.0D).subtract(spawn).normalize();
            Vec3 side = new Vec3(Math.cos(angle) * 0.35, 0.2, Math.sin(angle) * 0.35);
            // The outward-and-upward side push fans the shards out. Homing then pulls them in, and
            // the starting speed of 1.15 becomes 1.6 once the projectile's homing step runs.
            projectile.setDeltaMovement(direction.add(side).normalize().scale(1.15));
            // Every shard gets the full spell power, not a share of it.
            projectile.setDamage(this.getSpellPower(spellLevel, caster));
            level.addFreshEntity(projectile);
         }
      }

      super.onCast(level, spellLevel, caster, castSource, playerMagicData);
   }
}
