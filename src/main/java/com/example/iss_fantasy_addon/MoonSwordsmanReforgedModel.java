/*
 * A GeckoLib model that returns the same fixed geometry, texture and animation resources for every
 * moon swordsman. MODEL and TEXTURE are public so other classes can read these paths directly. The
 * renderer reads TEXTURE this way. The animation file has the same name base as the other two
 * resources.
 */
package com.example.iss_fantasy_addon;

import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.model.GeoModel;

public final class MoonSwordsmanReforgedModel extends GeoModel<MoonSwordsmanEntity> {
    public static final ResourceLocation MODEL = ResourceLocation.fromNamespaceAndPath(
            "iss_fantasy_addon",
            "geo/moon_swordsman_reforged_v12.geo.json");
    public static final ResourceLocation TEXTURE = ResourceLocation.fromNamespaceAndPath(
            "iss_fantasy_addon",
            "textures/entity/moon_swordsman_reforged_v12.png");
    private static final ResourceLocation ANIMATION = ResourceLocation.fromNamespaceAndPath(
            "iss_fantasy_addon",
            "animations/moon_swordsman_reforged_v12.animation.json");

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
