/*
 * Supplies GeckoLib with fixed resource locations for the Seraphim's geometry, texture and
 * animations in the iss_fantasy_addon namespace; each getter ignores the entity, so every Seraphim
 * shares the same three assets.
 */
package com.example.iss_fantasy_addon;

import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.model.GeoModel;

public final class SeraphimModel extends GeoModel<SeraphimEntity> {
    /**
     * Built once as constants and returned on every call, so no location is created per frame.
     */
    private static final ResourceLocation MODEL =
            ResourceLocation.fromNamespaceAndPath("iss_fantasy_addon", "geo/seraphim.geo.json");
    private static final ResourceLocation TEXTURE =
            ResourceLocation.fromNamespaceAndPath("iss_fantasy_addon", "textures/entity/seraphim.png");
    private static final ResourceLocation ANIMATION =
            ResourceLocation.fromNamespaceAndPath("iss_fantasy_addon", "animations/seraphim.animation.json");

    @Override public ResourceLocation getModelResource(SeraphimEntity entity) { return MODEL; }
    @Override public ResourceLocation getTextureResource(SeraphimEntity entity) { return TEXTURE; }
    @Override public ResourceLocation getAnimationResource(SeraphimEntity entity) { return ANIMATION; }
}
