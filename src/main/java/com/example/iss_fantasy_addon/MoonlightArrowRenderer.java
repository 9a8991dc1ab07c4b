/*
 * Draws the moonlight arrow as two crossed, full-bright textured quads that point along the
 * arrow's current velocity. render turns and enlarges the pose, emits one quad per pass through
 * quad and vertex into a translucent emissive buffer, then restores the pose before calling the
 * base renderer.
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
import net.minecraft.util.Mth;
import net.minecraft.world.phys.Vec3;

import org.joml.Matrix3f;
import org.joml.Matrix4f;

public final class MoonlightArrowRenderer extends EntityRenderer<MoonlightArrowProjectile> {
    private static final ResourceLocation TEXTURE =
            ResourceLocation.fromNamespaceAndPath("iss_fantasy_addon", "textures/entity/moonlight_arrow.png");

    public MoonlightArrowRenderer(EntityRendererProvider.Context context) {
        super(context);
    }

    @Override
    public void render(MoonlightArrowProjectile arrow, float entityYaw, float partialTicks,
                       PoseStack poseStack, MultiBufferSource buffers, int packedLight) {
        poseStack.pushPose();
        Vec3 motion = arrow.getDeltaMovement();
        // Yaw and pitch come from the velocity rather than entityYaw, so the sprite follows the
        // flight path; 57.295776 converts atan2's radians to degrees. Motion (0, 1, 0) has zero
        // horizontal length and gives pitch 90.
        float yaw = -(float) (Mth.atan2(motion.z, motion.x) * 57.295776D);
        float pitch = (float) (Mth.atan2(motion.y, (float) Math.sqrt(motion.x * motion.x + motion.z * motion.z)) * 57.295776D);

        poseStack.mulPose(Axis.YP.rotationDegrees(yaw));
        poseStack.mulPose(Axis.ZP.rotationDegrees(pitch));
        // With this scale the 3 by 0.84 quad appears 3.75 by 1.05 blocks.
        poseStack.scale(1.25F, 1.25F, 1.25F);

        VertexConsumer vertices = buffers.getBuffer(RenderType.entityTranslucentEmissive(TEXTURE));
        // Pass 0 draws the quad flat and pass 1 turns it 90 degrees about its long X axis, forming
        // a cross; each rotation is undone so the next pass starts from the same pose.
        for (int i = 0; i < 2; i++) {
            poseStack.mulPose(Axis.XP.rotationDegrees(i * 90.0F));
            PoseStack.Pose pose = poseStack.last();
            quad(pose.pose(), pose.normal(), vertices);
            poseStack.mulPose(Axis.XP.rotationDegrees(-i * 90.0F));
        }

        poseStack.popPose();
        // The base call gets 0xF000F0 instead of the world's packedLight, the same light value
        // every vertex uses.
        super.render(arrow, entityYaw, partialTicks, poseStack, buffers, 0xF000F0);
    }

    /**
     * One rectangle centred on the origin in the local XY plane, wound counter-clockwise as seen
     * from +Z, with v=0 on the top edge.
     */
    private static void quad(Matrix4f pose, Matrix3f normal, VertexConsumer vertices) {
        vertex(pose, normal, vertices, -1.5F, -0.42F, 0.0F, 0.0F, 1.0F);
        vertex(pose, normal, vertices, 1.5F, -0.42F, 0.0F, 1.0F, 1.0F);
        vertex(pose, normal, vertices, 1.5F, 0.42F, 0.0F, 1.0F, 0.0F);
        vertex(pose, normal, vertices, -1.5F, 0.42F, 0.0F, 0.0F, 0.0F);
    }

    private static void vertex(Matrix4f pose, Matrix3f normal, VertexConsumer vertices,
                               float x, float y, float z, float u, float v) {
        vertices.addVertex(pose, x, y, z)
                .setColor(255, 255, 255, 255)
                .setUv(u, v)
                .setOverlay(OverlayTexture.NO_OVERLAY)
                .setLight(0xF000F0)
                .setNormal(0.0F, 0.0F, 1.0F);
    }

    @Override
    public ResourceLocation getTextureLocation(MoonlightArrowProjectile arrow) {
        return TEXTURE;
    }
}
