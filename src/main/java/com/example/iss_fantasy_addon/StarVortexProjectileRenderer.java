/*
 * Draws the vortex projectile as three stacked, full-bright copies of the star vortex spell icon
 * that face the camera and spin together. render applies the camera orientation and a spin based
 * on time. For each layer it adds an extra tilt, emits a quad that is larger and fainter than the
 * one before, and undoes the tilt before the next layer.
 */
package com.example.iss_fantasy_addon;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.math.Axis;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;

import org.joml.Matrix3f;
import org.joml.Matrix4f;

public final class StarVortexProjectileRenderer extends EntityRenderer<StarVortexProjectile> {
    private static final ResourceLocation TEXTURE = ResourceLocation.fromNamespaceAndPath("iss_fantasy_addon", "textures/gui/spell_icons/star_vortex.png");

    public StarVortexProjectileRenderer(EntityRendererProvider.Context context) {
        super(context);
    }

    @Override
    public void render(StarVortexProjectile projectile, float entityYaw, float partialTicks, PoseStack poseStack,
                       MultiBufferSource bufferSource, int packedLight) {
        poseStack.pushPose();
        // The camera orientation goes on first, so the quads face the viewer before any spin is
        // added.
        poseStack.mulPose(this.entityRenderDispatcher.cameraOrientation());
        // The spin is 24 degrees per tick, smoothed by partialTicks, so one full turn takes 15
        // ticks.
        float spin = (projectile.tickCount + partialTicks) * 24.0F;
        poseStack.mulPose(Axis.XP.rotationDegrees(spin));

        VertexConsumer consumer = bufferSource.getBuffer(RenderType.entityTranslucentEmissive(TEXTURE));
        for (int i = 0; i < 3; i++) {
            // Half sizes are 0.55, 0.75 and 0.95; the first layer is opaque and the other two use
            // alpha 175.
            float scale = 0.55F + i * 0.2F;
            // The layers tilt 0, 45 and 90 degrees about X on top of the spin. Rotating back by
            // the same angle afterwards keeps one layer's tilt out of the next.
            poseStack.mulPose(Axis.XP.rotationDegrees(i * 45.0F));
            PoseStack.Pose pose = poseStack.last();
            quad(pose.pose(), pose.normal(), consumer, scale, i == 0 ? 255 : 175);
            poseStack.mulPose(Axis.XP.rotationDegrees(-i * 45.0F));
        }

        poseStack.popPose();
        // The base call gets the same full-bright value as the quads instead of packedLight.
        super.render(projectile, entityYaw, partialTicks, poseStack, bufferSource, 0xF000F0);
    }

    /**
     * halfSize is the distance from the centre to each edge, so a quad is twice that wide; v = 1
     * sits at the bottom so the icon stands upright.
     */
    private static void quad(Matrix4f pose, Matrix3f normal, VertexConsumer consumer, float halfSize, int alpha) {
        vertex(pose, normal, consumer, -halfSize, -halfSize, 0.0F, 0.0F, 1.0F, alpha);
        vertex(pose, normal, consumer, halfSize, -halfSize, 0.0F, 1.0F, 1.0F, alpha);
        vertex(pose, normal, consumer, halfSize, halfSize, 0.0F, 1.0F, 0.0F, alpha);
        vertex(pose, normal, consumer, -halfSize, halfSize, 0.0F, 0.0F, 0.0F, alpha);
    }

    /**
     * The per-layer alpha, drawn through the translucent emissive type, is what makes the outer
     * layers fainter.
     */
    private static void vertex(Matrix4f pose, Matrix3f normal, VertexConsumer consumer,
                               float x, float y, float z, float u, float v, int alpha) {
        consumer.addVertex(pose, x, y, z)
                .setColor(255, 255, 255, alpha)
                .setUv(u, v)
                .setOverlay(OverlayTexture.NO_OVERLAY)
                .setLight(0xF000F0)
                .setNormal(0.0F, 0.0F, 1.0F);
    }

    @Override
    public ResourceLocation getTextureLocation(StarVortexProjectile projectile) {
        return TEXTURE;
    }
}
