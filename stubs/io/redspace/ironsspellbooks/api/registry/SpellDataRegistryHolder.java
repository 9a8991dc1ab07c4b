// Stand-in for Iron's Spells 'n Spellbooks' io.redspace.ironsspellbooks.api.registry.SpellDataRegistryHolder: a spell
// (by holder) and a level, preset on an item.
package io.redspace.ironsspellbooks.api.registry;

import io.redspace.ironsspellbooks.api.spells.AbstractSpell;

import net.neoforged.neoforge.registries.DeferredHolder;

public class SpellDataRegistryHolder {
    private final DeferredHolder<AbstractSpell, AbstractSpell> spell;
    private final int level;

    public SpellDataRegistryHolder(DeferredHolder<AbstractSpell, AbstractSpell> spell, int level) {
        this.spell = spell;
        this.level = level;
    }

    public static SpellDataRegistryHolder[] of(SpellDataRegistryHolder... holders) {
        return holders;
    }

    public AbstractSpell getSpell() {
        return spell.get();
    }

    public int getLevel() {
        return level;
    }
}
