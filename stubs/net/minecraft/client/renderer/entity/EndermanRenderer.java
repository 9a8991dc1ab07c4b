// Stand-in for Minecraft's net.minecraft.client.renderer.entity.EndermanRenderer (1.21.1).
package net.minecraft.client.renderer.entity;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.monster.EnderMan;

public class EndermanRenderer extends MobRenderer<EnderMan> {
    private static final ResourceLocation TEXTURE = ResourceLocation.withDefaultNamespace("textures/entity/enderman/enderman.png");

    /**
     * No model or layers; Minecraft's adds eye and carried-block layers.
     */
    public EndermanRenderer(EntityRendererProvider.Context context) {
        super(context, 0.5F);
    }

    @Override
    public ResourceLocation getTextureLocation(EnderMan entity) {
        return TEXTURE;
    }
}
