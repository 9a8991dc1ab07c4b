/*
 * Smithing recipe that raises a Moonlight Sword's refinement by one. With a Moonlight Sword
 * template and a nether star, it works on refinement 0 to 2. With a Starlight template and a
 * Fantasy Spell Book, it works on refinement 3 and 4, so refinement tops out at 5. The result is a
 * copy of the base sword with its spell container re-initialized. One stateless INSTANCE serves
 * every use, and its serializer writes no fields.
 */
package com.example.iss_fantasy_addon;

import com.mojang.serialization.MapCodec;

import net.minecraft.core.HolderLookup;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.RecipeSerializer;
import net.minecraft.world.item.crafting.RecipeType;
import net.minecraft.world.item.crafting.SmithingRecipe;
import net.minecraft.world.item.crafting.SmithingRecipeInput;
import net.minecraft.world.level.Level;

public final class MoonlightSwordUpgradeRecipe implements SmithingRecipe {
    /**
     * Shared stateless instance returned by both codecs.
     */
    public static final MoonlightSwordUpgradeRecipe INSTANCE = new MoonlightSwordUpgradeRecipe();

    @Override
    public boolean matches(SmithingRecipeInput input, Level level) {
        // Slots are read as template, base, addition.
        ItemStack template = input.getItem(0);
        ItemStack base = input.getItem(1);
        ItemStack addition = input.getItem(2);
        if (!isBaseIngredient(base)) {
            return false;
        }

        int refinement = MoonlightSword.getRefinement(base);
        // A refinement 2 sword plus a nether star becomes 3. At 3 this path fails and only the
        // Starlight path applies.
        boolean netherStarUpgrade = template.getItem() instanceof MoonlightSword && isNetherStar(addition) && refinement < 3;
        boolean starlightUpgrade = template.is(FantasySchoolRegistry.STARLIGHT.get()) && addition.is(FantasySchoolRegistry.FANTASY_SPELL_BOOK.get()) && refinement >= 3 && refinement < 5;
        return netherStarUpgrade || starlightUpgrade;
    }

    @Override
    public ItemStack assemble(SmithingRecipeInput input, HolderLookup.Provider lookup) {
        // Copying the base keeps its other data; only the refinement changes.
        ItemStack result = input.getItem(1).copy();
        MoonlightSword.setRefinement(result, MoonlightSword.getRefinement(input.getItem(1)) + 1);
        ((MoonlightSword) result.getItem()).initializeSpellContainer(result);
        return result;
    }

    @Override
    public ItemStack getResultItem(HolderLookup.Provider lookup) {
        // Preview result only: it always shows refinement 1, whatever the input.
        ItemStack result = new ItemStack(FantasySchoolRegistry.MOONLIGHT_SWORD.get());
        MoonlightSword.setRefinement(result, 1);
        ((MoonlightSword) result.getItem()).initializeSpellContainer(result);
        return result;
    }

    @Override
    public boolean isTemplateIngredient(ItemStack stack) {
        // Accepts the template of either path; matches decides whether template and addition form
        // a valid pair.
        return stack.getItem() instanceof MoonlightSword || stack.is(FantasySchoolRegistry.STARLIGHT.get());
    }

    @Override
    public boolean isBaseIngredient(ItemStack stack) {
        return stack.getItem() instanceof MoonlightSword;
    }

    @Override
    public boolean isAdditionIngredient(ItemStack stack) {
        return isNetherStar(stack) || stack.is(FantasySchoolRegistry.FANTASY_SPELL_BOOK.get());
    }

    private static boolean isNetherStar(ItemStack stack) {
        // Identifies the nether star by its registry id.
        ResourceLocation key = BuiltInRegistries.ITEM.getKey(stack.getItem());
        return key != null && key.equals(ResourceLocation.fromNamespaceAndPath("minecraft", "nether_star"));
    }

    @Override
    public RecipeSerializer<?> getSerializer() {
        return FantasySchoolRegistry.MOONLIGHT_SWORD_UPGRADE_SERIALIZER.get();
    }

    @Override
    public RecipeType<?> getType() {
        return RecipeType.SMITHING;
    }

    public static final class Serializer implements RecipeSerializer<MoonlightSwordUpgradeRecipe> {
        /**
         * Unit codecs read and write no data and always yield INSTANCE.
         */
        private static final MapCodec<MoonlightSwordUpgradeRecipe> CODEC = MapCodec.unit(MoonlightSwordUpgradeRecipe.INSTANCE);
        private static final StreamCodec<RegistryFriendlyByteBuf, MoonlightSwordUpgradeRecipe> STREAM_CODEC = StreamCodec.unit(MoonlightSwordUpgradeRecipe.INSTANCE);

        @Override
        public MapCodec<MoonlightSwordUpgradeRecipe> codec() {
            return CODEC;
        }

        @Override
        public StreamCodec<RegistryFriendlyByteBuf, MoonlightSwordUpgradeRecipe> streamCodec() {
            return STREAM_CODEC;
        }
    }
}
