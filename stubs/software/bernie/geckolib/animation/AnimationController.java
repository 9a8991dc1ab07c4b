// Stand-in for GeckoLib's software.bernie.geckolib.animation.AnimationController: a named controller that picks the
// animation to play each frame. Playing it is the renderer's work, which is not rebuilt.
package software.bernie.geckolib.animation;

import java.util.function.Function;

import software.bernie.geckolib.animatable.GeoAnimatable;

public class AnimationController<T extends GeoAnimatable> {
    public AnimationController(T animatable, String name, Function<T, String> animationPicker) {
    }
}
