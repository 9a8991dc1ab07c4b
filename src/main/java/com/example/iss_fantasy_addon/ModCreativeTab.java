/*
 * Registers one creative-mode tab for the addon through a deferred register and fills it lazily.
 * The builder supplier runs when the register fires on the mod bus. The icon and displayItems
 * lambdas run later, whenever the game builds the tab, so the item holders they call get() on are
 * read then and not at class load. The tab shows items in the order they are passed to
 * output.accept. register(bus) must be called during mod construction, or the tab never exists.
 */
package com.example.iss_fantasy_addon;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

public final class ModCreativeTab {

    /**
     * Entries added here stay pending until register(bus) attaches this register to the mod event
     * bus.
     */
    public static final DeferredRegister<CreativeModeTab> CREATIVE_TABS =
            DeferredRegister.create(Registries.CREATIVE_MODE_TAB, "iss_fantasy_addon");

    /**
     * Holder for the tab; calling get() before the creative-tab registry has been populated fails,
     * so other code should only resolve it after registration.
     */
    public static final DeferredHolder<CreativeModeTab, CreativeModeTab> ISS_FANTASY_TAB =
            CREATIVE_TABS.register(
                    "iss_fantasy_tab",
                    () -> CreativeModeTab.builder()
                            .title(Component.translatable("itemGroup.iss_fantasy_addon"))
                            .icon(() -> new ItemStack(FantasySchoolRegistry.FANTASY_SPELL_BOOK.get()))
                            .displayItems((parameters, output) -> {
                                // Only shown when the Iron's Spellbooks staff is present in the registry
                                Item nines = BuiltInRegistries.ITEM
                                        .getOptional(ResourceLocation.parse("irons_spellbooks:staff_of_the_nines"))
                                        .orElse(null);

                                // getOptional is empty when nothing is registered under that id,
                                // so the null check lets the tab build without the staff instead
                                // of throwing.
                                if (nines != null) {
                                    output.accept(new ItemStack(nines));
                                }

                                // Everything below always appears, in exactly this order, after
                                // the optional staff.
                                output.accept(new ItemStack(FantasySchoolRegistry.FANTASY_SPELL_BOOK.get()));

                                // The three armor sets each go helmet, chestplate, leggings,
                                // boots, so a new set should follow the same slot order to keep
                                // the tab grid aligned.
                                output.accept(new ItemStack(FantasySchoolRegistry.MOON_HELMET.get()));
                                output.accept(new ItemStack(FantasySchoolRegistry.MOON_CHESTPLATE.get()));
                                output.accept(new ItemStack(FantasySchoolRegistry.MOON_LEGGINGS.get()));
                                output.accept(new ItemStack(FantasySchoolRegistry.MOON_BOOTS.get()));

                                output.accept(new ItemStack(FantasySchoolRegistry.MOON_PIONEER_HELMET.get()));
                                output.accept(new ItemStack(FantasySchoolRegistry.MOON_PIONEER_CHESTPLATE.get()));
                                output.accept(new ItemStack(FantasySchoolRegistry.MOON_PIONEER_LEGGINGS.get()));
                                output.accept(new ItemStack(FantasySchoolRegistry.MOON_PIONEER_BOOTS.get()));

                                output.accept(new ItemStack(FantasySchoolRegistry.MOON_BELIEVER_HELMET.get()));
                                output.accept(new ItemStack(FantasySchoolRegistry.MOON_BELIEVER_CHESTPLATE.get()));
                                output.accept(new ItemStack(FantasySchoolRegistry.MOON_BELIEVER_LEGGINGS.get()));
                                output.accept(new ItemStack(FantasySchoolRegistry.MOON_BELIEVER_BOOTS.get()));

                                // The stack's spell container is initialized before it is handed
                                // to the tab, so copies taken from the creative menu carry it. The
                                // cast assumes the registered item really is a MoonlightSword; if
                                // it were not, building the tab would throw ClassCastException.
                                ItemStack moonlightSword = new ItemStack(FantasySchoolRegistry.MOONLIGHT_SWORD.get());
                                ((MoonlightSword) FantasySchoolRegistry.MOONLIGHT_SWORD.get()).initializeSpellContainer(moonlightSword);
                                output.accept(moonlightSword);

                                output.accept(new ItemStack(FantasySchoolRegistry.MOONLIGHT_BOW.get()));

                                output.accept(new ItemStack(FantasySchoolRegistry.STARLIGHT.get()));
                                output.accept(new ItemStack(FantasySchoolRegistry.ULTRA_STAR.get()));
                                output.accept(new ItemStack(FantasySchoolRegistry.OVER_STAR.get()));
                                output.accept(new ItemStack(FantasySchoolRegistry.HELL_STAR.get()));
                                output.accept(new ItemStack(FantasySchoolRegistry.END_STAR.get()));
                                output.accept(new ItemStack(FantasySchoolRegistry.OMNIPOTENT_STAR.get()));

                                output.accept(new ItemStack(FantasySchoolRegistry.GOD_SUMMONING_FLUTE.get()));

                                // Same pattern as the moonlight sword: cast to the concrete item
                                // class and prepare the spell container on this stack before
                                // adding it.
                                ItemStack starTrident = new ItemStack(FantasySchoolRegistry.STAR_TRIDENT.get());
                                ((StarTridentItem) FantasySchoolRegistry.STAR_TRIDENT.get()).initializeSpellContainer(starTrident);
                                output.accept(starTrident);

                                output.accept(new ItemStack(FantasySchoolRegistry.MOON_SPIDER_FRAGMENT.get()));
                                output.accept(new ItemStack(FantasySchoolRegistry.MOON_SPIDER_HEART.get()));

                                // Same container initialization for the moon spider sword; the
                                // fragment and heart just above are added as plain stacks.
                                ItemStack moonSpiderSword = new ItemStack(FantasySchoolRegistry.MOON_SPIDER_SWORD.get());
                                ((MoonSpiderSword) FantasySchoolRegistry.MOON_SPIDER_SWORD.get()).initializeSpellContainer(moonSpiderSword);
                                output.accept(moonSpiderSword);

                                // Placed via the anvil's block item holder, since a block cannot
                                // be put into a creative tab directly.
                                output.accept(new ItemStack(FantasySchoolRegistry.MOONLIGHT_SYNTHESIS_ANVIL_ITEM.get()));

                                // Spawn eggs close the list.
                                output.accept(new ItemStack(FantasySchoolRegistry.MOONLIGHT_MESSENGER_SPAWN_EGG.get()));
                                output.accept(new ItemStack(FantasySchoolRegistry.MOON_POISONED_SPIDER_SPAWN_EGG.get()));
                                output.accept(new ItemStack(FantasySchoolRegistry.PIGLIN_KING_SPAWN_EGG.get()));
                                output.accept(new ItemStack(FantasySchoolRegistry.ENDER_MESSENGER_SPAWN_EGG.get()));
                                output.accept(new ItemStack(FantasySchoolRegistry.SERAPHIM_SPAWN_EGG.get()));
                                output.accept(new ItemStack(FantasySchoolRegistry.MOON_SWORDSMAN_SPAWN_EGG.get()));
                            })
                            .build()
            );

    /**
     * Holds only static registration state, so instances are blocked.
     */
    private ModCreativeTab() {
    }

    /**
     * Must receive the mod event bus, not the game bus, because registry events are fired there.
     */
    public static void register(IEventBus bus) {
        CREATIVE_TABS.register(bus);
    }
}
