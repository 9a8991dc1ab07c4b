/*
 * Draws MoonFallEntity with GeckoLib, enlarging the model and spinning it around the vertical axis
 * as it falls. The constructor pairs the entity with MoonFallModel and gives it a wide shadow.
 */
package com.example.iss_fantasy_addon;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.math.Axis;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRendererProvider;

import software.bernie.geckolib.cache.object.BakedGeoModel;
import software.bernie.geckolib.renderer.GeoEntityRenderer;

public final class MoonFallRenderer extends GeoEntityRenderer<MoonFallEntity> {
    public MoonFallRenderer(EntityRendererProvider.Context context) {
        super(context, new MoonFallModel());
        this.shadowRadius = 2.0F;
    }

    @Override
    public void preRender(PoseStack poseStack, MoonFallEntity animatable, BakedGeoModel model,
                          MultiBufferSource bufferSource, VertexConsumer buffer, boolean isReRender,
                          float partialTick, int packedLight, int packedOverlay, int colour) {
        // The scale and rotation are applied before super.preRender so that they affect the whole
        // model.
        poseStack.scale(4.5F, 4.5F, 4.5F);
        // Adding partialTick smooths the spin between ticks; 4 degrees per tick is 80 degrees per
        // second at 20 ticks per second.
        poseStack.mulPose(Axis.YP.rotationDegrees((animatable.tickCount + partialTick) * 4.0F));
        super.preRender(poseStack, animatable, model, bufferSource, buffer, isReRender,
                partialTick, packedLight, packedOverlay, colour);
    }
}
