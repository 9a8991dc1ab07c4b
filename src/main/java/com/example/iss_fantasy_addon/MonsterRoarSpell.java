/*
 * Instant fantasy-school spell that gives the caster MONSTER_ROAR_EFFECT for a duration growing
 * with spell level. It refuses to cast while the effect is already active and finishes with the
 * warden roar sound. Its tooltip percentages are literal strings, so they must be edited by hand
 * whenever MonsterRoarEffect's amounts change.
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
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;

public final class MonsterRoarSpell extends AbstractSpell {

    private final ResourceLocation spellId = ResourceLocation.fromNamespaceAndPath(
            "iss_fantasy_addon",
            "monster_roar"
    );

    /**
     * Rare at minimum, capped at level 10, with a 90-second cooldown; built once and returned on
     * every getDefaultConfig call.
     */
    private final DefaultConfig defaultConfig = new DefaultConfig()
            .setMinRarity(SpellRarity.RARE)
            .setSchoolResource(FantasySchoolRegistry.FANTASY_ID)
            .setMaxLevel(10)
            .setCooldownSeconds(90.0)
            .build();

    /**
     * Base fields read by the spell base class; spell power is zero because the effect's bonuses
     * do not scale with it, and castTime 0 matches the instant cast type.
     */
    public MonsterRoarSpell() {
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
        // If the sound is not registered, getOptional is empty and the spell returns an empty
        // Optional rather than failing.
        return Optional.ofNullable(BuiltInRegistries.SOUND_EVENT.getOptional(
                ResourceLocation.fromNamespaceAndPath("minecraft", "entity.warden.roar")
        ).orElse(null));
    }

    @Override
    public List<MutableComponent> getUniqueInfo(int spellLevel, LivingEntity caster) {
        return List.of(
                Component.translatable("ui.iss_fantasy_addon.attack_damage_bonus", "20%"),
                Component.translatable("ui.iss_fantasy_addon.spell_power_bonus", "60%"),
                Component.translatable("ui.iss_fantasy_addon.fantasy_power_bonus", "100%"),
                Component.translatable("ui.iss_fantasy_addon.duration", getDurationSeconds(spellLevel) + "s")
        );
    }

    @Override
    public boolean checkPreCastConditions(Level world, int spellLevel, LivingEntity caster, MagicData playerMagicData) {
        // Returning false while the effect is present blocks recasting, so an active roar cannot
        // be refreshed or extended early.
        return !caster.hasEffect(FantasySchoolRegistry.MONSTER_ROAR_EFFECT);
    }

    @Override
    public void onCast(Level world, int spellLevel, LivingEntity caster, CastSource castSource, MagicData playerMagicData) {
        // Duration is seconds times 20 ticks: level 3 gives 25 s, i.e. 500 ticks. Amplifier 0, not
        // ambient, particles and icon visible.
        caster.addEffect(new MobEffectInstance(
                FantasySchoolRegistry.MONSTER_ROAR_EFFECT,
                getDurationSeconds(spellLevel) * 20,
                0,
                false,
                true,
                true
        ));

        // The base implementation runs only after the effect has been applied.
        super.onCast(world, spellLevel, caster, castSource, playerMagicData);
    }

    private int getDurationSeconds(int spellLevel) {
        // Level 1 gives 15 s, each further level adds 5, so level 10 gives 60 s; levels of 1 or
        // below clamp to 15 s.
        return 15 + Math.max(0, spellLevel - 1) * 5;
    }
}
