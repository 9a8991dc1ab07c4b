// Stand-in for Iron's Spells 'n Spellbooks' io.redspace.ironsspellbooks.registries.ComponentRegistry: the item stack
// component that holds a spell container.
package io.redspace.ironsspellbooks.registries;

import io.redspace.ironsspellbooks.api.spells.ISpellContainer;

import net.minecraft.core.component.DataComponentType;

public final class ComponentRegistry {
    public static final DataComponentType<ISpellContainer> SPELL_CONTAINER = new DataComponentType<>("irons_spellbooks:spell_container");

    private ComponentRegistry() {
    }
}
