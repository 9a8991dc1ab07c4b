// Stand-in for Iron's Spells 'n Spellbooks' io.redspace.ironsspellbooks.api.magic.MagicData: an entity's casting
// state (the spell being cast, its remaining ticks, the cast's extra data).
package io.redspace.ironsspellbooks.api.magic;

import java.util.Map;
import java.util.WeakHashMap;

import io.redspace.ironsspellbooks.api.spells.AbstractSpell;
import io.redspace.ironsspellbooks.api.spells.CastSource;
import io.redspace.ironsspellbooks.api.spells.ICastData;

import net.minecraft.world.entity.LivingEntity;

/**
 * Unlike the mod's MagicData, this keeps no mana or cooldowns. It holds each entity's data only in
 * memory, in a weak map, so the data is never saved or sent to clients.
 */
public class MagicData {
    private static final Map<LivingEntity, MagicData> DATA = new WeakHashMap<>();
    private ICastData additionalCastData;
    private AbstractSpell castingSpell;
    private int castingSpellLevel;
    private int castDurationRemaining;
    private CastSource castSource = CastSource.NONE;

    public static MagicData getPlayerMagicData(LivingEntity entity) {
        return DATA.computeIfAbsent(entity, e -> new MagicData());
    }

    public ICastData getAdditionalCastData() {
        return additionalCastData;
    }

    public void setAdditionalCastData(ICastData data) {
        this.additionalCastData = data;
    }

    public void resetAdditionalCastData() {
        this.additionalCastData = null;
    }

    public boolean isCasting() {
        return castingSpell != null;
    }

    public AbstractSpell getCastingSpell() {
        return castingSpell;
    }

    public int getCastingSpellLevel() {
        return castingSpellLevel;
    }

    public CastSource getCastSource() {
        return castSource;
    }

    public void initiateCast(AbstractSpell spell, int spellLevel, int duration, CastSource source) {
        this.castingSpell = spell;
        this.castingSpellLevel = spellLevel;
        this.castDurationRemaining = duration;
        this.castSource = source;
    }

    /** Counts one tick off the cast; the ticks left. */
    public int handleCastDuration() {
        return --castDurationRemaining;
    }

    public void resetCastingState() {
        castingSpell = null;
        castingSpellLevel = 0;
        castDurationRemaining = 0;
        castSource = CastSource.NONE;
        resetAdditionalCastData();
    }
}
