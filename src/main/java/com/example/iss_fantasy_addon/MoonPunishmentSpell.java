/*
 * Instant Moon-school spell that, after a targeting check, passes its damage to a
 * MoonPunishmentEntity placed on the chosen target. checkPreCastConditions lets the spellbooks
 * helper pick a target within 32 blocks and store it in the cast data. onCast reads that
 * TargetEntityCastData back on the server, spawns and configures the controller entity, and then
 * calls the superclass onCast on every path. The controller deals the three hits later, and each
 * one uses the full configured damage, so the damage line in the tooltip is per hit.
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

public final class MoonPunishmentSpell extends AbstractSpell {
   private static final int RANGE = 32;
   private final ResourceLocation spellId = ResourceLocation.fromNamespaceAndPath("iss_fantasy_addon", "moon_punishment");
   private final DefaultConfig defaultConfig;

   public MoonPunishmentSpell() {
      this.defaultConfig = new DefaultConfig().setMinRarity(SpellRarity.EPIC).setSchoolResource(FantasySchoolRegistry.MOON_ID).setMaxLevel(3).setCooldownSeconds(30.0D).build();
      this.baseManaCost = 200;
      this.manaCostPerLevel = 0;
      // Base power 9 plus 3 per level goes into getSpellPower, and the result becomes the damage
      // of each of the three strikes.
      this.baseSpellPower = 9;
      this.spellPowerPerLevel = 3;
      // Zero cast time fits the INSTANT cast type returned below.
      this.castTime = 0;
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
      return Optional.of(SoundRegistry.DIVINE_SMITE_CAST.get());
   }

   public List<MutableComponent> getUniqueInfo(int spellLevel, LivingEntity caster) {
      // The hit count "3" is a literal. Keep it in step with the three strike ticks in
      // MoonPunishmentEntity.
      return List.of(Component.translatable("ui.irons_spellbooks.damage", Utils.stringTruncation(this.getSpellPower(spellLevel, caster), 1)), Component.translatable("ui.iss_fantasy_addon.hit_count", "3"), Component.translatable("ui.irons_spellbooks.distance", Integer.toString(RANGE)));
   }

   public boolean checkPreCastConditions(Level level, int spellLevel, LivingEntity caster, MagicData playerMagicData) {
      // Target choice is delegated to the helper, which searches within RANGE (32 blocks). The
      // predicate rejects the caster and any entity the friendly-fire check protects. The target
      // found here is what onCast later reads from the cast data.
      return Utils.preCastTargetHelper(level, caster, playerMagicData, this, RANGE, 0.3F, true, (target) -> target != caster && !DamageSources.isFriendlyFireBetween(caster, target));
   }

   @Override
   public void onCast(Level level, int spellLevel, LivingEntity caster, CastSource castSource, MagicData playerMagicData) {
      // Acts only on the server and only when the pre-cast step left TargetEntityCastData;
      // otherwise nothing spawns, but the superclass onCast below still runs.
      if (level instanceof ServerLevel serverLevel && playerMagicData.getAdditionalCastData() instanceof TargetEntityCastData targetData) {
         LivingEntity target = targetData.getTarget(serverLevel);
         // The target may die or unload between pre-cast and cast, so it is checked again. The
         // damage is fixed here at cast time from the caster's current spell power and does not
         // change between strikes.
         if (target != null && target.isAlive()) {
            MoonPunishmentEntity punishment = new MoonPunishmentEntity(FantasySchoolRegistry.MOON_PUNISHMENT_CONTROLLER.get(), level);
            punishment.configure(target, caster, this.getSpellPower(spellLevel, caster));
            // Placed at the target only as a spawn point; each strike reads the target's live
            // position, so the controller's own position does not aim the beams.
            punishment.setPos(target.position());
            level.addFreshEntity(punishment);
         }
      }

      super.onCast(level, spellLevel, caster, castSource, playerMagicData);
   }
}
