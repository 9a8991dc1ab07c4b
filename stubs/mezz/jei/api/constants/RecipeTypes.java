// Stand-in for JEI's mezz.jei.api.constants.RecipeTypes: the vanilla recipe kinds.
package mezz.jei.api.constants;

import mezz.jei.api.recipe.RecipeType;
import net.minecraft.world.item.crafting.RecipeHolder;
import net.minecraft.world.item.crafting.SmithingRecipe;

/**
 * SMITHING only; JEI's class lists every vanilla type.
 */
public final class RecipeTypes {
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static final RecipeType<RecipeHolder<SmithingRecipe>> SMITHING = (RecipeType) RecipeType.create("minecraft", "smithing", RecipeHolder.class);

    private RecipeTypes() {
    }
}
