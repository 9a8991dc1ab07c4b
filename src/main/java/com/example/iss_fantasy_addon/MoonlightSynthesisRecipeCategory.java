/*
 * JEI category that draws Moonlight Synthesis entries as two input slots, an arrow and one output
 * slot on a blank 118 by 36 background. The anvil item serves as the icon. Its recipe type
 * constant is shared with StarTridentJeiPlugin, which ties the category to the recipes registered
 * under that type.
 */
package com.example.iss_fantasy_addon;

import mezz.jei.api.gui.builder.IRecipeLayoutBuilder;
import mezz.jei.api.gui.drawable.IDrawable;
import mezz.jei.api.gui.ingredient.IRecipeSlotsView;
import mezz.jei.api.helpers.IGuiHelper;
import mezz.jei.api.recipe.IFocusGroup;
import mezz.jei.api.recipe.RecipeType;
import mezz.jei.api.recipe.category.IRecipeCategory;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.ItemStack;

public final class MoonlightSynthesisRecipeCategory implements IRecipeCategory<MoonlightSynthesisJeiRecipe> {
    private final IDrawable background;
    private final IDrawable icon;
    private final IDrawable arrow;

    public MoonlightSynthesisRecipeCategory(IGuiHelper guiHelper) {
        // 118 wide fits the output slot at x 99 plus its width; 36 high leaves room around the row
        // at y 10.
        this.background = guiHelper.createBlankDrawable(118, 36);
        this.icon = guiHelper.createDrawableItemStack(new ItemStack(FantasySchoolRegistry.MOONLIGHT_SYNTHESIS_ANVIL_ITEM.get()));
        this.arrow = guiHelper.getRecipeArrow();
    }

    @Override
    public RecipeType<MoonlightSynthesisJeiRecipe> getRecipeType() {
        return StarTridentJeiPlugin.MOONLIGHT_SYNTHESIS;
    }

    @Override
    public Component getTitle() {
        return Component.translatable("jei.iss_fantasy_addon.moonlight_synthesis");
    }

    @Override
    public IDrawable getBackground() {
        return background;
    }

    @Override
    public IDrawable getIcon() {
        return icon;
    }

    @Override
    public void setRecipe(IRecipeLayoutBuilder builder, MoonlightSynthesisJeiRecipe recipe, IFocusGroup focuses) {
        // Coordinates are relative to the background; both inputs sit on the left.
        builder.addInputSlot(1, 10).addItemStack(recipe.base());
        builder.addInputSlot(27, 10).addItemStack(recipe.addition());
        builder.addOutputSlot(99, 10).addItemStack(recipe.result());
    }

    @Override
    public void draw(MoonlightSynthesisJeiRecipe recipe, IRecipeSlotsView slotsView, GuiGraphics guiGraphics, double mouseX, double mouseY) {
        // Drawn on every render at x 61, between the second input at x 27 and the output at x 99.
        arrow.draw(guiGraphics, 61, 10);
    }
}
