/*
 * Registers JEI display data for the addon's refinement upgrades and its moonlight synthesis
 * recipe. registerRecipes builds display-only smithing transform recipes, five each for the
 * moonlight sword, moon spider sword and star trident, where each recipe pairs a base at
 * refinement n−1 with a result at n. It then adds one synthesis entry that turns a vanilla trident
 * plus an end star into a prepared star trident. The category, the recipes and the anvil catalyst
 * are linked through the MOONLIGHT_SYNTHESIS recipe type declared here.
 */
package com.example.iss_fantasy_addon;

import java.util.ArrayList;
import java.util.List;

import mezz.jei.api.IModPlugin;
import mezz.jei.api.JeiPlugin;
import mezz.jei.api.constants.RecipeTypes;
import mezz.jei.api.recipe.RecipeType;
import mezz.jei.api.registration.IRecipeCatalystRegistration;
import mezz.jei.api.registration.IRecipeCategoryRegistration;
import mezz.jei.api.registration.IRecipeRegistration;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.item.crafting.RecipeHolder;
import net.minecraft.world.item.crafting.SmithingRecipe;
import net.minecraft.world.item.crafting.SmithingTransformRecipe;

@JeiPlugin
public final class StarTridentJeiPlugin implements IModPlugin {
    private static final ResourceLocation UID =
            ResourceLocation.fromNamespaceAndPath("iss_fantasy_addon", "custom_recipe_jei");
    /**
     * This single type key ties together the category registered in registerCategories, the entry
     * added in registerRecipes and the catalyst in registerRecipeCatalysts.
     */
    public static final RecipeType<MoonlightSynthesisJeiRecipe> MOONLIGHT_SYNTHESIS =
            RecipeType.create("iss_fantasy_addon", "moonlight_synthesis", MoonlightSynthesisJeiRecipe.class);

    @Override
    public ResourceLocation getPluginUid() {
        return UID;
    }

    @Override
    public void registerCategories(IRecipeCategoryRegistration registration) {
        registration.addRecipeCategories(
                new MoonlightSynthesisRecipeCategory(registration.getJeiHelpers().getGuiHelper()));
    }

    @Override
    public void registerRecipes(IRecipeRegistration registration) {
        // All fifteen upgrade recipes go into one list and appear under JEI's vanilla smithing
        // category.
        List<RecipeHolder<SmithingRecipe>> smithing = new ArrayList<>();
        addMoonlightSwordRecipes(smithing);
        addMoonSpiderSwordRecipes(smithing);
        addStarTridentRecipes(smithing);
        registration.addRecipes(RecipeTypes.SMITHING, smithing);

        ItemStack starTrident = new ItemStack(FantasySchoolRegistry.STAR_TRIDENT.get());
        ((StarTridentItem) starTrident.getItem()).initializeSpellContainer(starTrident);
        registration.addRecipes(MOONLIGHT_SYNTHESIS, List.of(new MoonlightSynthesisJeiRecipe(
                new ItemStack(item("minecraft:trident")),
                new ItemStack(FantasySchoolRegistry.END_STAR.get()),
                starTrident)));
    }

    @Override
    public void registerRecipeCatalysts(IRecipeCatalystRegistration registration) {
        // Shows the moonlight synthesis anvil as the workstation for the synthesis recipes.
        registration.addRecipeCatalyst(
                FantasySchoolRegistry.MOONLIGHT_SYNTHESIS_ANVIL_ITEM.get(), MOONLIGHT_SYNTHESIS);
    }

    private static void addMoonlightSwordRecipes(List<RecipeHolder<SmithingRecipe>> recipes) {
        for (int target = 1; target <= 5; target++) {
            ItemStack base = new ItemStack(FantasySchoolRegistry.MOONLIGHT_SWORD.get());
            // The base is set to the previous tier before initializing, so tier 1 uses a
            // refinement-0 base; the result is a copy of it with only the refinement changed.
            MoonlightSword.setRefinement(base, target - 1);
            ((MoonlightSword) base.getItem()).initializeSpellContainer(base);
            ItemStack result = base.copy();
            MoonlightSword.setRefinement(result, target);
            // Tiers 1–3 use a moonlight sword template with a nether star, and tiers 4–5 use
            // starlight with the fantasy spell book.
            ItemStack template = target <= 3
                    ? new ItemStack(FantasySchoolRegistry.MOONLIGHT_SWORD.get())
                    : new ItemStack(FantasySchoolRegistry.STARLIGHT.get());
            ItemStack addition = target <= 3
                    ? new ItemStack(item("minecraft:nether_star"))
                    : new ItemStack(FantasySchoolRegistry.FANTASY_SPELL_BOOK.get());
            recipes.add(smithing("jei_moonlight_sword_refinement_" + target, template, base, addition, result));
        }
    }

    private static void addMoonSpiderSwordRecipes(List<RecipeHolder<SmithingRecipe>> recipes) {
        for (int target = 1; target <= 5; target++) {
            ItemStack base = new ItemStack(FantasySchoolRegistry.MOON_SPIDER_SWORD.get());
            MoonSpiderSword.setRefinement(base, target - 1);
            ((MoonSpiderSword) base.getItem()).initializeSpellContainer(base);
            ItemStack result = base.copy();
            MoonSpiderSword.setRefinement(result, target);
            // The template is a fragment for tiers 1–3 and a heart for tiers 4–5, and the addition
            // is a heart only at tier 4, with starlight at tiers 1–3 and 5.
            ItemStack template = target <= 3
                    ? new ItemStack(FantasySchoolRegistry.MOON_SPIDER_FRAGMENT.get())
                    : new ItemStack(FantasySchoolRegistry.MOON_SPIDER_HEART.get());
            ItemStack addition = target == 4
                    ? new ItemStack(FantasySchoolRegistry.MOON_SPIDER_HEART.get())
                    : new ItemStack(FantasySchoolRegistry.STARLIGHT.get());
            recipes.add(smithing("jei_moon_spider_sword_refinement_" + target, template, base, addition, result));
        }
    }

    private static void addStarTridentRecipes(List<RecipeHolder<SmithingRecipe>> recipes) {
        for (int target = 1; target <= 5; target++) {
            ItemStack base = new ItemStack(FantasySchoolRegistry.STAR_TRIDENT.get());
            StarTridentItem.setRefinement(base, target - 1);
            ((StarTridentItem) base.getItem()).initializeSpellContainer(base);
            ItemStack result = base.copy();
            StarTridentItem.setRefinement(result, target);
            ((StarTridentItem) result.getItem()).initializeSpellContainer(result);

            ItemStack template;
            ItemStack addition;
            // Tiers 1–3 take two omnipotent stars, tier 4 takes a moon spider fragment template
            // with an omnipotent star, and tier 5 takes an omnipotent star template with a moon
            // spider heart.
            if (target <= 3) {
                template = new ItemStack(FantasySchoolRegistry.OMNIPOTENT_STAR.get());
                addition = new ItemStack(FantasySchoolRegistry.OMNIPOTENT_STAR.get());
            } else if (target == 4) {
                template = new ItemStack(FantasySchoolRegistry.MOON_SPIDER_FRAGMENT.get());
                addition = new ItemStack(FantasySchoolRegistry.OMNIPOTENT_STAR.get());
            } else {
                template = new ItemStack(FantasySchoolRegistry.OMNIPOTENT_STAR.get());
                addition = new ItemStack(FantasySchoolRegistry.MOON_SPIDER_HEART.get());
            }
            // Ids such as jei_star_trident_refinement_4 differ for each weapon and tier within the
            // addon namespace.
            recipes.add(smithing("jei_star_trident_refinement_" + target, template, base, addition, result));
        }
    }

    private static RecipeHolder<SmithingRecipe> smithing(String id, ItemStack template, ItemStack base,
            ItemStack addition, ItemStack result) {
        // Wraps the three input stacks as ingredients under an addon-namespaced id and uses the
        // result stack as given.
        return new RecipeHolder<>(ResourceLocation.fromNamespaceAndPath("iss_fantasy_addon", id),
                new SmithingTransformRecipe(Ingredient.of(template), Ingredient.of(base),
                        Ingredient.of(addition), result));
    }

    private static Item item(String id) {
        // Throws IllegalStateException naming the id if a vanilla item is not registered, rather
        // than returning a missing item.
        return BuiltInRegistries.ITEM.getOptional(ResourceLocation.parse(id)).orElseThrow(() ->
                new IllegalStateException("Missing JEI recipe item: " + id));
    }
}
