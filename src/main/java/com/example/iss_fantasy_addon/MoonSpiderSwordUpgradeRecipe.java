/*
 * A smithing recipe that raises a moon spider sword's refinement by one, with the accepted
 * template and addition items depending on the sword's current refinement. One shared INSTANCE is
 * the only recipe object, and both codecs decode to it, so nothing about the recipe is read from
 * data files or the network. matches picks the required pair from the base sword's refinement,
 * assemble builds the real output from the input sword, and getResultItem supplies only a fixed
 * sample for display.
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

/**
 * Stateless, so the single INSTANCE can serve every smithing table at once.
 */
public final class MoonSpiderSwordUpgradeRecipe implements SmithingRecipe {
    public static final MoonSpiderSwordUpgradeRecipe INSTANCE = new MoonSpiderSwordUpgradeRecipe();

    @Override
    public boolean matches(SmithingRecipeInput input, Level level) {
        // Slots follow the smithing input order: 0 is the template, 1 the base, 2 the addition.
        ItemStack template = input.getItem(0);
        ItemStack base = input.getItem(1);
        ItemStack addition = input.getItem(2);

        if (!(base.getItem() instanceof MoonSpiderSword)) {
            return false;
        }
        // The tier decides the pair: below 3 needs fragment plus starlight, 3 needs heart plus
        // heart, 4 needs heart plus starlight. Any refinement of 5 or more falls through to false,
        // so this recipe cannot raise a sword past 5.
        int refinement = MoonSpiderSword.getRefinement(base);

        if (refinement < 3) {
            return template.is(FantasySchoolRegistry.MOON_SPIDER_FRAGMENT.get())
                    && addition.is(FantasySchoolRegistry.STARLIGHT.get());
        } else if (refinement == 3) {
            return template.is(FantasySchoolRegistry.MOON_SPIDER_HEART.get())
                    && addition.is(FantasySchoolRegistry.MOON_SPIDER_HEART.get());
        } else if (refinement == 4) {
            return template.is(FantasySchoolRegistry.MOON_SPIDER_HEART.get())
                    && addition.is(FantasySchoolRegistry.STARLIGHT.get());
        }
        return false;
    }

    @Override
    public ItemStack assemble(SmithingRecipeInput input, HolderLookup.Provider registries) {
        // Working on a copy leaves the input stack unchanged. For example, a sword at refinement 2
        // with a fragment and starlight gives a copy at refinement 3.
        ItemStack result = input.getItem(1).copy();
        MoonSpiderSword.setRefinement(result, MoonSpiderSword.getRefinement(input.getItem(1)) + 1);
        ((MoonSpiderSword) result.getItem()).initializeSpellContainer(result);
        return result;
    }

    @Override
    public ItemStack getResultItem(HolderLookup.Provider registries) {
        // This is a fixed refinement-1 sample, not the real output; the real output is computed by
        // assemble from the input sword.
        ItemStack stack = new ItemStack(FantasySchoolRegistry.MOON_SPIDER_SWORD.get());
        MoonSpiderSword.setRefinement(stack, 1);
        ((MoonSpiderSword) stack.getItem()).initializeSpellContainer(stack);
        return stack;
    }

    @Override
    public boolean isTemplateIngredient(ItemStack stack) {
        // Accepts the templates of every tier, so the slot takes either item whatever sword sits
        // in the base slot.
        return stack.is(FantasySchoolRegistry.MOON_SPIDER_FRAGMENT.get())
                || stack.is(FantasySchoolRegistry.MOON_SPIDER_HEART.get());
    }

    @Override
    public boolean isBaseIngredient(ItemStack stack) {
        return stack.getItem() instanceof MoonSpiderSword;
    }

    @Override
    public boolean isAdditionIngredient(ItemStack stack) {
        // Together the two items cover all three tier pairs; matches then checks which one the
        // current tier needs.
        return stack.is(FantasySchoolRegistry.STARLIGHT.get())
                || stack.is(FantasySchoolRegistry.MOON_SPIDER_HEART.get());
    }

    @Override
    public RecipeSerializer<?> getSerializer() {
        return FantasySchoolRegistry.MOON_SPIDER_SWORD_UPGRADE_SERIALIZER.get();
    }

    @Override
    public RecipeType<?> getType() {
        return RecipeType.SMITHING;
    }

    public static final class Serializer implements RecipeSerializer<MoonSpiderSwordUpgradeRecipe> {
        /**
         * unit codecs write nothing and always decode to INSTANCE, whatever fields the recipe JSON
         * holds.
         */
        private static final MapCodec<MoonSpiderSwordUpgradeRecipe> CODEC = MapCodec.unit(
                MoonSpiderSwordUpgradeRecipe.INSTANCE);
        private static final StreamCodec<RegistryFriendlyByteBuf, MoonSpiderSwordUpgradeRecipe> STREAM_CODEC =
                StreamCodec.unit(MoonSpiderSwordUpgradeRecipe.INSTANCE);

        @Override
        public MapCodec<MoonSpiderSwordUpgradeRecipe> codec() {
            return CODEC;
        }

        @Override
        public StreamCodec<RegistryFriendlyByteBuf, MoonSpiderSwordUpgradeRecipe> streamCodec() {
            return STREAM_CODEC;
        }
    }
}
