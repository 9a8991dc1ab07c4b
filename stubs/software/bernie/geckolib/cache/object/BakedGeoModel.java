// Stand-in for GeckoLib's software.bernie.geckolib.cache.object.BakedGeoModel: the loaded geometry (here only its id;
// the stand-in reads no model files).
package software.bernie.geckolib.cache.object;

import net.minecraft.resources.ResourceLocation;

public record BakedGeoModel(ResourceLocation id) {
}
