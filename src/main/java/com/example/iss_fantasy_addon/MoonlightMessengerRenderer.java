/*
 * Draws the moonlight messenger with the zombie model at 1.35 times normal size and one fixed
 * texture.
 */
package com.example.iss_fantasy_addon;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.ZombieRenderer;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.monster.Zombie;

public final class MoonlightMessengerRenderer extends ZombieRenderer {
    private static final ResourceLocation TEXTURE =
            ResourceLocation.fromNamespaceAndPath("iss_fantasy_addon", "textures/entity/moonlight_messenger.png");

    public MoonlightMessengerRenderer(EntityRendererProvider.Context context) {
        super(context);
    }

    @Override
    protected void setupRotations(Zombie entity, PoseStack poseStack, float ageInTicks,
                                  float rotYaw, float partialTicks, float scale) {
        // Scaling before the base rotations means whatever the base adds to the pose here is
        // enlarged as well; the scale applies to every zombie this renderer draws.
        poseStack.scale(1.35F, 1.35F, 1.35F);
        super.setupRotations(entity, poseStack, ageInTicks, rotYaw, partialTicks, scale);
    }

    @Override
    public ResourceLocation getTextureLocation(Zombie entity) {
        return TEXTURE;
    }
}
