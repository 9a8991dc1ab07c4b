// Stand-in for GeckoLib's software.bernie.geckolib.animation.AnimatableManager: takes an animatable's controllers.
// Playing them is the renderer's work, which is not rebuilt.
package software.bernie.geckolib.animation;

import software.bernie.geckolib.animatable.GeoAnimatable;

public class AnimatableManager<T extends GeoAnimatable> {
    public static final class ControllerRegistrar {
        public ControllerRegistrar add(AnimationController<?>... controllers) {
            return this;
        }
    }
}
