/*
 * An instant-cast fantasy-school spell that fires a FantasyBoltProjectile along the caster's look
 * direction. The config sets common minimum rarity, max level 10 and a 1-second cooldown. The base
 * class computes spell power from the base and per-level fields. The value shown in the tooltip is
 * the same value loaded into the projectile as damage.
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

public final class FantasyBoltSpell extends AbstractSpell {
    /**
     * Registry id of this spell, returned by getSpellResource.
     */
    private final ResourceLocation spellId = ResourceLocation.fromNamespaceAndPath("iss_fantasy_addon", "fantasy_bolt");
    private final DefaultConfig defaultConfig = new DefaultConfig()
            .setMinRarity(SpellRarity.COMMON)
            .setSchoolResource(FantasySchoolRegistry.FANTASY_ID)
            .setMaxLevel(10)
            .setCooldownSeconds(1D)
            .build();

    public FantasyBoltSpell() {
        // These fields are inputs to the base class's mana cost and spell-power calculations by
        // level.
        this.baseManaCost = 10;
        this.manaCostPerLevel = 2;
        this.baseSpellPower = 6;
        this.spellPowerPerLevel = 2;
        // Zero cast time matches the INSTANT cast type returned below.
        this.castTime = 0;
    }

    @Override
    public CastType getCastType() {
        return CastType.INSTANT;
    }

    @Override
    public DefaultConfig getDefaultConfig() {
        return this.defaultConfig;
    }

    @Override
    public ResourceLocation getSpellResource() {
        return this.spellId;
    }

    @Override
    public Optional<SoundEvent> getCastFinishSound() {
        return Optional.of(SoundRegistry.MAGIC_ARROW_RELEASE.get());
    }

    @Override
    public List<MutableComponent> getUniqueInfo(int spellLevel, LivingEntity caster) {
        // The tooltip shows the caster's spell power for this level, truncated to one decimal,
        // under the shared damage key.
        return List.of(Component.translatable("ui.irons_spellbooks.damage",
                Utils.stringTruncation(getSpellPower(spellLevel, caster), 1)));
    }

    @Override
    public void onCast(Level level, int spellLevel, LivingEntity entity, CastSource castSource, MagicData playerMagicData) {
        FantasyBoltProjectile boltProjectile = new FantasyBoltProjectile(level, entity);
        // The spawn point is the caster's feet plus eye height, minus half the bolt's height, so
        // the bolt is centered at eye level. It is then shifted by the forward vector so it starts
        // in front of the caster.
        boltProjectile.setPos(entity.position()
                .add(0.0D, entity.getEyeHeight() - boltProjectile.getBoundingBox().getYsize() * 0.5D, 0.0D)
                .add(entity.getForward()));
        boltProjectile.shoot(entity.getLookAngle());
        // Damage is set before the entity joins the world, so it is in place from the first tick.
        boltProjectile.setDamage(this.getSpellPower(spellLevel, entity));
        level.addFreshEntity(boltProjectile);
        // Base cast handling runs after the projectile has been spawned.
        super.onCast(level, spellLevel, entity, castSource, playerMagicData);
    }
}
