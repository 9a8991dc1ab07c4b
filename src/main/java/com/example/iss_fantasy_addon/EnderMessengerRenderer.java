/*
 * Draws the ender messenger with the vanilla Enderman model, its own texture and a narrower,
 * taller shape.
 */
package com.example.iss_fantasy_addon;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.entity.EndermanRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.monster.EnderMan;

public final class EnderMessengerRenderer extends EndermanRenderer {
    private static final ResourceLocation TEXTURE = ResourceLocation.fromNamespaceAndPath("iss_fantasy_addon",
            "textures/entity/ender_messenger.png");

    public EnderMessengerRenderer(EntityRendererProvider.Context context) {
        super(context);
        // Shadow radius is set after super so it replaces the parent's value.
        this.shadowRadius = 0.55F;
    }

    @Override
    public ResourceLocation getTextureLocation(EnderMan entity) {
        return TEXTURE;
    }

    @Override
    protected void scale(EnderMan entity, PoseStack poseStack, float partialTick) {
        // Scales width and depth to 0.72 and height to 1.1. It does not call super, so this
        // replaces the parent's scale step instead of adding to it.
        poseStack.scale(0.72F, 1.1F, 0.72F);
    }
}
