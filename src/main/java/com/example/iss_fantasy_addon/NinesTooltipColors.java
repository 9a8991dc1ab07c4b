/*
 * Client-side tooltip handler that replaces attack damage and speed lines. The Moon Spider Sword
 * gets values from its refinement, and the Staff of the Nines gets fixed values of 5 and 1. Old
 * lines are found by English or Japanese text, and the new green lines use Japanese labels. They
 * go after the main-hand header when one exists.
 */
package com.example.iss_fantasy_addon;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.player.ItemTooltipEvent;

@EventBusSubscriber(modid = "iss_fantasy_addon", value = Dist.CLIENT)
public final class NinesTooltipColors {
    private static final String NINES_ID = "irons_spellbooks:staff_of_the_nines";

    private NinesTooltipColors() {
    }

    @SubscribeEvent
    public static void onItemTooltip(ItemTooltipEvent event) {
        if (event.getItemStack().getItem() instanceof MoonSpiderSword) {
            int refinement = MoonSpiderSword.getRefinement(event.getItemStack());
            // Refinement 0, 1 and 2+ give damage 15, 37.5 and 67.5 and attack speed 3.0, 3.5 and
            // 4.0.
            double damage = refinement == 0 ? 15.0 : refinement == 1 ? 37.5 : 67.5;
            double attackSpeed = 3.0 + (refinement >= 1 ? 0.5 : 0.0) + (refinement >= 2 ? 0.5 : 0.0);
            rewriteMainHandAttackLines(event.getToolTip(), formatNumber(damage), formatNumber(attackSpeed));
            return;
        }

        ResourceLocation id = BuiltInRegistries.ITEM.getKey(event.getItemStack().getItem());
        if (id == null || !NINES_ID.equals(id.toString())) {
            return;
        }

        rewriteMainHandAttackLines(event.getToolTip(), "5", "1");
    }

    private static void rewriteMainHandAttackLines(List<Component> lines, String damageText, String speedText) {
        int headerIndex = findMainHandHeader(lines);
        int lastRemovedIndex = -1;
        // Runs backward so each removal does not shift indices still to be visited. Lines at or
        // above the header are left alone.
        for (int i = lines.size() - 1; i >= 0; i--) {
            if (headerIndex >= 0 && i <= headerIndex) {
                continue;
            }
            String line = lines.get(i).getString();
            if (isAttackDamageLine(line) || isAttackSpeedLine(line)) {
                lastRemovedIndex = i;
                lines.remove(i);
            }
        }

        int insertIndex = headerIndex < 0 ? (lastRemovedIndex >= 0 ? lastRemovedIndex : lines.size()) : headerIndex + 1;
        lines.add(insertIndex, green(damageText + " 攻撃力"));
        lines.add(insertIndex + 1, green(speedText + " 攻撃速度"));
    }

    private static boolean isAttackDamageLine(String line) {
        return line.contains("攻撃力") || line.contains("Attack Damage");
    }

    private static boolean isAttackSpeedLine(String line) {
        return line.contains("攻撃速度") || line.contains("Attack Speed");
    }

    private static int findMainHandHeader(List<Component> lines) {
        // Returns the first matching line only.
        for (int i = 0; i < lines.size(); i++) {
            String line = lines.get(i).getString();
            if (line.contains("利き手に持ったとき") || line.contains("When in Main Hand")) {
                return i;
            }
        }
        return -1;
    }

    private static Component green(String text) {
        return Component.literal(text).withStyle(ChatFormatting.DARK_GREEN);
    }

    private static String formatNumber(double value) {
        // Whole numbers drop the decimal, so 15.0 prints as "15" and 37.5 stays "37.5".
        return value == Math.rint(value) ? Long.toString(Math.round(value)) : Double.toString(value);
    }
}
