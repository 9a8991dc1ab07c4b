// Stand-in for Fantasy Armor's net.kenddie.fantasyarmor.item.armor.FAArmorItem: a GeckoLib armor piece of a set, with
// the set's durability; on the client it renders with the armor renderer createArmorRenderer gives (made once).
package net.kenddie.fantasyarmor.item.armor;

import java.util.function.Supplier;

import net.kenddie.fantasyarmor.shared.armor.FAArmorAttributes;
import net.kenddie.fantasyarmor.shared.armor.FAArmorSet;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ArmorItem;

import software.bernie.geckolib.animatable.GeoItem;
import software.bernie.geckolib.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.animation.AnimatableManager;
import software.bernie.geckolib.model.GeoModel;
import software.bernie.geckolib.renderer.GeoArmorRenderer;
import software.bernie.geckolib.util.GeckoLibUtil;

public class FAArmorItem extends ArmorItem implements GeoItem {
    private final AnimatableInstanceCache cache = GeckoLibUtil.createInstanceCache(this);
    private final FAArmorSet set;
    private final Supplier<FAArmorAttributes> attributes;
    private GeoArmorRenderer<? extends FAArmorItem> renderer;

    public FAArmorItem(FAArmorSet set, Type type, Supplier<FAArmorAttributes> attributes, Properties properties) {
        super(set.material(), type, properties.durability(type.getDurability(set.durabilityMultiplier())));
        this.set = set;
        this.attributes = attributes;
    }

    public FAArmorAttributes getAttributes() {
        return attributes.get();
    }

    protected GeoArmorRenderer<? extends FAArmorItem> createArmorRenderer() {
        return new GeoArmorRenderer<>(new GeoModel<FAArmorItem>() {
            @Override
            public ResourceLocation getModelResource(FAArmorItem animatable) {
                return ResourceLocation.fromNamespaceAndPath("fantasy_armor", "geo/" + set.name() + ".geo.json");
            }

            @Override
            public ResourceLocation getTextureResource(FAArmorItem animatable) {
                return ResourceLocation.fromNamespaceAndPath("fantasy_armor", "textures/armor/" + set.name() + ".png");
            }

            @Override
            public ResourceLocation getAnimationResource(FAArmorItem animatable) {
                return ResourceLocation.fromNamespaceAndPath("fantasy_armor", "animations/" + set.name() + ".animation.json");
            }
        });
    }

    /** The client's armor renderer for this item, created on first use. */
    public GeoArmorRenderer<? extends FAArmorItem> getArmorRenderer() {
        if (renderer == null) {
            renderer = createArmorRenderer();
        }
        return renderer;
    }

    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {
    }

    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() {
        return cache;
    }
}
