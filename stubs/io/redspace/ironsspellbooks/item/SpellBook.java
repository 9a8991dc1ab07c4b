// Stand-in for Iron's Spells 'n Spellbooks' io.redspace.ironsspellbooks.item.SpellBook: a book with spell slots whose
// attribute bonuses apply while it is equipped in its wearer's spell book slot (the stand-in keeps one such slot per
// entity; equip puts a book there).
package io.redspace.ironsspellbooks.item;

import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

import io.redspace.ironsspellbooks.api.spells.ISpellContainer;
import io.redspace.ironsspellbooks.item.weapons.AttributeContainer;
import io.redspace.ironsspellbooks.registries.ComponentRegistry;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

public class SpellBook extends Item {
    private static final Map<LivingEntity, ItemStack> EQUIPPED = new WeakHashMap<>();
    private List<AttributeContainer> attributes = List.of();

    public SpellBook(int maxSpells) {
        super(new Item.Properties().stacksTo(1).component(ComponentRegistry.SPELL_CONTAINER, ISpellContainer.create(maxSpells, true, true)));
    }

    public SpellBook withSpellbookAttributes(AttributeContainer... attributes) {
        this.attributes = List.of(attributes);
        return this;
    }

    /** Puts the book (or nothing, for an empty stack) in the entity's spell book slot, moving the bonuses with it. */
    public static void equip(LivingEntity entity, ItemStack book) {
        ItemStack old = EQUIPPED.remove(entity);
        if (old != null && old.getItem() instanceof SpellBook oldBook) {
            for (AttributeContainer container : oldBook.attributes) {
                AttributeInstance instance = entity.getAttribute(container.attribute());
                if (instance != null) {
                    instance.removeModifier(container.createModifier("spellbook").id());
                }
            }
        }
        if (book.getItem() instanceof SpellBook newBook) {
            EQUIPPED.put(entity, book);
            for (AttributeContainer container : newBook.attributes) {
                AttributeInstance instance = entity.getAttribute(container.attribute());
                if (instance != null) {
                    instance.addOrUpdateTransientModifier(container.createModifier("spellbook"));
                }
            }
        }
    }
}
