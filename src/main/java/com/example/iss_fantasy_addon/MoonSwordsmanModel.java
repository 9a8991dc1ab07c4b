/*
 * A GeckoLib model that gives every moon swordsman the same fixed geometry, texture and animation
 * files from the mod's namespace. The animatable argument is never read, so each instance looks
 * the same.
 */
package com.example.iss_fantasy_addon;

import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.model.GeoModel;

public final class MoonSwordsmanModel extends GeoModel<MoonSwordsmanEntity> {
    private static final ResourceLocation MODEL =
            ResourceLocation.fromNamespaceAndPath("iss_fantasy_addon", "geo/moon_swordsman_v2.geo.json");
    private static final ResourceLocation TEXTURE =
            ResourceLocation.fromNamespaceAndPath("iss_fantasy_addon", "textures/entity/moon_swordsman_v2.png");
    private static final ResourceLocation ANIMATION =
            ResourceLocation.fromNamespaceAndPath("iss_fantasy_addon", "animations/moon_swordsman.animation.json");

    @Override
    public ResourceLocation getModelResource(MoonSwordsmanEntity animatable) {
        return MODEL;
    }

    @Override
    public ResourceLocation getTextureResource(MoonSwordsmanEntity animatable) {
        return TEXTURE;
    }

    @Override
    public ResourceLocation getAnimationResource(MoonSwordsmanEntity animatable) {
        return ANIMATION;
    }
}
