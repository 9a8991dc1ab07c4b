// Stand-in for Minecraft's net.minecraft.client.renderer.entity.MobRenderer (1.21.1).
package net.minecraft.client.renderer.entity;

import net.minecraft.world.entity.Mob;

public abstract class MobRenderer<T extends Mob> extends LivingEntityRenderer<T> {
    /**
     * Takes no model argument, unlike Minecraft's constructor, and draws no leash.
     */
    protected MobRenderer(EntityRendererProvider.Context context, float shadowRadius) {
        super(context, shadowRadius);
    }
}
