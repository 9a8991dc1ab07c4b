// Stand-in for Iron's Spells 'n Spellbooks' io.redspace.ironsspellbooks.api.util.AnimationHolder: a player animation id.
package io.redspace.ironsspellbooks.api.util;

public record AnimationHolder(String path, boolean playOnce) {
    public static AnimationHolder none() {
        return new AnimationHolder("", true);
    }
}
