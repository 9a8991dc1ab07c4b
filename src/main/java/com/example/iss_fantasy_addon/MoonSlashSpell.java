/*
 * Defines an instant-cast Moon-school spell that, when cast, launches one MoonSlashProjectile from
 * the caster's eyes along their look direction. The projectile's damage is the spell power for the
 * cast level. The tooltip lists that damage rounded to one decimal, followed by a fixed
 * wall-piercing line. The config sets common minimum rarity, ten levels and a seven-second
 * cooldown.
 */
package com.example.iss_fantasy_addon;

import io.redspace.ironsspellbooks.api.config.DefaultConfig;
import io.redspace.ironsspellbooks.api.magic.MagicData;
import io.redspace.ironsspellbooks.api.spells.AbstractSpell;
import io.redspace.ironsspellbooks.api.spells.CastSource;
import io.redspace.ironsspellbooks.api.spells.CastType;
import io.redspace.ironsspellbooks.api.spells.SpellRarity;
import io.redspace.ironsspellbooks.api.util.Utils;
import io.redspace.ironsspellbooks.registries.SoundRegistry;

import java.util.List;
import java.util.Optional;

import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;

public final class MoonSlashSpell extends AbstractSpell {
    private final ResourceLocation spellId = ResourceLocation.fromNamespaceAndPath("iss_fantasy_addon", "moon_slash");
    private final DefaultConfig defaultConfig = new DefaultConfig()
            .setMinRarity(SpellRarity.COMMON)
            .setSchoolResource(FantasySchoolRegistry.MOON_ID)
            .setMaxLevel(10)
            .setCooldownSeconds(7.0)
            .build();

    /**
     * These cost and power fields are read by the AbstractSpell base class; castTime 0 fits the
     * INSTANT cast type.
     */
    public MoonSlashSpell() {
        this.baseManaCost = 18;
        this.manaCostPerLevel = 2;
        this.baseSpellPower = 5;
        this.spellPowerPerLevel = 1;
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
        return Optional.of(SoundRegistry.MAGIC_ARROW_RELEASE.get());
    }

    @Override
    public List<MutableComponent> getUniqueInfo(int spellLevel, LivingEntity caster) {
        return List.of(Component.translatable("ui.irons_spellbooks.damage", Utils.stringTruncation(getSpellPower(spellLevel, caster), 1)),
                Component.translatable("ui.iss_fantasy_addon.wall_piercing"));
    }

    @Override
    public void onCast(Level level, int spellLevel, LivingEntity caster, CastSource castSource, MagicData playerMagicData) {
        MoonSlashProjectile projectile = new MoonSlashProjectile(level, caster);
        // Subtracting half the projectile's box height from eye height centres the box on the eye
        // line, and adding getForward moves the spawn one unit ahead of the caster along their
        // facing.
        projectile.setPos(caster.position().add(0.0, caster.getEyeHeight() - projectile.getBoundingBox().getYsize() * 0.5, 0.0).add(caster.getForward()));
        projectile.shoot(caster.getLookAngle());
        // Damage is taken from the same getSpellPower call the tooltip shows, so the listed number
        // matches the hit.
        projectile.setDamage(getSpellPower(spellLevel, caster));
        level.addFreshEntity(projectile);
        // The base class's cast handling runs only after the projectile is in the world.
        super.onCast(level, spellLevel, caster, castSource, playerMagicData);
    }
}
