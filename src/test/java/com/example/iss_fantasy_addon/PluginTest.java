/*
 * Runs the JEI and JER integrations through the server fixture and checks what they register. For
 * JEI, the tests check the plugin id, the single Moonlight Synthesis category (its background,
 * icon, slot layout, drawing and catalyst), and the 15 smithing refinement recipes. For JER, they
 * check the drop table of seven mobs and the exceptions thrown when a needed entity or item is
 * missing. Every item comparison goes through id, which keeps only the registry path.
 * assertJerFailsWithout removes an entry from a global registry and puts it back in finally, so
 * later tests still see the full registry.
 */
package com.example.iss_fantasy_addon;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import io.redspace.ironsspellbooks.api.spells.ISpellContainer;
import jeresources.JERRuntime;
import jeresources.api.drop.LootDrop;
import mezz.jei.api.constants.RecipeTypes;
import mezz.jei.api.recipe.IFocusGroup;
import mezz.jei.library.JeiRuntime;

import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.core.MappedRegistry;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.crafting.RecipeHolder;
import net.minecraft.world.item.crafting.SmithingRecipe;
import net.minecraft.world.item.crafting.SmithingTransformRecipe;
import org.junit.jupiter.api.Test;

/** The JEI and JER plugins, found by their annotations and run by the hosts' stand-ins after the mod is loaded. */
class PluginTest {
    /**
     * Drops the namespace, so vanilla and mod items compare by path alone; a nether star gives
     * "nether_star".
     */
    private static String id(ItemStack stack) {
        return BuiltInRegistries.ITEM.getKey(stack.getItem()).getPath();
    }

    @Test
    void jeiGetsTheSynthesisCategoryAndTheRefinementRecipes() throws Exception {
        JeiRuntime jei = Fixtures.server().runJei();
        assertEquals(List.of(ResourceLocation.parse("iss_fantasy_addon:custom_recipe_jei")), jei.pluginUids);
        MoonlightSynthesisRecipeCategory category = (MoonlightSynthesisRecipeCategory) jei.categories.get(0);
        assertEquals(1, jei.categories.size());
        // The category's background is a blank 118 by 36 area, and its icon wraps a Moonlight
        // Synthesis anvil stack.
        assertEquals(new JeiRuntime.Drawable("blank", 118, 36), category.getBackground());
        assertEquals("moonlight_synthesis_anvil", id((ItemStack) ((JeiRuntime.Drawable) category.getIcon()).what()));
        assertEquals("Moonlight Synthesis", category.getTitle().getString());

        // There is exactly one synthesis recipe: a trident plus an End Star, giving a result whose
        // first spell slot holds star_vortex.
        List<Object> synthesis = jei.recipes.get(StarTridentJeiPlugin.MOONLIGHT_SYNTHESIS);
        assertEquals(1, synthesis.size());
        MoonlightSynthesisJeiRecipe recipe = (MoonlightSynthesisJeiRecipe) synthesis.get(0);
        assertTrue(recipe.base().is(Items.TRIDENT) && recipe.addition().is(FantasySchoolRegistry.END_STAR.get()));
        assertEquals("star_vortex", ISpellContainer.get(recipe.result()).getSpellAtIndex(0).getSpell().getSpellResource().getPath());
        JeiRuntime.Layout layout = new JeiRuntime.Layout();
        category.setRecipe(layout, recipe, IFocusGroup.EMPTY);
        // The two inputs (flag true) sit at x 1 and 27 and the output (flag false) at x 99, all at
        // y 10.
        assertEquals(List.of(new JeiRuntime.Slot(true, 1, 10, List.of(recipe.base())), new JeiRuntime.Slot(true, 27, 10, List.of(recipe.addition())),
                new JeiRuntime.Slot(false, 99, 10, List.of(recipe.result()))), layout.slots);
        GuiGraphics graphics = new GuiGraphics();
        category.draw(recipe, null, graphics, 0.0, 0.0);
        // Drawing the recipe adds only the arrow, at 61, 10.
        assertEquals(List.of(new GuiGraphics.Drawn("recipe_arrow", 61, 10)), graphics.drawn());
        assertEquals(List.of("moonlight_synthesis_anvil"), jei.catalysts.get(StarTridentJeiPlugin.MOONLIGHT_SYNTHESIS).stream().map(PluginTest::id).toList());

        List<Object> smithing = jei.recipes.get(RecipeTypes.SMITHING);
        assertEquals(15, smithing.size());
        // Collecting the ids into a set proves that all 15 recipe ids are distinct.
        assertEquals(15, new HashSet<>(smithing.stream().map(holder -> ((RecipeHolder<?>) holder).id()).toList()).size());
        Map<String, Integer> perWeapon = new LinkedHashMap<>();
        for (Object object : smithing) {
            @SuppressWarnings("unchecked")
            SmithingTransformRecipe step = (SmithingTransformRecipe) ((RecipeHolder<SmithingRecipe>) object).value();
            ItemStack base = step.base().getItems()[0];
            ItemStack result = step.getResultItem(null);
            // Reads the target refinement as the largest int among the result's tag values;
            // orElseThrow requires every result to carry one. The base must sit one step lower,
            // and orElse(0) lets an untagged base count as 0. For example, a result at 1 needs an
            // empty base tag or a largest value of 0.
            int target = Compat.tag(result).getAllKeys().stream().mapToInt(key -> Compat.tag(result).getInt(key)).max().orElseThrow();
            assertEquals(target - 1, Compat.tag(base).getAllKeys().stream().mapToInt(key -> Compat.tag(base).getInt(key)).max().orElse(0));
            assertTrue(ISpellContainer.isSpellContainer(base) && ISpellContainer.isSpellContainer(result));
            String weapon = id(base);
            perWeapon.merge(weapon, 1, Integer::sum);
            // Expected template and addition for each weapon and step. For the spider sword at
            // step 4, both come out as moon_spider_heart, giving
            // "moon_spider_heart+moon_spider_heart". The default branch covers the star trident.
            String expected = switch (weapon) {
                case "moonlight_sword" -> target <= 3 ? "moonlight_sword+nether_star" : "starlight+fantasy_spell_book";
                case "moon_spider_sword" -> (target <= 3 ? "moon_spider_fragment" : "moon_spider_heart") + "+" + (target == 4 ? "moon_spider_heart" : "starlight");
                default -> target <= 3 ? "omnipotent_star+omnipotent_star" : target == 4 ? "moon_spider_fragment+omnipotent_star" : "omnipotent_star+moon_spider_heart";
            };
            assertEquals(expected, id(step.template().getItems()[0]) + "+" + id(step.addition().getItems()[0]), weapon + " step " + target);
        }
        // Five steps for each of three weapons accounts for all 15 recipes.
        assertEquals(Map.of("moonlight_sword", 5, "moon_spider_sword", 5, "star_trident", 5), perWeapon);
    }

    @Test
    void jerListsTheDropsOfTheSevenMobs() throws Exception {
        JERRuntime jer = Fixtures.server().runJer();
        Map<String, String> listed = new LinkedHashMap<>();
        for (Map.Entry<LivingEntity, List<LootDrop>> mob : jer.mobs().entrySet()) {
            // Every mob JER shows must live in the level that JER reports.
            assertEquals(jer.getLevel(), mob.getKey().level());
            // Each drop is written as "item min-max chance", for example "hell_star 1-1 0.5", and
            // joined in JER's order.
            listed.put(BuiltInRegistries.ENTITY_TYPE.getKey(mob.getKey().getType()).getPath(), String.join(", ", mob.getValue().stream()
                    .map(drop -> id(drop.item) + " " + drop.minDrop + "-" + drop.maxDrop + " " + drop.chance).toList()));
        }
        assertEquals(Map.of(
                "moonlight_messenger", "moon_crystal 1-1 0.1, mana_upgrade_orb 1-1 0.5, over_star 1-1 0.05",
                "moon_poisoned_spider", "moon_spider_fragment 3-6 1.0, moon_spider_heart 1-1 1.0, over_star 1-1 0.05",
                "piglin_king", "hell_star 1-1 0.5",
                "ender_messenger", "end_star 1-1 0.5",
                "warden", "echo_shard 1-1 1.0, over_star 1-1 0.05",
                "wither", "hell_star 1-1 0.05",
                "ender_dragon", "end_star 1-1 0.05"), listed);

        // Removing the warden's entity type, or the moon crystal item, must make the run fail with
        // a message naming the missing id.
        assertJerFailsWithout(BuiltInRegistries.ENTITY_TYPE, "minecraft:warden", "Missing JER entity: minecraft:warden");
        assertJerFailsWithout(BuiltInRegistries.ITEM, "fantasy_armor:moon_crystal", "Missing JER drop item: fantasy_armor:moon_crystal");
    }

    /** Runs the JER plugin over a registry that lacks the id, then puts the entry back. */
    private static <T> void assertJerFailsWithout(Registry<T> registry, String id, String message) {
        // Removing the entry changes a registry that all tests share, so the finally block
        // re-registers the same value under the same id even when the assertion fails.
        T value = ((MappedRegistry<T>) registry).remove(ResourceLocation.parse(id));
        try {
            assertEquals(message, assertThrows(IllegalStateException.class, () -> Fixtures.server().runJer()).getMessage());
        } finally {
            registry.register(ResourceLocation.parse(id), value);
        }
    }
}
