// Stand-in for Minecraft's net.minecraft.world.item.crafting.RecipeManager (1.21.1): the recipes loaded from data
// files, looked up by type and input.
package net.minecraft.world.item.crafting;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import net.minecraft.world.level.Level;

public class RecipeManager {
    private static final RecipeManager LOADED = new RecipeManager();
    private final List<RecipeHolder<?>> recipes = new ArrayList<>();

    /** The recipes the launcher loaded from the data files. */
    public static RecipeManager loaded() {
        return LOADED;
    }

    public void add(RecipeHolder<?> recipe) {
        recipes.add(recipe);
    }

    public List<RecipeHolder<?>> getRecipes() {
        return recipes;
    }

    @SuppressWarnings("unchecked")
    public <I extends RecipeInput, T extends Recipe<I>> Optional<RecipeHolder<T>> getRecipeFor(RecipeType<T> type, I input, Level level) {
        for (RecipeHolder<?> holder : recipes) {
            if (holder.value().getType() == type && ((T) holder.value()).matches(input, level)) {
                return Optional.of((RecipeHolder<T>) holder);
            }
        }
        return Optional.empty();
    }
}
