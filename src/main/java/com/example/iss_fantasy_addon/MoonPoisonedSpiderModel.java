/*
 * Points the ice spider geo model at this mod's own geometry and texture, while returning the
 * ANIMATION resource unchanged.
 */
package com.example.iss_fantasy_addon;

import io.redspace.ironsspellbooks.entity.mobs.ice_spider.IceSpiderEntity;
import io.redspace.ironsspellbooks.entity.mobs.ice_spider.IceSpiderModel;

import net.minecraft.resources.ResourceLocation;

public final class MoonPoisonedSpiderModel extends IceSpiderModel {
    private static final ResourceLocation MODEL = ResourceLocation.fromNamespaceAndPath(
            "iss_fantasy_addon",
            "geo/moon_poisoned_spider.geo.json"
    );
    private static final ResourceLocation TEXTURE = ResourceLocation.fromNamespaceAndPath(
            "iss_fantasy_addon",
            "textures/entity/moon_poisoned_spider/moon_poisoned_spider.png"
    );

    /**
     * The parameter is typed as IceSpiderEntity, and the same constant is returned for any
     * instance.
     */
    @Override
    public ResourceLocation getModelResource(IceSpiderEntity animatable) {
        return MODEL;
    }

    @Override
    public ResourceLocation getTextureResource(IceSpiderEntity animatable) {
        return TEXTURE;
    }

    @Override
    public ResourceLocation getAnimationResource(IceSpiderEntity animatable) {
        // ANIMATION is inherited, so this spider plays the same animation resource as its parent
        // model.
        return ANIMATION;
    }
}
