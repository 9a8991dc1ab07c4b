/*
 * Makes sure Staff of the Nines stacks carry Eldritch Blast and that Moonlight Sword stacks get
 * their spell container initialized. Stacks are checked when crafted, when a tooltip is built, and
 * on every player tick across the whole inventory. ensureEldritchBlast picks the case by comparing
 * the item's registry id string.
 */
package com.example.iss_fantasy_addon;

import io.redspace.ironsspellbooks.api.registry.SpellRegistry;
import io.redspace.ironsspellbooks.api.spells.ISpellContainer;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.ItemStack;
import net.neoforged.bus.api.EventPriority;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.player.ItemTooltipEvent;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;

@EventBusSubscriber(modid = "iss_fantasy_addon")
public final class NinesDefaultSpell {
    private static final String NINES_ID = "irons_spellbooks:staff_of_the_nines";
    private static final String MOONLIGHT_SWORD_ID = "iss_fantasy_addon:moonlight_sword";
    /**
     * Spell level given to the staff's default Eldritch Blast.
     */
    private static final int ELDRITCH_BLAST_LEVEL = 6;

    private NinesDefaultSpell() {
    }

    @SubscribeEvent
    public static void onItemCrafted(PlayerEvent.ItemCraftedEvent event) {
        ensureEldritchBlast(event.getCrafting());
    }

    @SubscribeEvent(priority = EventPriority.HIGHEST)
    public static void onItemTooltip(ItemTooltipEvent event) {
        ensureEldritchBlast(event.getItemStack());
    }

    @SubscribeEvent
    public static void onPlayerTick(PlayerTickEvent.Post event) {
        Inventory inventory = event.getEntity().getInventory();
        // Walks every inventory slot on every tick after the player update.
        for (int slot = 0; slot < inventory.getContainerSize(); slot++) {
            ensureEldritchBlast(inventory.getItem(slot));
        }
    }

    private static void ensureEldritchBlast(ItemStack stack) {
        ResourceLocation id = BuiltInRegistries.ITEM.getKey(stack.getItem());
        if (id == null) {
            return;
        }

        // Needs both the registry id and the MoonlightSword type before it touches the stack.
        if (MOONLIGHT_SWORD_ID.equals(id.toString()) && stack.getItem() instanceof MoonlightSword sword) {
            sword.initializeSpellContainer(stack);
        } else if (NINES_ID.equals(id.toString())
                && (!ISpellContainer.isSpellContainer(stack) || ISpellContainer.get(stack).isEmpty())) {
            // Reached only when the staff has no spell container or an empty one, so spells it
            // already holds are kept.
            ISpellContainer.createImbuedContainer(SpellRegistry.ELDRITCH_BLAST_SPELL.get(), ELDRITCH_BLAST_LEVEL, stack);
        }
    }
}
