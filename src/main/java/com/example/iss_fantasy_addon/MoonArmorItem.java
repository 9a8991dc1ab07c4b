/*
 * Armor item built on the fantasy-armor library's item class, reusing its "gilded_hunt" set with
 * an empty attribute builder. It can never be damaged or lose durability and renders through
 * GeckoLib with MoonBattlemageArmorModel.
 */
package com.example.iss_fantasy_addon;

import java.util.function.Consumer;

import net.kenddie.fantasyarmor.item.armor.FAArmorItem;
import net.kenddie.fantasyarmor.shared.armor.FAArmorAttributes;
import net.kenddie.fantasyarmor.shared.armor.FAArmorSet;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

import software.bernie.geckolib.renderer.GeoArmorRenderer;

public final class MoonArmorItem extends FAArmorItem {

    public MoonArmorItem(ArmorItem.Type type) {
        // The attribute supplier builds an empty set, so this constructor itself gives the item no
        // stats.
        super(
                FAArmorSet.require("gilded_hunt"),
                type,
                () -> new FAArmorAttributes.Builder().build(),
                new Item.Properties()
        );
    }

    public int getColor(ItemStack stack) {
        // Full white, i.e. no tint.
        return 0xFFFFFF;
    }

    @Override
    public boolean isDamageable(ItemStack stack) {
        return false;
    }

    @Override
    public <T extends LivingEntity> int damageItem(ItemStack stack, int amount, T entity, Consumer<Item> onBroken) {
        // Returning 0 means any incoming durability damage is dropped entirely.
        return 0;
    }

    @Override
    protected GeoArmorRenderer<? extends FAArmorItem> createArmorRenderer() {
        // A new renderer is made on each call, each with its own model instance.
        return new GeoArmorRenderer<MoonArmorItem>(new MoonBattlemageArmorModel());
    }
}
