/*
 * Tests the moonlight bow: at night it stores moonlight arrows on each copy the player carries,
 * and when drawn it fires stored arrows before any ordinary ammo. draw() is the shared path: use
 * starts the draw, ticking the level advances it, and release fires. Stored arrows are an int tag,
 * "MoonlightArrowCount", which the tests also write directly to set up a count.
 */
package com.example.iss_fantasy_addon;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import net.minecraft.network.chat.MutableComponent;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.entity.projectile.Arrow;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.GameType;
import net.minecraft.world.phys.AABB;
import org.junit.jupiter.api.Test;

/** The Moonlight Bow gathering moonlight arrows at night and shooting them, or normal arrows, as a player draws it. */
class MoonlightBowTest {
    private static <T extends net.minecraft.world.entity.Entity> List<T> all(ServerLevel level, Class<T> type) {
        // Searches a box large enough to hold any arrow in these tests; callers pick out the arrow
        // just fired by checking tickCount == 0.
        return level.getEntitiesOfClass(type, new AABB(-200, -100, -200, 200, 200, 200));
    }

    /**
     * The number of ticks between use and release sets how far the bow is drawn, and so whether
     * and how hard it fires.
     */
    private static void draw(ServerLevel level, ServerPlayer player, ItemStack bow, int ticks) {
        Fixtures.use(player, bow);
        Fixtures.tick(level, ticks);
        player.releaseUsingItem();
    }

    @Test
    void storesArrowsAtNightOnlyUpToItsCap() {
        ServerLevel level = Fixtures.level();
        ItemStack bow = new ItemStack(FantasySchoolRegistry.MOONLIGHT_BOW.get());
        ServerPlayer player = SpellCastTest.caster(level);
        ItemStack offhand = new ItemStack(FantasySchoolRegistry.MOONLIGHT_BOW.get());
        player.getInventory().setItem(5, bow);
        player.setItemSlot(EquipmentSlot.OFFHAND, offhand);
        // Day time 1000 adds nothing. After 100 ticks at 13000, both the inventory copy and the
        // off-hand copy hold 5.
        level.setDayTime(1000);
        Fixtures.tick(level, 100);
        assertEquals(0, MoonlightBow.getMoonlightArrows(bow));
        level.setDayTime(13000);
        Fixtures.tick(level, 100);
        assertEquals(5, MoonlightBow.getMoonlightArrows(bow));
        assertEquals(5, MoonlightBow.getMoonlightArrows(offhand));
        // A count written as 256 is still 256 after 40 more night ticks, and the second tooltip
        // line shows it as a translatable text with "256" as its argument.
        Compat.edit(bow, tag -> tag.putInt("MoonlightArrowCount", 256));
        Fixtures.tick(level, 40);
        assertEquals(256, MoonlightBow.getMoonlightArrows(bow));
        List<Object> lines = List.copyOf(bow.getTooltipLines(Item.TooltipContext.EMPTY, player, TooltipFlag.NORMAL));
        MutableComponent count = (MutableComponent) lines.get(1);
        assertEquals("ui.iss_fantasy_addon.moonlight_arrows", count.getKey());
        assertEquals("256", count.getArgs()[0]);
    }

    @Test
    void storedArrowsFireHomingMoonlightArrowsWithoutAmmo() {
        ServerLevel level = Fixtures.level();
        ServerPlayer player = SpellCastTest.caster(level);
        ItemStack bow = new ItemStack(FantasySchoolRegistry.MOONLIGHT_BOW.get());
        player.setItemSlot(EquipmentSlot.MAINHAND, bow);
        Zombie target = SpellCastTest.dummy(level, 0.0, 12.0, 100.0F);
        Fixtures.lookAt(player, target);
        // Drawing fails with no stored arrows and no ammo. After 2 arrows are stored, a 1-tick
        // draw fires nothing and a 10-tick draw fires one arrow.
        assertEquals(InteractionResult.FAIL, Fixtures.use(player, bow));
        Compat.edit(bow, tag -> tag.putInt("MoonlightArrowCount", 2));
        draw(level, player, bow, 1);
        assertTrue(all(level, MoonlightArrowProjectile.class).isEmpty());
        draw(level, player, bow, 10);
        MoonlightArrowProjectile arrow = all(level, MoonlightArrowProjectile.class).get(0);
        // A full draw gives speed 3.0 and damage 15, uses one stored arrow and one durability
        // point; the target 12 blocks away loses 15 within 6 ticks.
        assertEquals(3.0, arrow.getDeltaMovement().length(), 0.05);
        assertEquals(15.0F, arrow.getDamage());
        assertEquals(1, MoonlightBow.getMoonlightArrows(bow));
        assertEquals(1, bow.getDamageValue());
        Fixtures.tick(level, 6);
        assertEquals(100.0F - 15.0F, target.getHealth(), 1.0E-4F);

        draw(level, player, bow, 2);
        MoonlightArrowProjectile weak = all(level, MoonlightArrowProjectile.class).stream().filter(a -> a.tickCount == 0).findFirst().orElseThrow();
        // The short draw follows the bow curve (f² + 2f) / 3 with f = 0.2, which gives 0.1467, so
        // damage is 15 × 0.1467 = 2.2. This uses the last stored arrow.
        float power = (0.2F * 0.2F + 0.2F * 2.0F) / 3.0F;
        assertEquals(15.0F * power, weak.getDamage(), 1.0E-5F);
        assertEquals(0, MoonlightBow.getMoonlightArrows(bow));
    }

    @Test
    void withoutStoredArrowsItShootsTheInventorysArrows() {
        ServerLevel level = Fixtures.level();
        ServerPlayer player = SpellCastTest.caster(level);
        ItemStack bow = new ItemStack(FantasySchoolRegistry.MOONLIGHT_BOW.get());
        player.setItemSlot(EquipmentSlot.MAINHAND, bow);
        ItemStack ammo = new ItemStack(Items.ARROW, 2);
        player.getInventory().setItem(7, ammo);
        draw(level, player, bow, 10);
        Arrow arrow = all(level, Arrow.class).get(0);
        // With no stored arrows, a full draw fires an ordinary arrow at 2.0 base damage as a
        // critical hit. A 5-tick draw fires one that is not critical and uses up the last ammo.
        assertEquals(2.0, arrow.getBaseDamage());
        assertTrue(arrow.isCritArrow());
        assertEquals(1, ammo.getCount());
        draw(level, player, bow, 5);
        assertFalse(all(level, Arrow.class).stream().filter(a -> a.tickCount == 0).findFirst().orElseThrow().isCritArrow());
        assertTrue(player.getInventory().getItem(7).isEmpty());
        assertEquals(2, bow.getDamageValue());
        // With no ammo left, a third draw fires nothing, so durability stays at 2.
        draw(level, player, bow, 10);
        assertEquals(2, bow.getDamageValue());

        // In creative mode the bow fires one arrow even with no ammo and no stored arrows.
        player.setGameMode(GameType.CREATIVE);
        int before = all(level, Arrow.class).size();
        draw(level, player, bow, 10);
        assertEquals(before + 1, all(level, Arrow.class).size());
    }
}
