/*
 * Draws a short-lived beam entity as translucent, full-bright quads in the entity's local frame,
 * whose origin is the beam start. render reads the beam offset, skips beams that are too short,
 * and picks a look from the entity's flags. A punishment beam gets a two-layer cylinder, a
 * spinning sigil square, two spirals and three rings. An ender beam gets a purple two-layer
 * cylinder, and any other beam a single white cylinder. Every shape helper ends in vertex, which
 * fixes overlay, full light and normal, and the animated parts share one time value built from
 * tickCount plus partialTick.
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

public final class MoonLaserRenderer extends EntityRenderer<MoonLaserVisualEntity> {
    private static final ResourceLocation TEXTURE = ResourceLocation.fromNamespaceAndPath("iss_fantasy_addon", "textures/entity/moon_laser.png");
    private static final ResourceLocation PUNISHMENT_SIGIL = ResourceLocation.fromNamespaceAndPath("iss_fantasy_addon", "textures/entity/moon_punishment_sigil.png");
    /**
     * Slices around the beam; each slice emits twelve vertices (one side quad and two cap quads),
     * so 24 slices give 288 vertices per cylinder.
     */
    private static final int CYLINDER_SEGMENTS = 24;

    public MoonLaserRenderer(EntityRendererProvider.Context context) {
        super(context);
    }

    @Override
    public void render(MoonLaserVisualEntity entity, float entityYaw, float partialTick, PoseStack poseStack, MultiBufferSource bufferSource, int packedLight) {
        Vec3 beam = entity.getBeam();
        float length = (float)beam.length();
        // cylinder divides by length to get a unit direction, so a zero-length beam would give NaN
        // vertices; anything at or under 0.01 blocks is simply not drawn.
        if (length <= 0.01F) {
            return;
        }
        poseStack.pushPose();
        // One matrix and normal pair is shared by every shape, so all geometry is placed relative
        // to the entity position.
        PoseStack.Pose pose = poseStack.last();
        Matrix4f matrix = pose.pose();
        Matrix3f normal = pose.normal();
        VertexConsumer consumer = bufferSource.getBuffer(RenderType.entityTranslucentEmissive(TEXTURE));
        if (entity.isPunishment()) {
            // The wider, fainter shell (alpha 150) is emitted before the narrow bright core (alpha
            // 255), giving a glow around a solid centre.
            cylinder(matrix, normal, consumer, beam, length, 1.30F, 126, 94, 255, 150);
            cylinder(matrix, normal, consumer, beam, length, 0.62F, 205, 250, 255, 255);
            // Time in ticks including the fraction since the last tick, so rotations move smoothly
            // between ticks.
            float time = entity.tickCount + partialTick;
            VertexConsumer sigilConsumer = bufferSource.getBuffer(RenderType.entityTranslucentEmissive(PUNISHMENT_SIGIL));
            // A flat square 9.2 blocks across (4.6 is its half-width) just above the start,
            // turning 0.16 radians per tick.
            magicSeal(matrix, normal, sigilConsumer, 4.6F, 0.035F, time * 0.16F);
            // Asking for the sigil's buffer ended the laser batch, so the laser buffer is asked
            // for again before the spiral and rings.
            consumer = bufferSource.getBuffer(RenderType.entityTranslucentEmissive(TEXTURE));
            // The spirals run along local +y rather than along the beam, and stop after 18 blocks
            // even for a 30-block beam.
            float shortLength = Math.min(length, 18.0F);
            spiral(matrix, normal, consumer, shortLength, time, 0.0F);
            // The second spiral is offset by half a turn, so the two ribbons wind opposite each
            // other.
            spiral(matrix, normal, consumer, shortLength, time, (float)Math.PI);
            // Rings sit at heights 2.4, 7.2 and 11.4, each narrower than the one below, and the
            // middle one turns the other way.
            moonRing(matrix, normal, consumer, 3.10F, 3.80F, 2.40F, time * 0.07F);
            moonRing(matrix, normal, consumer, 2.40F, 3.00F, 7.20F, -time * 0.09F);
            moonRing(matrix, normal, consumer, 1.90F, 2.50F, 11.40F, time * 0.12F);
        } else if (entity.isEnderBeam()) {
            cylinder(matrix, normal, consumer, beam, length, 0.46F, 103, 25, 211, 210);
            cylinder(matrix, normal, consumer, beam, length, 0.22F, 224, 174, 255, 255);
        } else {
            cylinder(matrix, normal, consumer, beam, length, 0.50F, 255, 255, 255, 245);
        }
        poseStack.popPose();
        // Called after popPose so the base renderer gets the stack back unchanged.
        super.render(entity, entityYaw, partialTick, poseStack, bufferSource, packedLight);
    }

    /**
     * Emits one quad mapping the whole sigil texture onto a square of half-width size at height y,
     * rotated about the vertical axis by angle; with angle 0 the corners sit at plus or minus size
     * on x and z.
     */
    private static void magicSeal(Matrix4f matrix, Matrix3f normal, VertexConsumer consumer, float size, float y, float angle) {
        float cos = (float)Math.cos(angle);
        float sin = (float)Math.sin(angle);
        rotatedVertex(matrix, normal, consumer, -size, -size, y, cos, sin, 0.0F, 0.0F);
        rotatedVertex(matrix, normal, consumer, -size, size, y, cos, sin, 0.0F, 1.0F);
        rotatedVertex(matrix, normal, consumer, size, size, y, cos, sin, 1.0F, 1.0F);
        rotatedVertex(matrix, normal, consumer, size, -size, y, cos, sin, 1.0F, 0.0F);
    }

    /**
     * Standard 2D rotation in the horizontal plane, taking the angle as its precomputed cos and
     * sin; note the argument order x, z, y. Every sigil vertex is white, alpha 245, with an upward
     * normal.
     */
    private static void rotatedVertex(Matrix4f matrix, Matrix3f normal, VertexConsumer consumer, float x, float z, float y, float cos, float sin, float u, float v) {
        float rx = x * cos - z * sin;
        float rz = x * sin + z * cos;
        vertex(matrix, normal, consumer, rx, y, rz, u, v, 255, 255, 255, 245, 0.0F, 1.0F, 0.0F);
    }

    /**
     * Builds a ribbon of 36 quads that winds around local y from height 0.16 up to 0.16 plus
     * length, 0.32 blocks wide, turning as time advances. Each quad fades from light blue at its
     * lower edge to violet at its upper edge.
     */
    private static void spiral(Matrix4f matrix, Matrix3f normal, VertexConsumer consumer, float length, float time, float phase) {
        int segments = 36;
        float thickness = 0.16F;
        for (int index = 0; index < segments; index++) {
            // Fractions along the ribbon for this quad's lower and upper edges; index 0 gives 0
            // and 1/36.
            float a = index / (float)segments;
            float b = (index + 1) / (float)segments;
            // The full ribbon sweeps 6π, three turns, so each quad advances 30 degrees; time adds
            // 0.24 radians per tick of spin.
            float angleA = phase + time * 0.24F + a * (float)Math.PI * 6.0F;
            float angleB = phase + time * 0.24F + b * (float)Math.PI * 6.0F;
            // The radius wobbles between 1.57 and 1.93 along the ribbon and over time.
            float radiusA = 1.75F + 0.18F * (float)Math.sin(time * 0.40F + a * 8.0F);
            float radiusB = 1.75F + 0.18F * (float)Math.sin(time * 0.40F + b * 8.0F);
            float yA = 0.16F + a * length;
            float yB = 0.16F + b * length;
            // The inner and outer edges sit thickness inside and outside the wobbling radius.
            float ax0 = (radiusA - thickness) * (float)Math.cos(angleA);
            float az0 = (radiusA - thickness) * (float)Math.sin(angleA);
            float ax1 = (radiusA + thickness) * (float)Math.cos(angleA);
            float az1 = (radiusA + thickness) * (float)Math.sin(angleA);
            float bx0 = (radiusB - thickness) * (float)Math.cos(angleB);
            float bz0 = (radiusB - thickness) * (float)Math.sin(angleB);
            float bx1 = (radiusB + thickness) * (float)Math.cos(angleB);
            float bz1 = (radiusB + thickness) * (float)Math.sin(angleB);
            vertex(matrix, normal, consumer, ax0, yA, az0, 0.0F, a, 145, 220, 255, 210, 0.0F, 1.0F, 0.0F);
            vertex(matrix, normal, consumer, ax1, yA, az1, 1.0F, a, 145, 220, 255, 210, 0.0F, 1.0F, 0.0F);
            vertex(matrix, normal, consumer, bx1, yB, bz1, 1.0F, b, 200, 120, 255, 210, 0.0F, 1.0F, 0.0F);
            vertex(matrix, normal, consumer, bx0, yB, bz0, 0.0F, b, 200, 120, 255, 210, 0.0F, 1.0F, 0.0F);
        }
    }

    /**
     * Emits a flat ring between inner and outer radius at height y, as 32 quads of 11.25 degrees
     * each, turned by angleOffset; the inner edge is violet at alpha 190 and the outer edge cyan
     * at alpha 220.
     */
    private static void moonRing(Matrix4f matrix, Matrix3f normal, VertexConsumer consumer, float inner, float outer, float y, float angleOffset) {
        int segments = 32;
        for (int index = 0; index < segments; index++) {
            float angleA = angleOffset + (float)(Math.PI * 2.0D * index / segments);
            float angleB = angleOffset + (float)(Math.PI * 2.0D * (index + 1) / segments);
            float cosA = (float)Math.cos(angleA);
            float sinA = (float)Math.sin(angleA);
            float cosB = (float)Math.cos(angleB);
            float sinB = (float)Math.sin(angleB);
            vertex(matrix, normal, consumer, inner * cosA, y, inner * sinA, 0.0F, 0.0F, 170, 120, 255, 190, 0.0F, 1.0F, 0.0F);
            vertex(matrix, normal, consumer, outer * cosA, y, outer * sinA, 1.0F, 0.0F, 120, 230, 255, 220, 0.0F, 1.0F, 0.0F);
            vertex(matrix, normal, consumer, outer * cosB, y, outer * sinB, 1.0F, 1.0F, 120, 230, 255, 220, 0.0F, 1.0F, 0.0F);
            vertex(matrix, normal, consumer, inner * cosB, y, inner * sinB, 0.0F, 1.0F, 170, 120, 255, 190, 0.0F, 1.0F, 0.0F);
        }
    }

    /**
     * Sweeps a closed tube from the origin to beam. It builds two unit axes perpendicular to the
     * beam and walks around them, emitting the side wall plus a wedge of each end cap for every
     * slice. Callers must pass length as beam's length, and it must be above zero.
     */
    private static void cylinder(Matrix4f matrix, Matrix3f normal, VertexConsumer consumer, Vec3 beam, float length, float radius, int red, int green, int blue, int alpha) {
        float directionX = (float)(beam.x / length);
        float directionY = (float)(beam.y / length);
        float directionZ = (float)(beam.z / length);
        // Pick a helper axis perpendicular to the beam, avoiding the degenerate case of a near-vertical beam
        float helperX;
        float helperY;
        float helperZ;
        // Off-vertical, helper is (-dz, 0, dx), whose dot product with the direction is zero and
        // whose length is at least about 0.14. Near-vertical beams use (0, dz, -dy) instead, whose
        // length is at least 0.99, so the division below never gets close to zero.
        if (Math.abs(directionY) < 0.99F) {
            helperX = -directionZ;
            helperY = 0.0F;
            helperZ = directionX;
        } else {
            helperX = 0.0F;
            helperY = directionZ;
            helperZ = -directionY;
        }
        float helperLength = (float)Math.sqrt(helperX * helperX + helperY * helperY + helperZ * helperZ);
        helperX /= helperLength;
        helperY /= helperLength;
        helperZ /= helperLength;
        // The cross product of two perpendicular unit vectors, so side is already unit length and
        // completes the frame.
        float sideX = directionY * helperZ - directionZ * helperY;
        float sideY = directionZ * helperX - directionX * helperZ;
        float sideZ = directionX * helperY - directionY * helperX;
        for (int index = 0; index < CYLINDER_SEGMENTS; index++) {
            double a0 = Math.PI * 2.0D * index / CYLINDER_SEGMENTS;
            double a1 = Math.PI * 2.0D * (index + 1) / CYLINDER_SEGMENTS;
            float cos0 = (float)Math.cos(a0);
            float sin0 = (float)Math.sin(a0);
            float cos1 = (float)Math.cos(a1);
            float sin1 = (float)Math.sin(a1);
            // Rim offset is radius times (helper cos + side sin); dividing it by radius below
            // gives the outward unit normal.
            float x0 = (helperX * cos0 + sideX * sin0) * radius;
            float y0 = (helperY * cos0 + sideY * sin0) * radius;
            float z0 = (helperZ * cos0 + sideZ * sin0) * radius;
            float x1 = (helperX * cos1 + sideX * sin1) * radius;
            float y1 = (helperY * cos1 + sideY * sin1) * radius;
            float z1 = (helperZ * cos1 + sideZ * sin1) * radius;
            // The end point equals the full beam offset and is the same for every slice.
            float ex0 = directionX * length;
            float ey0 = directionY * length;
            float ez0 = directionZ * length;
            // These fractions go into the v coordinate, so v wraps around the tube while u runs 0
            // at the start to 1 at the end.
            float u0 = index / (float)CYLINDER_SEGMENTS;
            float u1 = (index + 1) / (float)CYLINDER_SEGMENTS;
            vertex(matrix, normal, consumer, x0, y0, z0, 0.0F, u0, red, green, blue, alpha, x0 / radius, y0 / radius, z0 / radius);
            vertex(matrix, normal, consumer, ex0 + x0, ey0 + y0, ez0 + z0, 1.0F, u0, red, green, blue, alpha, x0 / radius, y0 / radius, z0 / radius);
            vertex(matrix, normal, consumer, ex0 + x1, ey0 + y1, ez0 + z1, 1.0F, u1, red, green, blue, alpha, x1 / radius, y1 / radius, z1 / radius);
            vertex(matrix, normal, consumer, x1, y1, z1, 0.0F, u1, red, green, blue, alpha, x1 / radius, y1 / radius, z1 / radius);
            // Start cap
            vertex(matrix, normal, consumer, 0.0F, 0.0F, 0.0F, 0.5F, 0.5F, red, green, blue, alpha, -directionX, -directionY, -directionZ);
            // Each cap wedge repeats the centre vertex, so the quad collapses to a triangle. The
            // start cap lists its rim points in the opposite order to the end cap, since the two
            // faces look opposite ways.
            vertex(matrix, normal, consumer, x1, y1, z1, 0.5F + cos1 * 0.5F, 0.5F + sin1 * 0.5F, red, green, blue, alpha, -directionX, -directionY, -directionZ);
            vertex(matrix, normal, consumer, x0, y0, z0, 0.5F + cos0 * 0.5F, 0.5F + sin0 * 0.5F, red, green, blue, alpha, -directionX, -directionY, -directionZ);
            vertex(matrix, normal, consumer, 0.0F, 0.0F, 0.0F, 0.5F, 0.5F, red, green, blue, alpha, -directionX, -directionY, -directionZ);
            // End cap
            vertex(matrix, normal, consumer, ex0, ey0, ez0, 0.5F, 0.5F, red, green, blue, alpha, directionX, directionY, directionZ);
            vertex(matrix, normal, consumer, ex0 + x0, ey0 + y0, ez0 + z0, 0.5F + cos0 * 0.5F, 0.5F + sin0 * 0.5F, red, green, blue, alpha, directionX, directionY, directionZ);
            vertex(matrix, normal, consumer, ex0 + x1, ey0 + y1, ez0 + z1, 0.5F + cos1 * 0.5F, 0.5F + sin1 * 0.5F, red, green, blue, alpha, directionX, directionY, directionZ);
            vertex(matrix, normal, consumer, ex0, ey0, ez0, 0.5F, 0.5F, red, green, blue, alpha, directionX, directionY, directionZ);
        }
    }

    private static void vertex(Matrix4f matrix, Matrix3f normal, VertexConsumer consumer, float x, float y, float z, float u, float v, int red, int green, int blue, int alpha, float nx, float ny, float nz) {
        // 15728880 is the packed full-bright light value, so the beam ignores world lighting.
        consumer.addVertex(matrix, x, y, z).setColor(red, green, blue, alpha).setUv(u, v).setOverlay(OverlayTexture.NO_OVERLAY).setLight(15728880).setNormal(nx, ny, nz);
    }

    @Override
    public ResourceLocation getTextureLocation(MoonLaserVisualEntity entity) {
        // Used by the entity renderer base; the sigil's own texture is requested directly in
        // render.
        return TEXTURE;
    }
}
