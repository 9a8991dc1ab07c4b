/*
 * Defines one moon pioneer armor piece on top of the fantasy armor base item. It reuses the
 * "gilded_hunt" set, never takes durability damage, adds two full-set tooltip lines and renders
 * with MoonPioneerArmorModel.
 */
package com.example.iss_fantasy_addon;

import java.util.List;
import java.util.function.Consumer;

import net.kenddie.fantasyarmor.item.armor.FAArmorItem;
import net.kenddie.fantasyarmor.shared.armor.FAArmorAttributes;
import net.kenddie.fantasyarmor.shared.armor.FAArmorSet;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;

import software.bernie.geckolib.renderer.GeoArmorRenderer;

public final class MoonPioneerArmorItem extends FAArmorItem {
    public MoonPioneerArmorItem(ArmorItem.Type type) {
        // The attribute supplier returns a builder that is built with nothing set on it.
        super(
                FAArmorSet.require("gilded_hunt"),
                type,
                () -> new FAArmorAttributes.Builder().build(),
                new Item.Properties()
        );
    }

    public int getColor(ItemStack stack) {
        return 0xFFFFFF;
    }

    /**
     * Together with damageItem returning 0, this means the piece never loses durability.
     */
    public boolean isDamageable(ItemStack stack) {
        return false;
    }

    public <T extends LivingEntity> int damageItem(ItemStack stack, int damage, T entity, Consumer<Item> onBroken) {
        return 0;
    }

    @Override
    public void appendHoverText(ItemStack stack, Item.TooltipContext context, List<Component> tooltipComponents, TooltipFlag tooltipFlag) {
        // The parent's lines come first, and the two full-set lines are appended after them.
        super.appendHoverText(stack, context, tooltipComponents, tooltipFlag);
        tooltipComponents.add(Component.translatable("ui.iss_fantasy_addon.moon_pioneer_full_set"));
        tooltipComponents.add(Component.translatable("ui.iss_fantasy_addon.moon_pioneer_full_set_stats"));
    }

    protected GeoArmorRenderer<? extends FAArmorItem> createArmorRenderer() {
        return new GeoArmorRenderer<>(new MoonPioneerArmorModel());
    }
}
