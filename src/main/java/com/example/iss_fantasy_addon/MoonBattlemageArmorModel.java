/*
 * GeckoLib model that borrows Iron's Spellbooks' netherite armor geometry and wizard armor
 * animation and pairs them with this addon's moon_battlemage texture. The armor argument is
 * ignored, so every piece uses the same three resources.
 */
package com.example.iss_fantasy_addon;

import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.model.GeoModel;

public final class MoonBattlemageArmorModel extends GeoModel<MoonArmorItem> {
    @Override
    public ResourceLocation getModelResource(MoonArmorItem armor) {
        return ResourceLocation.fromNamespaceAndPath("irons_spellbooks", "geo/netherite_armor.geo.json");
    }

    @Override
    public ResourceLocation getTextureResource(MoonArmorItem armor) {
        return ResourceLocation.fromNamespaceAndPath(
                "iss_fantasy_addon",
                "textures/models/armor/moon_battlemage.png"
        );
    }

    @Override
    public ResourceLocation getAnimationResource(MoonArmorItem armor) {
        return ResourceLocation.fromNamespaceAndPath("irons_spellbooks", "animations/wizard_armor_animation.json");
    }
}
