// Stand-in for GeckoLib's software.bernie.geckolib.renderer.GeoArmorRenderer: renders a worn GeckoLib armor item with
// its model.
package software.bernie.geckolib.renderer;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;

import software.bernie.geckolib.animatable.GeoItem;
import software.bernie.geckolib.model.GeoModel;

/**
 * Draws nothing; GeckoLib's class extends HumanoidModel and renders the worn armor.
 */
public class GeoArmorRenderer<T extends Item & GeoItem> {
    protected final GeoModel<T> model;

    public GeoArmorRenderer(GeoModel<T> model) {
        this.model = model;
    }

    public GeoModel<T> getGeoModel() {
        return model;
    }

    public ResourceLocation getTextureLocation(T animatable) {
        return model.getTextureResource(animatable);
    }
}
