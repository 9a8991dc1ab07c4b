// Stand-in for Minecraft's net.minecraft.client.renderer.entity.PiglinRenderer (1.21.1): its model comes from the
// given layer (the stand-in has no model geometry).
package net.minecraft.client.renderer.entity;

import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Mob;

public class PiglinRenderer extends MobRenderer<Mob> {
    private final ModelLayerLocation layer;

    public PiglinRenderer(EntityRendererProvider.Context context, ModelLayerLocation layer, ModelLayerLocation innerArmor,
                          ModelLayerLocation outerArmor, boolean noRightEar) {
        super(context, 0.5F);
        this.layer = layer;
    }

    @Override
    public ResourceLocation getTextureLocation(Mob entity) {
        return ResourceLocation.withDefaultNamespace("textures/entity/piglin/" + layer.model().getPath() + ".png");
    }
}
