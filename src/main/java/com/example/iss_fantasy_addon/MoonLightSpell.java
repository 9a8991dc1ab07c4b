/*
 * Defines a single-level instant spell that stuns one chosen living target for two seconds. Before
 * the cast, checkPreCastConditions picks a target within TARGET_RANGE blocks that is neither the
 * caster nor an ally. On the server, onCast reads that target back from the cast's additional data
 * and forces the stun effect onto it. The tooltip lines from getUniqueInfo reuse the same
 * constants.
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
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;

public final class MoonLightSpell extends AbstractSpell {
    /**
     * Used for the target search and for the tooltip's distance line, so the two always agree.
     */
    private static final int TARGET_RANGE = 32;
    /**
     * 40 ticks is two seconds at the standard 20 ticks per second, which matches the hard-coded
     * "2s" tooltip argument.
     */
    private static final int STUN_TICKS = 40;

    private final ResourceLocation spellId = ResourceLocation.fromNamespaceAndPath("iss_fantasy_addon", "moon_light");
    /**
     * Max level 1 with zero per-level mana and power means every cast costs 180 mana and behaves
     * the same way.
     */
    private final DefaultConfig defaultConfig = new DefaultConfig()
            .setMinRarity(SpellRarity.RARE)
            .setSchoolResource(FantasySchoolRegistry.MOON_ID)
            .setMaxLevel(1)
            .setCooldownSeconds(30.0D)
            .build();

    public MoonLightSpell() {
        this.baseManaCost = 180;
        this.manaCostPerLevel = 0;
        this.baseSpellPower = 0;
        this.spellPowerPerLevel = 0;
        // A cast time of zero fits the INSTANT cast type returned below.
        this.castTime = 0;
    }

    public CastType getCastType() {
        return CastType.INSTANT;
    }

    public DefaultConfig getDefaultConfig() {
        return defaultConfig;
    }

    public ResourceLocation getSpellResource() {
        return spellId;
    }

    public Optional<SoundEvent> getCastFinishSound() {
        return Optional.of(SoundRegistry.DIVINE_SMITE_CAST.get());
    }

    public List<MutableComponent> getUniqueInfo(int spellLevel, LivingEntity caster) {
        return List.of(
                Component.translatable("ui.iss_fantasy_addon.stun_duration", "2s"),
                Component.translatable("ui.irons_spellbooks.distance", Integer.toString(TARGET_RANGE))
        );
    }

    /**
     * Only entities other than the caster that are not friendly-fire allies can be picked; onCast
     * depends on the target data chosen for this cast.
     */
    public boolean checkPreCastConditions(Level level, int spellLevel, LivingEntity caster, MagicData playerMagicData) {
        return Utils.preCastTargetHelper(level, caster, playerMagicData, this, TARGET_RANGE, 0.3F, true,
                entity -> entity != caster && !DamageSources.isFriendlyFireBetween(caster, entity));
    }

    @Override
    public void onCast(Level level, int spellLevel, LivingEntity caster, CastSource castSource, MagicData playerMagicData) {
        // All four conditions must hold. On the client, with other cast data, with a non-living
        // target or with a dead one, no effect is applied.
        if (level instanceof ServerLevel serverLevel
                && playerMagicData.getAdditionalCastData() instanceof TargetEntityCastData targetData
                && targetData.getTarget(serverLevel) instanceof LivingEntity livingEntity
                && livingEntity.isAlive()) {
            // Amplifier 0, not ambient, with particles and icon shown; the caster is passed as the
            // source of the effect.
            livingEntity.forceAddEffect(new MobEffectInstance(
                            FantasySchoolRegistry.MOON_LIGHT_STUN_EFFECT,
                            STUN_TICKS,
                            0,
                            false,
                            true,
                            true),
                    caster);
        }

        // Runs whether or not a stun was applied.
        super.onCast(level, spellLevel, caster, castSource, playerMagicData);
    }
}
