/*
 * Defines a channelled beam spell. While the cast lasts, the server fires a 30-block raycast every
 * 10 ticks and shows a frost-ray visual along it. When the ray hits an entity, the pulse deals
 * half the per-second damage, so two pulses add up to one second's worth. The per-second figure is
 * the spell power, which both the damage pulses and the tooltip line use. The tooltip's duration
 * and range are fixed strings that mirror castTime and RANGE.
 */
package com.example.iss_fantasy_addon;

import io.redspace.ironsspellbooks.api.config.DefaultConfig;
import io.redspace.ironsspellbooks.api.magic.MagicData;
import io.redspace.ironsspellbooks.api.spells.AbstractSpell;
import io.redspace.ironsspellbooks.api.spells.CastSource;
import io.redspace.ironsspellbooks.api.spells.CastType;
import io.redspace.ironsspellbooks.api.spells.SpellRarity;
import io.redspace.ironsspellbooks.api.util.RaycastBuilder;
import io.redspace.ironsspellbooks.api.util.Utils;
import io.redspace.ironsspellbooks.damage.DamageSources;
import io.redspace.ironsspellbooks.entity.spells.ray_of_frost.RayOfFrostVisualEntity;
import io.redspace.ironsspellbooks.registries.SoundRegistry;

import java.util.List;
import java.util.Optional;

import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;

public final class FantasyLaserSpell extends AbstractSpell {
    /**
     * Maximum beam length in blocks. The tooltip's "30" is written out separately and has to be
     * changed along with this value.
     */
    private static final float RANGE = 30.0F;

    private final ResourceLocation spellId = ResourceLocation.fromNamespaceAndPath("iss_fantasy_addon", "fantasy_laser");
    /**
     * Registers the spell under the fantasy school, with levels 1 to 10 and a 15 second cooldown.
     */
    private final DefaultConfig defaultConfig = new DefaultConfig()
            .setMinRarity(SpellRarity.COMMON)
            .setSchoolResource(FantasySchoolRegistry.FANTASY_ID)
            .setMaxLevel(10)
            .setCooldownSeconds(15)
            .build();

    public FantasyLaserSpell() {
        this.baseManaCost = 10;
        this.manaCostPerLevel = 1;
        this.baseSpellPower = 6;
        this.spellPowerPerLevel = 1;
        // 300 ticks is 15 seconds at 20 ticks per second, which is the maximum channel time shown
        // as "15s" in the tooltip.
        this.castTime = 300;
    }

    @Override
    public CastType getCastType() {
        return CastType.CONTINUOUS;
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
        return Optional.empty();
    }

    @Override
    public Optional<SoundEvent> getCastFinishSound() {
        return Optional.of(SoundRegistry.RAY_OF_FROST.get());
    }

    @Override
    public List<MutableComponent> getUniqueInfo(int spellLevel, LivingEntity caster) {
        return List.of(
                Component.translatable("ui.iss_fantasy_addon.damage_per_second",
                        Utils.stringTruncation(getDamagePerSecond(spellLevel, caster), 1)),
                Component.translatable("ui.iss_fantasy_addon.max_duration", "15s"),
                Component.translatable("ui.irons_spellbooks.distance", "30")
        );
    }

    @Override
    public void onCast(Level level, int spellLevel, LivingEntity caster, CastSource castSource, MagicData playerMagicData) {
        // 持续施法的伤害在 onServerCastTick 中按间隔结算。
    }

    @Override
    public void onServerCastTick(Level level, int spellLevel, LivingEntity caster, MagicData magicData) {
        super.onServerCastTick(level, spellLevel, caster, magicData);
        // Pulses are keyed to the caster's own age, not to the start of the cast. The first pulse
        // therefore lands 0 to 9 ticks in, and the rest follow every half second.
        if (caster.tickCount % 10 != 0) {
            return;
        }

        HitResult result = trace(level, caster);
        caster.playSound(SoundRegistry.RAY_OF_FROST.get(), 1.0F, 2.0F);
        // The visual runs from the caster's eye to wherever the trace result lies: a block, an
        // entity or the end of the ray.
        level.addFreshEntity(new RayOfFrostVisualEntity(level, caster.getEyePosition(), result.getLocation(), caster));

        if (result.getType() == HitResult.Type.ENTITY) {
            Entity target = ((EntityHitResult) result).getEntity();
            // Clearing the hurt cooldown stops the previous pulse, 10 ticks earlier, from blocking
            // this one. With spell power 8, each pulse deals 4, which is 8 per second.
            target.invulnerableTime = 0;
            DamageSources.applyDamage(target, getDamagePerSecond(spellLevel, caster) * 0.5F, getDamageSource(caster).indirect());
        }
    }

    /**
     * Bounding boxes are inflated by 0.18 so that small targets are easier to hit, and blocks stop
     * the ray.
     */
    private HitResult trace(Level level, LivingEntity caster) {
        return RaycastBuilder.begin(level, caster)
                .range(RANGE)
                .checkForBlocks(true)
                .bbInflation(0.18F)
                .build();
    }

    private float getDamagePerSecond(int spellLevel, LivingEntity caster) {
        return getSpellPower(spellLevel, caster);
    }
}
