// Stand-in for Iron's Spells 'n Spellbooks' io.redspace.ironsspellbooks.api.spells.ISpellContainer: the spells an item
// holds, kept as a stack component.
package io.redspace.ironsspellbooks.api.spells;

import java.util.ArrayList;
import java.util.List;

import io.redspace.ironsspellbooks.registries.ComponentRegistry;

import net.minecraft.world.item.ItemStack;

public interface ISpellContainer {
    int getMaxSpellCount();

    List<SpellData> getAllSpells();

    default boolean isEmpty() {
        return getAllSpells().isEmpty();
    }

    default SpellData getSpellAtIndex(int index) {
        return getAllSpells().get(index);
    }

    /** A copy with the spell added in the first free slot; unchanged when full. */
    ISpellContainer addSpell(AbstractSpell spell, int level, boolean locked);

    static boolean isSpellContainer(ItemStack stack) {
        return stack != null && stack.has(ComponentRegistry.SPELL_CONTAINER);
    }

    static ISpellContainer get(ItemStack stack) {
        return stack.get(ComponentRegistry.SPELL_CONTAINER);
    }

    static ISpellContainer create(int maxSpells, boolean spellWheel, boolean mustEquip) {
        return new SpellContainer(maxSpells, spellWheel, mustEquip, List.of());
    }

    /** Gives the stack a one-slot container holding the spell. */
    static ISpellContainer createImbuedContainer(AbstractSpell spell, int spellLevel, ItemStack stack) {
        ISpellContainer container = create(1, true, false).addSpell(spell, spellLevel, false);
        stack.set(ComponentRegistry.SPELL_CONTAINER, container);
        return container;
    }

    record SpellContainer(int maxSpells, boolean spellWheel, boolean mustEquip, List<SpellData> spells) implements ISpellContainer {
        @Override
        public int getMaxSpellCount() {
            return maxSpells;
        }

        @Override
        public List<SpellData> getAllSpells() {
            return spells;
        }

        @Override
        public ISpellContainer addSpell(AbstractSpell spell, int level, boolean locked) {
            if (spells.size() >= maxSpells) {
                return this;
            }
            List<SpellData> added = new ArrayList<>(spells);
            added.add(new SpellData(spell, level, locked));
            return new SpellContainer(maxSpells, spellWheel, mustEquip, List.copyOf(added));
        }
    }
}
