// Stand-in for GeckoLib's software.bernie.geckolib.animation.AnimationController: a named controller that picks the
// animation to play each frame.
package software.bernie.geckolib.animation;

import java.util.function.Function;

import software.bernie.geckolib.animatable.GeoAnimatable;

public class AnimationController<T extends GeoAnimatable> {
    private final T animatable;
    private final String name;
    private final Function<T, String> animationPicker;

    public AnimationController(T animatable, String name, Function<T, String> animationPicker) {
        this.animatable = animatable;
        this.name = name;
        this.animationPicker = animationPicker;
    }

    public String getName() {
        return name;
    }

    /** The animation this controller plays for the animatable now. */
    public String currentAnimation() {
        return animationPicker.apply(animatable);
    }
}
