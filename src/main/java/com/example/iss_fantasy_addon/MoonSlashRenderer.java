/*
 * Client renderer that draws a MoonSlashProjectile as three stacked, horizontal, full-bright
 * translucent quads, turned toward the horizontal direction of travel. render rotates by yaw only,
 * scales the quads down, sends them through vertex, and then pops the pose before calling the base
 * renderer with the incoming light.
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

public final class MoonSlashRenderer extends EntityRenderer<MoonSlashProjectile> {
   private static final ResourceLocation TEXTURE = ResourceLocation.fromNamespaceAndPath("iss_fantasy_addon", "textures/entity/moon_slash.png");

   public MoonSlashRenderer(EntityRendererProvider.Context context) {
      super(context);
   }

   @Override
   public void render(MoonSlashProjectile slash, float entityYaw, float partialTick, PoseStack poseStack, MultiBufferSource buffer, int packedLight) {
      poseStack.pushPose();
      Vec3 motion = slash.getDeltaMovement();
      // The same radians-to-degrees yaw as the shard renderer, but with no pitch, so a slash
      // moving up or down still renders flat.
      float yaw = -((float)(Mth.atan2(motion.z, motion.x) * 180.0D / (float)Math.PI));
      poseStack.mulPose(Axis.YP.rotationDegrees(yaw));
      // At 0.18, each 24 by 12 unit quad becomes about 4.3 by 2.2 blocks.
      poseStack.scale(0.18F, 0.18F, 0.18F);
      PoseStack.Pose pose = poseStack.last();
      Matrix4f matrix = pose.pose();
      Matrix3f normal = pose.normal();
      VertexConsumer vertexConsumer = buffer.getBuffer(RenderType.entityTranslucentEmissive(TEXTURE));

      // offset −1, 0 and 1 put the layers at y = −0.35, 0 and 0.35 before scaling, about 0.06
      // blocks apart after it, which gives the slash some thickness.
      for(int offset = -1; offset <= 1; ++offset) {
         float y = offset * 0.35F;
         // The long side runs along X, which the yaw turns toward the travel direction. The four
         // corners are written in order around each quad.
         vertex(matrix, normal, vertexConsumer, -12.0F, y, -6.0F, 0.0F, 0.0F);
         vertex(matrix, normal, vertexConsumer, 12.0F, y, -6.0F, 1.0F, 0.0F);
         vertex(matrix, normal, vertexConsumer, 12.0F, y, 6.0F, 1.0F, 1.0F);
         vertex(matrix, normal, vertexConsumer, -12.0F, y, 6.0F, 0.0F, 1.0F);
      }

      poseStack.popPose();
      super.render(slash, entityYaw, partialTick, poseStack, buffer, packedLight);
   }

   private static void vertex(Matrix4f pose, Matrix3f normal, VertexConsumer vertexConsumer, float x, float y, float z, float u, float v) {
      // The normal is a constant +Y, matching the horizontal planes of the quads.
      vertexConsumer.addVertex(pose, x, y, z).setColor(255, 255, 255, 255).setUv(u, v).setOverlay(OverlayTexture.NO_OVERLAY).setLight(15728880).setNormal(0.0F, 1.0F, 0.0F);
   }

   @Override
   public ResourceLocation getTextureLocation(MoonSlashProjectile entity) {
      return TEXTURE;
   }
}
