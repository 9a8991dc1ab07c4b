/*
 * Supplies the GeckoLib resources for MoonBelieverArmorItem. The geometry and animation come from
 * the irons_spellbooks namespace, namely its netherite armor model and wizard armor animation. The
 * texture is this mod's moon_pioneer image. Each method builds a new ResourceLocation on every
 * call and ignores its item argument, so every piece uses the same assets.
 */
package com.example.iss_fantasy_addon;

import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.model.GeoModel;

public final class MoonBelieverArmorModel extends GeoModel<MoonBelieverArmorItem> {
    @Override
    public ResourceLocation getModelResource(MoonBelieverArmorItem animatable) {
        return ResourceLocation.fromNamespaceAndPath(
                "irons_spellbooks",
                "geo/netherite_armor.geo.json"
        );
    }

    @Override
    public ResourceLocation getTextureResource(MoonBelieverArmorItem animatable) {
        return ResourceLocation.fromNamespaceAndPath(
                "iss_fantasy_addon",
                "textures/models/armor/moon_pioneer.png"
        );
    }

    @Override
    public ResourceLocation getAnimationResource(MoonBelieverArmorItem animatable) {
        return ResourceLocation.fromNamespaceAndPath(
                "irons_spellbooks",
                "animations/wizard_armor_animation.json"
        );
    }
}
