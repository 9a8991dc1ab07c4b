/*
 * Adds a single-level Moon-school spell that, while the caster holds a StarTridentItem in the main
 * hand, marks a living target within RANGE blocks and strikes it. The pre-cast check picks the
 * target, and onCast reads it back from the cast data in playerMagicData. If the target is still
 * alive, onCast spawns a StarVortexEntity at the target's feet and drops a StarTridentProjectile
 * onto that spot as a falling visual. Both entities take the refinement value from the held
 * trident.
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

public final class StarVortexSpell extends AbstractSpell {

    /**
     * Used both as the targeting distance and as the distance shown in the tooltip, so changing it
     * keeps the two in step.
     */
    private static final int RANGE = 40;

    private final ResourceLocation id = ResourceLocation.fromNamespaceAndPath("iss_fantasy_addon", "star_vortex");
    private final DefaultConfig config = new DefaultConfig()
            .setMinRarity(SpellRarity.LEGENDARY)
            .setSchoolResource(FantasySchoolRegistry.MOON_ID)
            .setMaxLevel(1)
            .setCooldownSeconds(45.0D)
            .build();

    public StarVortexSpell() {
        // Spell power and mana do not scale per level, and the config allows only level 1, so the
        // cost is always 180.
        this.baseSpellPower = 15;
        this.spellPowerPerLevel = 0;
        this.baseManaCost = 180;
        this.manaCostPerLevel = 0;
        this.castTime = 0;
    }

    @Override
    public CastType getCastType() {
        return CastType.INSTANT;
    }

    @Override
    public DefaultConfig getDefaultConfig() {
        return config;
    }

    @Override
    public ResourceLocation getSpellResource() {
        return id;
    }

    @Override
    public Optional<SoundEvent> getCastFinishSound() {
        return Optional.of(SoundRegistry.DIVINE_SMITE_CAST.get());
    }

    @Override
    public List<MutableComponent> getUniqueInfo(int spellLevel, LivingEntity caster) {
        // These tooltip values are fixed strings, not computed. They mirror the 15.0F, 0.05F and
        // 800 passed to configure in onCast, so edit both places together.
        return List.of(
                Component.translatable("ui.iss_fantasy_addon.base_damage", "15"),
                Component.translatable("ui.iss_fantasy_addon.hp_percentage_damage", "5%"),
                Component.translatable("ui.iss_fantasy_addon.duration", "40s"),
                Component.translatable("ui.irons_spellbooks.distance", Integer.toString(RANGE)));
    }

    @Override
    public boolean checkPreCastConditions(Level level, int spellLevel, LivingEntity caster, MagicData playerMagicData) {
        // The trident requirement is checked here and again in onCast. If it is no longer held at
        // cast time, nothing spawns, but super.onCast still runs.
        if (!(caster.getMainHandItem().getItem() instanceof StarTridentItem)) {
            return false;
        }

        // The filter excludes the caster and anything friendly fire would spare. onCast only acts
        // when the additional cast data is a TargetEntityCastData, so the target chosen here is
        // the one the vortex spawns on.
        return Utils.preCastTargetHelper(level, caster, playerMagicData, this, RANGE, 0.35F, true,
                target -> target != caster && !DamageSources.isFriendlyFireBetween(caster, target));
    }

    @Override
    public void onCast(Level level, int spellLevel, LivingEntity caster, CastSource castSource, MagicData playerMagicData) {
        // Entities are spawned only on the server, and only when all three conditions match. In
        // every other case the method falls through to super.onCast.
        if (level instanceof ServerLevel serverLevel
                && caster.getMainHandItem().getItem() instanceof StarTridentItem
                && playerMagicData.getAdditionalCastData() instanceof TargetEntityCastData targetData) {
            LivingEntity target = targetData.getTarget(serverLevel);
            // A target that has died or unloaded since pre-cast yields nothing, because getTarget
            // may return null.
            if (target != null && target.isAlive()) {
                // Read from the same main-hand stack checked above and passed to both spawned
                // entities, so the vortex and the falling trident share one refinement.
                int refinement = StarTridentItem.getRefinement(caster.getMainHandItem());
                Vec3 impactPos = target.position();

                StarVortexEntity vortex = new StarVortexEntity(FantasySchoolRegistry.STAR_VORTEX_ENTITY.get(), level);
                // 800 ticks at 20 ticks per second is the 40s in the tooltip; 15.0F and 0.05F
                // match the listed base damage and 5% figures.
                vortex.configure(caster, refinement, 800, true, 15.0F, 0.05F);
                vortex.setPos(impactPos);
                level.addFreshEntity(vortex);

                // Falling trident visual dropped from above the vortex
                StarTridentProjectile projectile = new StarTridentProjectile(level, caster, refinement);
                projectile.setFallingVisual(true);
                // Starts 26 blocks straight above the impact point and moves only downward, so it
                // falls onto the vortex's position.
                projectile.setPos(impactPos.add(0.0D, 26.0D, 0.0D));
                projectile.setDeltaMovement(new Vec3(0.0D, -2.3D, 0.0D));
                level.addFreshEntity(projectile);
            }
        }

        super.onCast(level, spellLevel, caster, castSource, playerMagicData);
    }
}
