/*
 * Renders an entity with no model of its own. Only the base renderer's extras, such as a name tag,
 * are drawn, and the texture location exists because the base class requires one.
 */
package com.example.iss_fantasy_addon;

import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;

public final class InvisibleEntityRenderer extends EntityRenderer<Entity> {
    private static final ResourceLocation EMPTY =
            ResourceLocation.fromNamespaceAndPath("iss_fantasy_addon", "textures/entity/empty.png");

    public InvisibleEntityRenderer(EntityRendererProvider.Context context) {
        super(context);
    }

    @Override
    public ResourceLocation getTextureLocation(Entity entity) {
        return EMPTY;
    }
}
