// Stand-in for JEI's own loading: it creates every @JeiPlugin class and calls it with registrations that keep what
// they are given; its GUI helper makes drawables that record where they are drawn, and its layout builder records
// the slots a category lays out.
package mezz.jei.library;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import mezz.jei.api.IModPlugin;
import mezz.jei.api.gui.builder.IRecipeLayoutBuilder;
import mezz.jei.api.gui.builder.IRecipeSlotBuilder;
import mezz.jei.api.gui.drawable.IDrawable;
import mezz.jei.api.helpers.IGuiHelper;
import mezz.jei.api.helpers.IJeiHelpers;
import mezz.jei.api.recipe.RecipeType;
import mezz.jei.api.recipe.category.IRecipeCategory;
import mezz.jei.api.registration.IRecipeCatalystRegistration;
import mezz.jei.api.registration.IRecipeCategoryRegistration;
import mezz.jei.api.registration.IRecipeRegistration;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ItemLike;

public final class JeiRuntime implements IRecipeCategoryRegistration, IRecipeRegistration, IRecipeCatalystRegistration, IJeiHelpers, IGuiHelper {
    public final List<ResourceLocation> pluginUids = new ArrayList<>();
    public final List<IRecipeCategory<?>> categories = new ArrayList<>();
    public final Map<RecipeType<?>, List<Object>> recipes = new LinkedHashMap<>();
    public final Map<RecipeType<?>, List<ItemStack>> catalysts = new LinkedHashMap<>();

    public static JeiRuntime run(List<Class<?>> pluginClasses) throws ReflectiveOperationException {
        JeiRuntime runtime = new JeiRuntime();
        List<IModPlugin> plugins = new ArrayList<>();
        for (Class<?> pluginClass : pluginClasses) {
            IModPlugin plugin = (IModPlugin) pluginClass.getDeclaredConstructor().newInstance();
            runtime.pluginUids.add(plugin.getPluginUid());
            plugins.add(plugin);
        }
        plugins.forEach(plugin -> plugin.registerCategories(runtime));
        plugins.forEach(plugin -> plugin.registerRecipes(runtime));
        plugins.forEach(plugin -> plugin.registerRecipeCatalysts(runtime));
        return runtime;
    }

    @Override
    public void addRecipeCategories(IRecipeCategory<?>... added) {
        categories.addAll(List.of(added));
    }

    @Override
    public IJeiHelpers getJeiHelpers() {
        return this;
    }

    @Override
    public IGuiHelper getGuiHelper() {
        return this;
    }

    @Override
    public <T> void addRecipes(RecipeType<T> recipeType, List<T> added) {
        recipes.computeIfAbsent(recipeType, type -> new ArrayList<>()).addAll(added);
    }

    @Override
    public void addRecipeCatalyst(ItemLike ingredient, RecipeType<?>... recipeTypes) {
        for (RecipeType<?> type : recipeTypes) {
            catalysts.computeIfAbsent(type, t -> new ArrayList<>()).add(new ItemStack(ingredient));
        }
    }

    @Override
    public IDrawable createBlankDrawable(int width, int height) {
        return new Drawable("blank", width, height);
    }

    @Override
    public IDrawable createDrawableItemStack(ItemStack stack) {
        return new Drawable(stack, 16, 16);
    }

    @Override
    public IDrawable getRecipeArrow() {
        return new Drawable("recipe_arrow", 24, 17);
    }

    /** A drawable that records, in the graphics, what it is and where it was drawn. */
    public record Drawable(Object what, int getWidth, int getHeight) implements IDrawable {
        @Override
        public void draw(GuiGraphics guiGraphics, int xOffset, int yOffset) {
            // Renders nothing: it only records the drawn object and offset in the graphics.
            guiGraphics.draw(what, xOffset, yOffset);
        }
    }

    /** A layout builder that keeps each slot's role, position and stacks. */
    public static final class Layout implements IRecipeLayoutBuilder {
        public final List<Slot> slots = new ArrayList<>();

        @Override
        public IRecipeSlotBuilder addInputSlot(int x, int y) {
            return add(true, x, y);
        }

        @Override
        public IRecipeSlotBuilder addOutputSlot(int x, int y) {
            return add(false, x, y);
        }

        private IRecipeSlotBuilder add(boolean input, int x, int y) {
            Slot slot = new Slot(input, x, y, new ArrayList<>());
            slots.add(slot);
            return new IRecipeSlotBuilder() {
                @Override
                public IRecipeSlotBuilder addItemStack(ItemStack stack) {
                    slot.stacks().add(stack);
                    return this;
                }
            };
        }
    }

    public record Slot(boolean input, int x, int y, List<ItemStack> stacks) {
    }
}
