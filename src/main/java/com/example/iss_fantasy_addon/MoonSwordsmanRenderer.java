/*
 * Draws the moon swordsman with the reforged GeckoLib model, enlarged by 12% with a 0.48 shadow
 * radius. The texture always comes from the reforged model's TEXTURE constant.
 */
package com.example.iss_fantasy_addon;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.cache.object.BakedGeoModel;
import software.bernie.geckolib.renderer.GeoEntityRenderer;

public final class MoonSwordsmanRenderer extends GeoEntityRenderer<MoonSwordsmanEntity> {
    /**
     * Static, so all renderer instances share it and the texture path is printed only once per
     * run.
     */
    private static boolean loggedReforgedTexture;

    public MoonSwordsmanRenderer(EntityRendererProvider.Context context) {
        super(context, new MoonSwordsmanReforgedModel());
        this.shadowRadius = 0.48F;
    }

    @Override
    public ResourceLocation getTextureLocation(MoonSwordsmanEntity animatable) {
        if (!loggedReforgedTexture) {
            loggedReforgedTexture = true;
            System.out.println("[ISS Fantasy Addon] Moon swordsman renderer is using "
                    + MoonSwordsmanReforgedModel.TEXTURE);
        }
        return MoonSwordsmanReforgedModel.TEXTURE;
    }

    @Override
    public void preRender(PoseStack poseStack, MoonSwordsmanEntity animatable, BakedGeoModel model,
                          MultiBufferSource bufferSource, VertexConsumer buffer, boolean isReRender,
                          float partialTick, int packedLight, int packedOverlay, int color) {
        // Scaling before super makes every bone drawn afterwards 12% larger.
        poseStack.scale(1.12F, 1.12F, 1.12F);
        super.preRender(poseStack, animatable, model, bufferSource, buffer, isReRender,
                partialTick, packedLight, packedOverlay, color);
    }
}
