/*
 * Defines a single smithing recipe that raises a star trident's refinement by one for each
 * upgrade, and the template and addition it needs depend on the trident's current level. matches
 * picks the required pair from the base's refinement, and assemble copies the base and adds one
 * level. The is*Ingredient checks accept any item used at some tier. The nested serializer carries
 * no data, because both of its codecs always yield INSTANCE.
 */
package com.example.iss_fantasy_addon;

import com.mojang.serialization.MapCodec;

import net.minecraft.core.HolderLookup;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.RecipeSerializer;
import net.minecraft.world.item.crafting.RecipeType;
import net.minecraft.world.item.crafting.SmithingRecipe;
import net.minecraft.world.item.crafting.SmithingRecipeInput;
import net.minecraft.world.level.Level;

public final class StarTridentUpgradeRecipe implements SmithingRecipe {
    public static final StarTridentUpgradeRecipe INSTANCE = new StarTridentUpgradeRecipe();

    @Override
    public boolean matches(SmithingRecipeInput input, Level level) {
        ItemStack template = input.getItem(0);
        ItemStack base = input.getItem(1);
        ItemStack addition = input.getItem(2);
        // Slot 1 holds the base, and anything that is not a star trident fails before its
        // refinement is read.
        if (!(base.getItem() instanceof StarTridentItem)) {
            return false;
        }
        int refinement = StarTridentItem.getRefinement(base);
        // Levels 0, 1 and 2 share the star-plus-star pair, level 3 needs a fragment template and
        // level 4 a heart addition. Level 5 or more matches nothing, so upgrades stop at 5.
        if (refinement < 3) {
            return template.is(FantasySchoolRegistry.OMNIPOTENT_STAR.get()) && addition.is(FantasySchoolRegistry.OMNIPOTENT_STAR.get());
        }
        if (refinement == 3) {
            return template.is(FantasySchoolRegistry.MOON_SPIDER_FRAGMENT.get()) && addition.is(FantasySchoolRegistry.OMNIPOTENT_STAR.get());
        }
        if (refinement == 4) {
            return template.is(FantasySchoolRegistry.OMNIPOTENT_STAR.get()) && addition.is(FantasySchoolRegistry.MOON_SPIDER_HEART.get());
        }
        return false;
    }

    @Override
    public ItemStack assemble(SmithingRecipeInput input, HolderLookup.Provider registries) {
        ItemStack base = input.getItem(1);
        // Copying keeps the rest of the base's data; the count is forced to 1 so a stacked base
        // still yields a single trident.
        ItemStack result = base.copy();
        result.setCount(1);
        // Example: a level-3 base with a fragment template and a star addition comes out at level
        // 4, and the spell container is set up only after the new level is stored.
        StarTridentItem.setRefinement(result, StarTridentItem.getRefinement(base) + 1);
        ((StarTridentItem) result.getItem()).initializeSpellContainer(result);
        return result;
    }

    @Override
    public ItemStack getResultItem(HolderLookup.Provider registries) {
        // The preview result is always a fresh level-1 trident, whatever tier a real input would
        // produce.
        ItemStack stack = new ItemStack(FantasySchoolRegistry.STAR_TRIDENT.get());
        StarTridentItem.setRefinement(stack, 1);
        ((StarTridentItem) stack.getItem()).initializeSpellContainer(stack);
        return stack;
    }

    @Override
    public boolean isTemplateIngredient(ItemStack stack) {
        // This accepts the templates of every tier; matches still decides which one each level
        // needs.
        return stack.is(FantasySchoolRegistry.OMNIPOTENT_STAR.get()) || stack.is(FantasySchoolRegistry.MOON_SPIDER_FRAGMENT.get());
    }

    @Override
    public boolean isBaseIngredient(ItemStack stack) {
        return stack.getItem() instanceof StarTridentItem;
    }

    @Override
    public boolean isAdditionIngredient(ItemStack stack) {
        // Both additions are accepted here for the same reason, and matches picks between them by
        // level.
        return stack.is(FantasySchoolRegistry.OMNIPOTENT_STAR.get()) || stack.is(FantasySchoolRegistry.MOON_SPIDER_HEART.get());
    }

    @Override
    public RecipeSerializer<?> getSerializer() {
        return FantasySchoolRegistry.STAR_TRIDENT_UPGRADE_SERIALIZER.get();
    }

    @Override
    public RecipeType<?> getType() {
        return RecipeType.SMITHING;
    }

    public static final class Serializer implements RecipeSerializer<StarTridentUpgradeRecipe> {
        /**
         * MapCodec.unit decodes to INSTANCE without reading any fields, so every recipe of this
         * serializer, stored or synced, is the same object.
         */
        private static final MapCodec<StarTridentUpgradeRecipe> CODEC = MapCodec.unit(INSTANCE);
        private static final StreamCodec<RegistryFriendlyByteBuf, StarTridentUpgradeRecipe> STREAM_CODEC =
                StreamCodec.unit(INSTANCE);

        @Override
        public MapCodec<StarTridentUpgradeRecipe> codec() {
            return CODEC;
        }

        @Override
        public StreamCodec<RegistryFriendlyByteBuf, StarTridentUpgradeRecipe> streamCodec() {
            return STREAM_CODEC;
        }
    }
}
