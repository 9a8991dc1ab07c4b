/*
 * Adds a self-buff spell that gives the caster TimeFlowEffect for a duration that grows with spell
 * level. It cannot be cast while that effect is already active. The server plays two vanilla
 * sounds looked up by id, then the effect is applied and the base cast handling runs. The tooltip
 * percentages are fixed text that matches the modifiers in TimeFlowEffect.
 */
package com.example.iss_fantasy_addon;

import io.redspace.ironsspellbooks.api.config.DefaultConfig;
import io.redspace.ironsspellbooks.api.magic.MagicData;
import io.redspace.ironsspellbooks.api.spells.AbstractSpell;
import io.redspace.ironsspellbooks.api.spells.CastSource;
import io.redspace.ironsspellbooks.api.spells.CastType;
import io.redspace.ironsspellbooks.api.spells.SpellRarity;

import java.util.List;
import java.util.Optional;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;

public final class TimeFlowSpell extends AbstractSpell {

    private final ResourceLocation spellId = ResourceLocation.fromNamespaceAndPath("iss_fantasy_addon", "time_flow");
    private final DefaultConfig defaultConfig = new DefaultConfig()
            .setMinRarity(SpellRarity.RARE)
            .setSchoolResource(FantasySchoolRegistry.FANTASY_ID)
            .setMaxLevel(10)
            .setCooldownSeconds(90.0D)
            .build();

    public TimeFlowSpell() {
        // Mana cost grows by 15 per level from a base of 65. Spell power is zero because the
        // effect's strength is fixed and only duration scales.
        this.baseManaCost = 65;
        this.manaCostPerLevel = 15;
        this.baseSpellPower = 0;
        this.spellPowerPerLevel = 0;
        this.castTime = 0;
    }

    @Override
    public CastType getCastType() {
        return CastType.INSTANT;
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
    public Optional<SoundEvent> getCastFinishSound() {
        return Optional.empty();
    }

    @Override
    public List<MutableComponent> getUniqueInfo(int spellLevel, LivingEntity caster) {
        // The three percentages are literal strings. Keep them matched to the amounts in
        // TimeFlowEffect's constructor.
        return List.of(
                Component.translatable("ui.iss_fantasy_addon.cooldown_reduction_bonus", "30%"),
                Component.translatable("ui.iss_fantasy_addon.cast_time_reduction_bonus", "40%"),
                Component.translatable("ui.iss_fantasy_addon.mana_regen_bonus", "60%"),
                Component.translatable("ui.iss_fantasy_addon.duration", getDurationSeconds(spellLevel) + "s"));
    }

    @Override
    public boolean checkPreCastConditions(Level level, int spellLevel, LivingEntity caster, MagicData playerMagicData) {
        // Recasting is blocked while the buff lasts, so a cast can never refresh or extend an
        // active Time Flow.
        return !caster.hasEffect(FantasySchoolRegistry.TIME_FLOW_EFFECT);
    }

    @Override
    public void onCast(Level level, int spellLevel, LivingEntity caster, CastSource castSource, MagicData playerMagicData) {
        // Sounds are played only on the server. A null player argument makes the sound reach every
        // nearby client, the caster included.
        if (!level.isClientSide) {
            playSound(level, caster, "block.beacon.power_select", 0.85F, 0.72F);
            playSound(level, caster, "block.amethyst_block.chime", 1.15F, 1.55F);
        }
        // Amplifier 0, not ambient, with particles and icon shown. The duration converts seconds
        // to ticks, so level 1 gives 30 × 20 = 600 ticks.
        caster.addEffect(new MobEffectInstance(
                FantasySchoolRegistry.TIME_FLOW_EFFECT,
                getDurationSeconds(spellLevel) * 20,
                0,
                false,
                true,
                true));
        super.onCast(level, spellLevel, caster, castSource, playerMagicData);
    }

    private void playSound(Level level, LivingEntity caster, String path, float volume, float pitch) {
        // If the sound id is not registered, the lookup yields null and the sound is skipped
        // without error.
        SoundEvent sound = BuiltInRegistries.SOUND_EVENT.getOptional(ResourceLocation.fromNamespaceAndPath("minecraft", path)).orElse(null);
        if (sound != null) {
            level.playSound(null, caster.getX(), caster.getY(), caster.getZ(), sound, SoundSource.PLAYERS, volume, pitch);
        }
    }

    private int getDurationSeconds(int spellLevel) {
        // Adds 5 seconds per level above 1: level 1 is 30s and level 10 is 30 + 9 × 5 = 75s. The
        // Math.max keeps levels 0 or below at 30s.
        return 30 + (Math.max(0, spellLevel - 1) * 5);
    }
}
