/*
 * Draws the star trident projectile as one flat, full-bright textured quad whose long axis follows
 * the projectile's current motion. render pushes a pose, turns and scales it, writes four corners
 * through quad and vertex into a translucent emissive buffer, and pops the pose before the base
 * renderer runs.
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
import net.minecraft.world.phys.Vec3;

import org.joml.Matrix3f;
import org.joml.Matrix4f;
import org.joml.Quaternionf;

public final class StarTridentRenderer extends EntityRenderer<StarTridentProjectile> {
    private static final ResourceLocation TEXTURE = ResourceLocation.fromNamespaceAndPath("iss_fantasy_addon", "textures/entity/star_trident.png");

    public StarTridentRenderer(EntityRendererProvider.Context context) {
        super(context);
    }

    @Override
    public void render(StarTridentProjectile trident, float entityYaw, float partialTicks, PoseStack poseStack,
                       MultiBufferSource bufferSource, int packedLight) {
        poseStack.pushPose();
        Vec3 motion = trident.getDeltaMovement();
        // Below this length the motion gives no usable direction, so a trident at rest keeps the
        // unturned pose with its length along +Y instead of normalizing a near-zero vector.
        if (motion.length() > 0.00001D) {
            Vec3 direction = motion.normalize();
            // rotationTo turns the quad's local +Y axis onto the unit motion direction; for motion
            // straight down, (0, -1, 0), the quad is flipped end over end.
            Quaternionf rotation = new Quaternionf().rotationTo(0.0F, 1.0F, 0.0F,
                    (float) direction.x, (float) direction.y, (float) direction.z);
            poseStack.mulPose(rotation);
        }
        // A uniform 2.4 scale turns the 0.36 by 2.6 quad into about 0.86 by 6.24 blocks.
        poseStack.scale(2.4F, 2.4F, 2.4F);

        VertexConsumer consumer = bufferSource.getBuffer(RenderType.entityTranslucentEmissive(TEXTURE));
        PoseStack.Pose pose = poseStack.last();
        quad(pose.pose(), pose.normal(), consumer);

        poseStack.popPose();
        // The base call gets the same full-bright value as the quad, not the world light passed in
        // as packedLight.
        super.render(trident, entityYaw, partialTicks, poseStack, bufferSource, 0xF000F0);
    }

    /**
     * Corners run counter-clockwise from the bottom left, with v = 1 at the bottom, so the top row
     * of the texture lands at the tip at y = +1.3.
     */
    private static void quad(Matrix4f pose, Matrix3f normal, VertexConsumer consumer) {
        vertex(pose, normal, consumer, -0.18F, -1.3F, 0.0F, 0.0F, 1.0F);
        vertex(pose, normal, consumer, 0.18F, -1.3F, 0.0F, 1.0F, 1.0F);
        vertex(pose, normal, consumer, 0.18F, 1.3F, 0.0F, 1.0F, 0.0F);
        vertex(pose, normal, consumer, -0.18F, 1.3F, 0.0F, 0.0F, 0.0F);
    }

    /**
     * Each corner is opaque white so the texture's own colours show unchanged, with no overlay
     * tint, full-bright light and a fixed +Z normal.
     */
    private static void vertex(Matrix4f pose, Matrix3f normal, VertexConsumer consumer,
                               float x, float y, float z, float u, float v) {
        consumer.addVertex(pose, x, y, z)
                .setColor(255, 255, 255, 255)
                .setUv(u, v)
                .setOverlay(OverlayTexture.NO_OVERLAY)
                .setLight(0xF000F0)
                .setNormal(0.0F, 0.0F, 1.0F);
    }

    @Override
    public ResourceLocation getTextureLocation(StarTridentProjectile trident) {
        return TEXTURE;
    }
}
