// Stand-in for Iron's Spells 'n Spellbooks' io.redspace.ironsspellbooks.api.spells.CastSource.
package io.redspace.ironsspellbooks.api.spells;

public enum CastSource {
    NONE, SPELLBOOK, SCROLL, SWORD, MOB, COMMAND
}
