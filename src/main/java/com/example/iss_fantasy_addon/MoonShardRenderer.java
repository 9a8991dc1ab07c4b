/*
 * Client renderer that draws each MoonShardProjectile as three overlapping full-bright translucent
 * squares in one plane. The squares are turned 0°, 60° and 120° about that plane's normal, lined
 * up with the velocity and spun about the direction of travel. render builds the rotation from the
 * current velocity every frame and sends one 1.3-unit square per pass through quad and vertex. It
 * then restores the pose stack before calling the base renderer.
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

public final class MoonShardRenderer extends EntityRenderer<MoonShardProjectile> {
   private static final ResourceLocation TEXTURE = ResourceLocation.fromNamespaceAndPath("iss_fantasy_addon", "textures/entity/moon_shard.png");

   public MoonShardRenderer(EntityRendererProvider.Context context) {
      super(context);
   }

   @Override
   public void render(MoonShardProjectile shard, float entityYaw, float partialTick, PoseStack poseStack, MultiBufferSource buffer, int packedLight) {
      poseStack.pushPose();
      Vec3 velocity = shard.getDeltaMovement();
      // 57.295776 converts radians to degrees. Yaw is the negated atan2(z, x), so motion along +x
      // gives 0° and motion along +z gives −90°.
      float yaw = -((float)(Mth.atan2(velocity.z, velocity.x) * 57.295776));
      float horizontal = (float)Math.sqrt(velocity.x * velocity.x + velocity.z * velocity.z);
      // Pitch is the angle of vertical speed over horizontal speed, so a shard moving 1 up and 1
      // sideways tilts 45°. The rotation is about Z because, after the yaw, the travel direction
      // lies along local X.
      float pitch = (float)(Mth.atan2(velocity.y, horizontal) * 57.295776);
      poseStack.mulPose(Axis.YP.rotationDegrees(yaw));
      poseStack.mulPose(Axis.ZP.rotationDegrees(pitch));
      // Spins about the travel axis at 18° per tick, one full turn every 20 ticks. The angle uses
      // tickCount without partialTick, so the spin advances in whole-tick steps.
      poseStack.mulPose(Axis.XP.rotationDegrees(shard.tickCount * 18.0F));
      // After this scale, each 1.3-unit square is about 0.98 blocks across.
      poseStack.scale(0.75F, 0.75F, 0.75F);
      VertexConsumer vertexConsumer = buffer.getBuffer(RenderType.entityTranslucentEmissive(TEXTURE));

      for(int i = 0; i < 3; ++i) {
         // Angles 0, 60 and 120 degrees space the three squares evenly in the quad's XY plane,
         // forming one flat star-like shape.
         float angle = i * 60.0F;
         poseStack.mulPose(Axis.ZP.rotationDegrees(angle));
         PoseStack.Pose pose = poseStack.last();
         quad(pose.pose(), pose.normal(), vertexConsumer);
         // Undoes the turn right away, so each pass starts from the same base pose instead of
         // adding up to 0 + 60 + 120 degrees.
         poseStack.mulPose(Axis.ZP.rotationDegrees(-angle));
      }

      poseStack.popPose();
      // A fixed light value is passed to the base renderer in place of packedLight.
      super.render(shard, entityYaw, partialTick, poseStack, buffer, 15728880);
   }

   private static void quad(Matrix4f pose, Matrix3f normal, VertexConsumer vertexConsumer) {
      // Corners at ±0.65, with v = 1 on the lower edge. Four vertices are written per call, one
      // per quad corner.
      vertex(pose, normal, vertexConsumer, -0.65F, -0.65F, 0.0F, 0.0F, 1.0F);
      vertex(pose, normal, vertexConsumer, 0.65F, -0.65F, 0.0F, 1.0F, 1.0F);
      vertex(pose, normal, vertexConsumer, 0.65F, 0.65F, 0.0F, 1.0F, 0.0F);
      vertex(pose, normal, vertexConsumer, -0.65F, 0.65F, 0.0F, 0.0F, 0.0F);
   }

   private static void vertex(Matrix4f pose, Matrix3f normal, VertexConsumer vertexConsumer, float x, float y, float z, float u, float v) {
      // Fixed white colour, no overlay and a constant light. The normal is written as a constant
      // +Z.
      vertexConsumer.addVertex(pose, x, y, z).setColor(255, 255, 255, 255).setUv(u, v).setOverlay(OverlayTexture.NO_OVERLAY).setLight(15728880).setNormal(0.0F, 0.0F, 1.0F);
   }

   @Override
   public ResourceLocation getTextureLocation(MoonShardProjectile entity) {
      return TEXTURE;
   }
}
