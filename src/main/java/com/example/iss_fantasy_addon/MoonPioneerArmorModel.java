/*
 * Supplies GeckoLib resources for the moon pioneer armor: the geometry and animation come from the
 * irons_spellbooks namespace, and the texture comes from this mod.
 */
package com.example.iss_fantasy_addon;

import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.model.GeoModel;

public final class MoonPioneerArmorModel extends GeoModel<MoonPioneerArmorItem> {
    @Override
    public ResourceLocation getModelResource(MoonPioneerArmorItem animatable) {
        return ResourceLocation.fromNamespaceAndPath("irons_spellbooks", "geo/netherite_armor.geo.json");
    }

    @Override
    public ResourceLocation getTextureResource(MoonPioneerArmorItem animatable) {
        // This texture is drawn onto the borrowed netherite armor geometry, so it must fit that
        // model's layout.
        return ResourceLocation.fromNamespaceAndPath("iss_fantasy_addon", "textures/models/armor/moon_pioneer.png");
    }

    @Override
    public ResourceLocation getAnimationResource(MoonPioneerArmorItem animatable) {
        return ResourceLocation.fromNamespaceAndPath("irons_spellbooks", "animations/wizard_armor_animation.json");
    }
}
