/*
 * Draws the spell's sword as two crossed, full-bright, translucent textured quads standing on the
 * entity's origin. render scales their size and opacity from zero to full over the entity's first
 * three ticks of age, then emits both quads into one emissive buffer. quadX lies in the X–Y plane
 * and quadZ lies in the Z–Y plane, so the sprite stays visible from any horizontal angle. vertex
 * writes each corner with white colour, maximum light and no overlay.
 */
package com.example.iss_fantasy_addon;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;

import org.joml.Matrix3f;
import org.joml.Matrix4f;

public final class JudgmentSwordRenderer extends EntityRenderer<GiantSwordEntity> {
    private static final ResourceLocation TEXTURE = ResourceLocation.fromNamespaceAndPath("iss_fantasy_addon",
            "textures/entity/judgment_sword.png");

    public JudgmentSwordRenderer(EntityRendererProvider.Context context) {
        super(context);
    }

    @Override
    public void render(GiantSwordEntity entity, float yaw, float partialTick, PoseStack pose, MultiBufferSource buffer,
                       int packedLight) {
        float age = entity.tickCount + partialTick;
        // Grows in over the first three ticks
        float fade = Math.min(1.0f, age / 3.0f);
        // Half-width: each quad spans from -width to +width, so the full sword is 7.4 blocks wide.
        float width = 3.7f * fade;
        float height = 12.5f * fade;
        int alpha = Math.min(255, (int) (255.0f * fade));
        pose.pushPose();
        PoseStack.Pose current = pose.last();
        Matrix4f matrix = current.pose();
        Matrix3f normal = current.normal();
        VertexConsumer consumer = buffer.getBuffer(RenderType.entityTranslucentEmissive(TEXTURE));
        quadX(matrix, normal, consumer, width, height, alpha);
        quadZ(matrix, normal, consumer, width, height, alpha);
        pose.popPose();
        super.render(entity, yaw, partialTick, pose, buffer, packedLight);
    }

    private static void quadX(Matrix4f matrix, Matrix3f normal, VertexConsumer consumer, float width, float height,
                              int alpha) {
        // u runs from 0 on the negative side to 1 on the positive side, and v is 1 at y=0 and 0 at
        // the top, so the top of the texture lands at the tip of the quad.
        vertex(matrix, normal, consumer, -width, 0.0f, 0.0f, 0.0f, 1.0f, alpha, 0.0f, 0.0f, 1.0f);
        vertex(matrix, normal, consumer, width, 0.0f, 0.0f, 1.0f, 1.0f, alpha, 0.0f, 0.0f, 1.0f);
        vertex(matrix, normal, consumer, width, height, 0.0f, 1.0f, 0.0f, alpha, 0.0f, 0.0f, 1.0f);
        vertex(matrix, normal, consumer, -width, height, 0.0f, 0.0f, 0.0f, alpha, 0.0f, 0.0f, 1.0f);
    }

    private static void quadZ(Matrix4f matrix, Matrix3f normal, VertexConsumer consumer, float width, float height,
                              int alpha) {
        vertex(matrix, normal, consumer, 0.0f, 0.0f, -width, 0.0f, 1.0f, alpha, 1.0f, 0.0f, 0.0f);
        vertex(matrix, normal, consumer, 0.0f, height, -width, 0.0f, 0.0f, alpha, 1.0f, 0.0f, 0.0f);
        vertex(matrix, normal, consumer, 0.0f, height, width, 1.0f, 0.0f, alpha, 1.0f, 0.0f, 0.0f);
        vertex(matrix, normal, consumer, 0.0f, 0.0f, width, 1.0f, 1.0f, alpha, 1.0f, 0.0f, 0.0f);
    }

    private static void vertex(Matrix4f matrix, Matrix3f normal, VertexConsumer consumer, float x, float y, float z,
                               float u, float v, int alpha, float normalX, float normalY, float normalZ) {
        consumer.addVertex(matrix, x, y, z)
                .setColor(255, 255, 255, alpha)
                .setUv(u, v)
                .setOverlay(OverlayTexture.NO_OVERLAY)
                .setLight(0xF000F0)
                .setNormal(normalX, normalY, normalZ);
    }

    @Override
    public ResourceLocation getTextureLocation(GiantSwordEntity entity) {
        return TEXTURE;
    }
}
