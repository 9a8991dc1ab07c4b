// Stand-in for Iron's Spells 'n Spellbooks' io.redspace.ironsspellbooks.api.item.weapons.MagicSwordItem: a sword that
// carries preset spells in its spell container.
package io.redspace.ironsspellbooks.api.item.weapons;

import io.redspace.ironsspellbooks.api.registry.SpellDataRegistryHolder;
import io.redspace.ironsspellbooks.api.spells.ISpellContainer;
import io.redspace.ironsspellbooks.registries.ComponentRegistry;

import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.SwordItem;
import net.minecraft.world.item.Tier;

public class MagicSwordItem extends SwordItem {
    private final SpellDataRegistryHolder[] spells;

    public MagicSwordItem(Tier tier, Properties properties, SpellDataRegistryHolder[] spells) {
        super(tier, properties);
        this.spells = spells;
    }

    /** Gives a stack without a spell container one holding this sword's spells, locked; a stack with one keeps it. */
    public void initializeSpellContainer(ItemStack stack) {
        if (stack == null || ISpellContainer.isSpellContainer(stack)) {
            return;
        }
        ISpellContainer container = ISpellContainer.create(spells.length, true, false);
        for (SpellDataRegistryHolder holder : spells) {
            container = container.addSpell(holder.getSpell(), holder.getLevel(), true);
        }
        stack.set(ComponentRegistry.SPELL_CONTAINER, container);
    }
}
