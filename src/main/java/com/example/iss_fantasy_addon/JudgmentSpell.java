/*
 * Defines a one-level legendary spell with a long cast that needs a living, non-friendly target
 * within 40 blocks before casting can begin. Its pre-cast check stores the target chosen by
 * Utils.preCastTargetHelper in the caster's MagicData. On the server, onCast reads that target
 * back from the TargetEntityCastData and spawns a configured GiantSwordEntity above it. The other
 * overrides supply fixed sounds, the charge animation and tooltip lines to the spell framework.
 */
package com.example.iss_fantasy_addon;

import io.redspace.ironsspellbooks.api.config.DefaultConfig;
import io.redspace.ironsspellbooks.api.magic.MagicData;
import io.redspace.ironsspellbooks.api.spells.AbstractSpell;
import io.redspace.ironsspellbooks.api.spells.CastSource;
import io.redspace.ironsspellbooks.api.spells.CastType;
import io.redspace.ironsspellbooks.api.spells.SpellAnimations;
import io.redspace.ironsspellbooks.api.spells.SpellRarity;
import io.redspace.ironsspellbooks.api.util.AnimationHolder;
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
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;

public final class JudgmentSpell extends AbstractSpell {
    /**
     * Used as the targeting distance in checkPreCastConditions, cast to an int there.
     */
    private static final float RANGE = 40.0f;

    private final ResourceLocation spellId = ResourceLocation.fromNamespaceAndPath("iss_fantasy_addon", "judgment");
    /**
     * With max level 1, every cast uses level 1, so the per-level fields set in the constructor
     * never add anything.
     */
    private final DefaultConfig defaultConfig = new DefaultConfig()
            .setMinRarity(SpellRarity.LEGENDARY)
            .setSchoolResource(FantasySchoolRegistry.FANTASY_ID)
            .setMaxLevel(1)
            .setCooldownSeconds(60.0)
            .build();

    public JudgmentSpell() {
        this.baseManaCost = 200;
        this.manaCostPerLevel = 0;
        this.baseSpellPower = 30;
        this.spellPowerPerLevel = 0;
        // Length of the charge for the LONG cast type, in game ticks: 100 ticks is five seconds at
        // 20 ticks per second.
        this.castTime = 100;
    }

    @Override
    public CastType getCastType() {
        return CastType.LONG;
    }

    @Override
    public DefaultConfig getDefaultConfig() {
        return defaultConfig;
    }

    @Override
    public ResourceLocation getSpellResource() {
        return spellId;
    }

    @Override
    public Optional<SoundEvent> getCastStartSound() {
        return Optional.of(SoundRegistry.DIVINE_SMITE_WINDUP.get());
    }

    @Override
    public Optional<SoundEvent> getCastFinishSound() {
        return Optional.of(SoundRegistry.DIVINE_SMITE_CAST.get());
    }

    @Override
    public AnimationHolder getCastStartAnimation() {
        return SpellAnimations.ONE_HANDED_RAY_CHARGE;
    }

    @Override
    public List<MutableComponent> getUniqueInfo(int spellLevel, LivingEntity caster) {
        // The values are literal strings rather than read from RANGE or baseSpellPower, so the
        // tooltip must be edited by hand if those change.
        return List.of(
                Component.translatable("ui.iss_fantasy_addon.base_damage", "30"),
                Component.translatable("ui.iss_fantasy_addon.hp_percentage_damage", "60%"),
                Component.translatable("ui.irons_spellbooks.distance", "40")
        );
    }

    @Override
    public boolean checkPreCastConditions(Level level, int spellLevel, LivingEntity entity, MagicData playerMagicData) {
        // The predicate keeps the caster and anyone protected by friendly-fire rules from being
        // picked, so casting cannot start on self or allies.
        return Utils.preCastTargetHelper(level, entity, playerMagicData, this, (int) RANGE, 0.35f, true,
                target -> target != entity && !DamageSources.isFriendlyFireBetween(entity, target));
    }

    @Override
    public void onCast(Level level, int spellLevel, LivingEntity entity, CastSource castSource, MagicData playerMagicData) {
        // Both checks must pass for a sword to appear: client-side calls and casts without stored
        // target data spawn nothing but still reach super.onCast.
        if (level instanceof ServerLevel serverLevel && playerMagicData.getAdditionalCastData() instanceof TargetEntityCastData targetData) {
            LivingEntity target = targetData.getTarget(serverLevel);
            // The target may have died or left during the five-second charge, so it is checked
            // again here rather than trusted from the pre-cast step.
            if (target != null && target.isAlive()) {
                GiantSwordEntity sword = new GiantSwordEntity(
                        FantasySchoolRegistry.GIANT_SWORD.get(), level);
                sword.configure(target, entity, this.getSpellPower(spellLevel, entity));
                // Spawn the sword high above the target, pointing downwards
                sword.setPos(target.getX(), target.getY() + target.getBbHeight() + 12.0D, target.getZ());
                sword.setXRot(180.0f);
                level.addFreshEntity(sword);
            }
        }
        // Runs whether or not a sword was spawned, so the base class's end-of-cast handling is
        // never skipped.
        super.onCast(level, spellLevel, entity, castSource, playerMagicData);
    }
}
