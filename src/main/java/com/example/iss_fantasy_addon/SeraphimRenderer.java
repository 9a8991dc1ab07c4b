/*
 * Draws the Seraphim through GeckoLib using SeraphimModel, enlarged to 1.35 times its modelled
 * size with a 1.25-block shadow.
 */
package com.example.iss_fantasy_addon;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRendererProvider;

import software.bernie.geckolib.cache.object.BakedGeoModel;
import software.bernie.geckolib.renderer.GeoEntityRenderer;

public final class SeraphimRenderer extends GeoEntityRenderer<SeraphimEntity> {
    public SeraphimRenderer(EntityRendererProvider.Context context) {
        super(context, new SeraphimModel());
        this.shadowRadius = 1.25F;
    }

    @Override
    public void preRender(PoseStack poseStack, SeraphimEntity entity, BakedGeoModel model,
                          MultiBufferSource bufferSource, VertexConsumer buffer, boolean isReRender,
                          float partialTick, int packedLight, int packedOverlay, int renderColor) {
        // The scale is pushed onto the pose stack before the parent's preRender, so every bone
        // drawn afterwards inherits it; the shadow radius is set on its own because scaling the
        // pose does not change it.
        poseStack.scale(1.35F, 1.35F, 1.35F);
        super.preRender(poseStack, entity, model, bufferSource, buffer, isReRender,
                partialTick, packedLight, packedOverlay, renderColor);
    }
}
