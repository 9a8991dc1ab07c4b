// Stand-in for Iron's Spells 'n Spellbooks' io.redspace.ironsspellbooks.api.spells.ICastData: extra data a cast carries
// from its pre-cast check to its effect.
package io.redspace.ironsspellbooks.api.spells;

public interface ICastData {
}
