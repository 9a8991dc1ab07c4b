// Stand-in for Minecraft's net.minecraft.client.renderer.entity.ZombieRenderer (1.21.1).
package net.minecraft.client.renderer.entity;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.monster.Zombie;

public class ZombieRenderer extends MobRenderer<Zombie> {
    private static final ResourceLocation TEXTURE = ResourceLocation.withDefaultNamespace("textures/entity/zombie/zombie.png");

    /**
     * This stub builds no zombie model or armor layers, unlike Minecraft's renderer.
     */
    public ZombieRenderer(EntityRendererProvider.Context context) {
        super(context, 0.5F);
    }

    @Override
    public ResourceLocation getTextureLocation(Zombie entity) {
        return TEXTURE;
    }
}
