// Stand-in for Iron's Spells 'n Spellbooks' io.redspace.ironsspellbooks.entity.mobs.ice_spider.IceSpiderModel.
package io.redspace.ironsspellbooks.entity.mobs.ice_spider;

import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.model.GeoModel;

public class IceSpiderModel extends GeoModel<IceSpiderEntity> {
    protected static final ResourceLocation MODEL = ResourceLocation.fromNamespaceAndPath("irons_spellbooks", "geo/ice_spider.geo.json");
    protected static final ResourceLocation TEXTURE = ResourceLocation.fromNamespaceAndPath("irons_spellbooks", "textures/entity/ice_spider/ice_spider.png");
    protected static final ResourceLocation ANIMATION = ResourceLocation.fromNamespaceAndPath("irons_spellbooks", "animations/ice_spider_animations.json");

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
        return ANIMATION;
    }
}
