/*
 * Draws the judgment impact as a full-bright translucent ground square with two crossed upright
 * cards, animated from the entity's age. The square pops in over two ticks, pulses in radius and
 * fades out over its last seven ticks. The cards grow along with it and taper to transparent at
 * the top.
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

public final class JudgmentImpactRenderer extends EntityRenderer<JudgmentImpactEntity> {
    private static final ResourceLocation TEXTURE =
            ResourceLocation.fromNamespaceAndPath("iss_fantasy_addon", "textures/entity/judgment_impact.png");

    public JudgmentImpactRenderer(EntityRendererProvider.Context context) {
        super(context);
    }

    @Override
    public void render(JudgmentImpactEntity entity, float entityYaw, float partialTick, PoseStack poseStack, MultiBufferSource buffer, int packedLight) {
        // Adding the partial tick keeps growth and fade smooth between game ticks.
        float age = entity.tickCount + partialTick;
        float grow = Math.min(1.0F, age / 2.0F);
        // grow reaches 1 at age 2. fade stays capped at 1 until age 12 and falls to 0 at age 19.
        // At age 15.5, fade is 0.5 and alpha is 127.
        float fade = Math.min(1.0F, (19.0F - age) / 7.0F);
        int alpha = Math.max(0, Math.min(255, (int) (255.0F * grow * fade)));
        // The radius swings between 5.45 and 6.15 around 5.8, the half-width of the sword's damage
        // box.
        float radius = 5.8F + 0.35F * (float) Math.sin(age * 0.65F);

        poseStack.pushPose();
        PoseStack.Pose pose = poseStack.last();
        Matrix4f matrix = pose.pose();
        Matrix3f normals = pose.normal();
        VertexConsumer consumer = buffer.getBuffer(RenderType.entityTranslucentEmissive(TEXTURE));

        // One flat ground quad plus two vertical cross cards.
        horizontalQuad(matrix, normals, consumer, radius, 0.035F, alpha);
        // The cards start at zero size and reach 2.1 wide and 7 tall by age 2; 7 is also the
        // height of the damage box.
        float verticalWidth = 2.1F * grow;
        float verticalHeight = 7.0F * grow;
        verticalQuadX(matrix, normals, consumer, verticalWidth, verticalHeight, alpha / 2);
        verticalQuadZ(matrix, normals, consumer, verticalWidth, verticalHeight, alpha / 2);
        poseStack.popPose();
        super.render(entity, entityYaw, partialTick, poseStack, buffer, packedLight);
    }

    /**
     * The square is raised by the given y so it sits just above the entity's origin. The second
     * four vertices repeat it in reverse order with a downward normal, so it shows from both
     * sides.
     */
    private static void horizontalQuad(Matrix4f pose, Matrix3f normal, VertexConsumer consumer, float radius, float y, int alpha) {
        vertex(pose, normal, consumer, -radius, y, -radius, 0, 0, alpha, 0, 1, 0);
        vertex(pose, normal, consumer, -radius, y, radius, 0, 1, alpha, 0, 1, 0);
        vertex(pose, normal, consumer, radius, y, radius, 1, 1, alpha, 0, 1, 0);
        vertex(pose, normal, consumer, radius, y, -radius, 1, 0, alpha, 0, 1, 0);

        vertex(pose, normal, consumer, radius, y, -radius, 1, 0, alpha, 0, -1, 0);
        vertex(pose, normal, consumer, radius, y, radius, 1, 1, alpha, 0, -1, 0);
        vertex(pose, normal, consumer, -radius, y, radius, 0, 1, alpha, 0, -1, 0);
        vertex(pose, normal, consumer, -radius, y, -radius, 0, 0, alpha, 0, -1, 0);
    }

    /**
     * Builds a trapezoid in the XY plane: full width at the base and 18% of it at the top. The top
     * vertices have alpha 0 so the card fades upward, and the reversed second face makes it
     * two-sided.
     */
    private static void verticalQuadX(Matrix4f pose, Matrix3f normal, VertexConsumer consumer, float width, float height, int alpha) {
        vertex(pose, normal, consumer, -width, 0, 0, 0, 1, alpha, 0, 0, 1);
        vertex(pose, normal, consumer, width, 0, 0, 1, 1, alpha, 0, 0, 1);
        vertex(pose, normal, consumer, width * 0.18F, height, 0, 1, 0, 0, 0, 0, 1);
        vertex(pose, normal, consumer, -width * 0.18F, height, 0, 0, 0, 0, 0, 0, 1);

        vertex(pose, normal, consumer, -width * 0.18F, height, 0, 0, 0, 0, 0, 0, -1);
        vertex(pose, normal, consumer, width * 0.18F, height, 0, 1, 0, 0, 0, 0, -1);
        vertex(pose, normal, consumer, width, 0, 0, 1, 1, alpha, 0, 0, -1);
        vertex(pose, normal, consumer, -width, 0, 0, 0, 1, alpha, 0, 0, -1);
    }

    /**
     * The same tapered card, turned into the ZY plane so it crosses the X card at the centre.
     */
    private static void verticalQuadZ(Matrix4f pose, Matrix3f normal, VertexConsumer consumer, float width, float height, int alpha) {
        vertex(pose, normal, consumer, 0, 0, -width, 0, 1, alpha, 1, 0, 0);
        vertex(pose, normal, consumer, 0, height, -width * 0.18F, 0, 0, 0, 1, 0, 0);
        vertex(pose, normal, consumer, 0, height, width * 0.18F, 1, 0, 0, 1, 0, 0);
        vertex(pose, normal, consumer, 0, 0, width, 1, 1, alpha, 1, 0, 0);

        vertex(pose, normal, consumer, 0, 0, width, 1, 1, alpha, -1, 0, 0);
        vertex(pose, normal, consumer, 0, height, width * 0.18F, 1, 0, 0, -1, 0, 0);
        vertex(pose, normal, consumer, 0, height, -width * 0.18F, 0, 0, 0, -1, 0, 0);
        vertex(pose, normal, consumer, 0, 0, -width, 0, 1, alpha, -1, 0, 0);
    }

    /**
     * A white tint leaves the texture colours unchanged. 0xF000F0 is full block and sky light, so
     * the effect is drawn at full brightness regardless of its surroundings.
     */
    private static void vertex(Matrix4f pose, Matrix3f normal, VertexConsumer consumer, float x, float y, float z, float u, float v, int alpha, float nx, float ny, float nz) {
        consumer.addVertex(pose, x, y, z)
                .setColor(255, 255, 255, alpha)
                .setUv(u, v)
                .setOverlay(OverlayTexture.NO_OVERLAY)
                .setLight(0xF000F0)
                .setNormal(nx, ny, nz);
    }

    @Override
    public ResourceLocation getTextureLocation(JudgmentImpactEntity entity) {
        return TEXTURE;
    }
}
