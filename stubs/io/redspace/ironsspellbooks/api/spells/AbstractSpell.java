// Stand-in for Iron's Spells 'n Spellbooks' io.redspace.ironsspellbooks.api.spells.AbstractSpell: a spell's numbers
// and hooks, and the cast: SpellPreCastEvent (cancel refuses), checkPreCastConditions, the start sound, then INSTANT
// casts at once, LONG after castTime ticks and CONTINUOUS ticks onServerCastTick for castTime ticks (see
// IronsSpellbooks.tickCasting). The base onCast plays the finish sound at the caster.
package io.redspace.ironsspellbooks.api.spells;

import java.util.List;
import java.util.Optional;

import io.redspace.ironsspellbooks.api.config.DefaultConfig;
import io.redspace.ironsspellbooks.api.events.SpellPreCastEvent;
import io.redspace.ironsspellbooks.api.magic.MagicData;
import io.redspace.ironsspellbooks.api.registry.AttributeRegistry;
import io.redspace.ironsspellbooks.api.registry.SchoolRegistry;
import io.redspace.ironsspellbooks.api.util.AnimationHolder;
import io.redspace.ironsspellbooks.damage.SpellDamageSource;

import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.level.Level;
import net.neoforged.neoforge.common.NeoForge;

public abstract class AbstractSpell {
    protected int baseSpellPower;
    protected int spellPowerPerLevel;
    protected int castTime;
    protected int baseManaCost;
    protected int manaCostPerLevel;

    public abstract ResourceLocation getSpellResource();

    public abstract DefaultConfig getDefaultConfig();

    public abstract CastType getCastType();

    public String getSpellId() {
        return getSpellResource().toString();
    }

    public MutableComponent getDisplayName() {
        return Component.translatable("spell." + getSpellResource().getNamespace() + "." + getSpellResource().getPath());
    }

    public SchoolType getSchoolType() {
        return SchoolRegistry.getSchool(getDefaultConfig().schoolResource);
    }

    public int getCastTime(int spellLevel) {
        return castTime;
    }

    /** The base power plus spellPowerPerLevel a level above 1, times the caster's spell power and school power. */
    public float getSpellPower(int spellLevel, Entity caster) {
        // Unlike the mod, no per-spell config power multiplier is applied. For example, base 20, 2
        // per level, level 3 and both attribute multipliers at 1 give 20 + 2*2 = 24.
        double power = baseSpellPower + spellPowerPerLevel * (spellLevel - 1);
        if (caster instanceof LivingEntity living) {
            AttributeInstance spellPower = living.getAttribute(AttributeRegistry.SPELL_POWER);
            power *= spellPower == null ? 1.0 : spellPower.getValue();
            power *= getSchoolType().getPowerFor(living);
        }
        return (float) power;
    }

    public SpellDamageSource getDamageSource(Entity attacker) {
        return getDamageSource(attacker, attacker);
    }

    public SpellDamageSource getDamageSource(Entity projectile, Entity attacker) {
        return SpellDamageSource.source(projectile, attacker, this);
    }

    public Optional<SoundEvent> getCastStartSound() {
        return Optional.empty();
    }

    public Optional<SoundEvent> getCastFinishSound() {
        return Optional.empty();
    }

    public List<MutableComponent> getUniqueInfo(int spellLevel, LivingEntity caster) {
        return List.of();
    }

    public AnimationHolder getCastStartAnimation() {
        return AnimationHolder.none();
    }

    public boolean checkPreCastConditions(Level level, int spellLevel, LivingEntity entity, MagicData playerMagicData) {
        return true;
    }

    public void onCast(Level level, int spellLevel, LivingEntity entity, CastSource castSource, MagicData playerMagicData) {
        getCastFinishSound().ifPresent(sound -> playAt(level, entity, sound));
    }

    public void onServerCastTick(Level level, int spellLevel, LivingEntity entity, MagicData playerMagicData) {
    }

    public void onServerCastComplete(Level level, int spellLevel, LivingEntity entity, MagicData playerMagicData) {
    }

    private static void playAt(Level level, LivingEntity entity, SoundEvent sound) {
        level.playSound(null, entity.getX(), entity.getY(), entity.getZ(), sound, SoundSource.PLAYERS, 2.0F, 1.0F);
    }

    /**
     * Starts a cast of this spell by the entity (player or mob); false when it is refused. An INSTANT spell takes
     * effect at once; the others run on through IronsSpellbooks.tickCasting.
     */
    public boolean attemptInitiateCast(Level level, int spellLevel, LivingEntity caster, CastSource source) {
        // No mana or cooldown check is made here, and no mana is taken. The mod refuses a cast the
        // caster lacks the mana for, or one that is still cooling down.
        MagicData data = MagicData.getPlayerMagicData(caster);
        if (level.isClientSide || data.isCasting()
                || NeoForge.EVENT_BUS.post(new SpellPreCastEvent(caster, getSpellId(), spellLevel, getSchoolType(), source)).isCanceled()) {
            return false;
        }
        data.resetAdditionalCastData();
        if (!checkPreCastConditions(level, spellLevel, caster, data)) {
            return false;
        }
        getCastStartSound().ifPresent(sound -> playAt(level, caster, sound));
        if (getCastType() == CastType.INSTANT) {
            onCast(level, spellLevel, caster, source, data);
            data.resetAdditionalCastData();
            return true;
        }
        data.initiateCast(this, spellLevel, getCastTime(spellLevel), source);
        if (getCastType() == CastType.CONTINUOUS) {
            onCast(level, spellLevel, caster, source, data);
        }
        return true;
    }
}
