// Stand-in for Iron's Spells 'n Spellbooks' io.redspace.ironsspellbooks.api.spells.SpellData: a spell at a level.
package io.redspace.ironsspellbooks.api.spells;

public record SpellData(AbstractSpell spell, int level, boolean locked) {
    public AbstractSpell getSpell() {
        return spell;
    }

    public int getLevel() {
        return level;
    }
}
