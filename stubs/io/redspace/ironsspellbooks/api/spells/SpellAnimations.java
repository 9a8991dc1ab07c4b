// Stand-in for Iron's Spells 'n Spellbooks' io.redspace.ironsspellbooks.api.spells.SpellAnimations.
package io.redspace.ironsspellbooks.api.spells;

import io.redspace.ironsspellbooks.api.util.AnimationHolder;

public final class SpellAnimations {
    /**
     * This stub declares only this one of the mod's animations.
     */
    public static final AnimationHolder ONE_HANDED_RAY_CHARGE = new AnimationHolder("irons_spellbooks:one_handed_ray_charge", false);

    private SpellAnimations() {
    }
}
