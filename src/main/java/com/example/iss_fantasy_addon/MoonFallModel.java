/*
 * Points GeckoLib at this mod's moon fall geometry, texture and animation files for
 * MoonFallEntity. The three locations are built once as constants and returned for every entity,
 * so all falling moons share the same assets. MoonFallRenderer creates this model.
 */
package com.example.iss_fantasy_addon;

import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.model.GeoModel;

public final class MoonFallModel extends GeoModel<MoonFallEntity> {
    private static final ResourceLocation MODEL = ResourceLocation.fromNamespaceAndPath("iss_fantasy_addon", "geo/moon_fall.geo.json");
    private static final ResourceLocation TEXTURE = ResourceLocation.fromNamespaceAndPath("iss_fantasy_addon", "textures/entity/moon_fall.png");
    private static final ResourceLocation ANIMATION = ResourceLocation.fromNamespaceAndPath("iss_fantasy_addon", "animations/moon_fall.animation.json");

    @Override
    public ResourceLocation getModelResource(MoonFallEntity animatable) {
        return MODEL;
    }

    @Override
    public ResourceLocation getTextureResource(MoonFallEntity animatable) {
        return TEXTURE;
    }

    @Override
    public ResourceLocation getAnimationResource(MoonFallEntity animatable) {
        return ANIMATION;
    }
}
