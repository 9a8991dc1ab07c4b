// Stand-in for Minecraft's net.minecraft.world.item.crafting.RecipeType (1.21.1).
package net.minecraft.world.item.crafting;

public interface RecipeType<T extends Recipe<?>> {
    /**
     * Not put in any registry, unlike Minecraft's recipe types.
     */
    RecipeType<SmithingRecipe> SMITHING = new RecipeType<>() {
        @Override
        public String toString() {
            return "minecraft:smithing";
        }
    };
}
