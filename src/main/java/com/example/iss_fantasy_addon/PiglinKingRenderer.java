/*
 * Draws the piglin king with the piglin brute body and armor layers, a fixed texture from the
 * mod's namespace, and a uniform 1.4 times scale.
 */
package com.example.iss_fantasy_addon;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.model.geom.ModelLayers;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.PiglinRenderer;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Mob;

public final class PiglinKingRenderer extends PiglinRenderer {
    private static final ResourceLocation TEXTURE = ResourceLocation.fromNamespaceAndPath("iss_fantasy_addon", "textures/entity/piglin_king.png");

    public PiglinKingRenderer(EntityRendererProvider.Context context) {
        super(context, ModelLayers.PIGLIN_BRUTE, ModelLayers.PIGLIN_BRUTE_INNER_ARMOR, ModelLayers.PIGLIN_BRUTE_OUTER_ARMOR, false);
        // The shadow is widened to suit the enlarged model.
        this.shadowRadius = 0.75F;
    }

    @Override
    public ResourceLocation getTextureLocation(Mob entity) {
        return TEXTURE;
    }

    @Override
    protected void scale(Mob entity, PoseStack poseStack, float partialTick) {
        // Super is not called, so any inherited scaling is replaced by a flat 1.4 on every axis.
        poseStack.scale(1.4F, 1.4F, 1.4F);
    }
}
