/*
 * Draws the moon poisoned spider through GeckoLib with its own model, 20 percent larger than
 * normal and turned to follow the spider's surface normal.
 */
package com.example.iss_fantasy_addon;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import io.redspace.ironsspellbooks.api.util.Utils;
import io.redspace.ironsspellbooks.entity.mobs.ice_spider.IceSpiderEntity;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.world.phys.Vec3;

import org.joml.Vector3f;

import software.bernie.geckolib.cache.object.BakedGeoModel;
import software.bernie.geckolib.renderer.GeoEntityRenderer;

public final class MoonPoisonedSpiderRenderer extends GeoEntityRenderer<IceSpiderEntity> {
    public MoonPoisonedSpiderRenderer(EntityRendererProvider.Context context) {
        super(context, new MoonPoisonedSpiderModel());
    }

    @Override
    public void preRender(
            PoseStack poseStack,
            IceSpiderEntity animatable,
            BakedGeoModel model,
            MultiBufferSource bufferSource,
            VertexConsumer buffer,
            boolean isReRender,
            float partialTick,
            int packedLight,
            int packedOverlay,
            int color
    ) {
        // Scaling before super.preRender enlarges everything drawn afterwards in this pose.
        poseStack.scale(1.2F, 1.2F, 1.2F);
        super.preRender(poseStack, animatable, model, bufferSource, buffer, isReRender, partialTick, packedLight, packedOverlay, color);
        // Interpolating from lastNormal to normal by partialTick smooths the turn between ticks.
        // The rotation then maps the model's up axis onto that normal.
        Vec3 normal = Utils.lerp(partialTick, animatable.lastNormal, animatable.normal);
        poseStack.mulPose(Utils.rotationBetweenVectors(new Vector3f(0.0F, 1.0F, 0.0F), normal.toVector3f()));
    }

    @Override
    protected float getDeathMaxRotation(IceSpiderEntity entity) {
        // Lets the rotation while dying go as far as 180 degrees.
        return 180.0F;
    }
}
