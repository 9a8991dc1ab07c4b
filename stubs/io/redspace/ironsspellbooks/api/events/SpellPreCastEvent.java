// Stand-in for Iron's Spells 'n Spellbooks' io.redspace.ironsspellbooks.api.events.SpellPreCastEvent: fired before a
// cast starts; cancelling refuses it.
package io.redspace.ironsspellbooks.api.events;

import io.redspace.ironsspellbooks.api.spells.CastSource;
import io.redspace.ironsspellbooks.api.spells.SchoolType;

import net.minecraft.world.entity.LivingEntity;
import net.neoforged.bus.api.ICancellableEvent;
import net.neoforged.neoforge.event.entity.living.LivingEvent;

public class SpellPreCastEvent extends LivingEvent implements ICancellableEvent {
    private final String spellId;
    private final SchoolType schoolType;
    private final CastSource castSource;

    /**
     * spellLevel is taken and dropped here, so this stub has no getSpellLevel, which the mod's
     * event offers.
     */
    public SpellPreCastEvent(LivingEntity caster, String spellId, int spellLevel, SchoolType schoolType, CastSource castSource) {
        super(caster);
        this.spellId = spellId;
        this.schoolType = schoolType;
        this.castSource = castSource;
    }

    public String getSpellId() {
        return spellId;
    }

    public SchoolType getSchoolType() {
        return schoolType;
    }

    public CastSource getCastSource() {
        return castSource;
    }
}
