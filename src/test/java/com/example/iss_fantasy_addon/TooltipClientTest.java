/*
 * Checks item tooltips as the client builds them, with every line rendered to a plain string.
 * Lines are compared with the lang file's English, except the attack lines under the main-hand
 * header, which are expected with Japanese labels. Shift is global state set through
 * Screen.setShiftDown, so the second test sets it before each group and releases it afterwards.
 */
package com.example.iss_fantasy_addon;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import net.minecraft.client.gui.screens.Screen;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import org.junit.jupiter.api.Test;

/** Tooltips as the client builds them, read in the lang file's English. */
class TooltipClientTest {
    /**
     * Each call makes a new level and player as tooltip context, uses the normal (not advanced)
     * flag, and turns every component into its string.
     */
    private static List<String> tooltip(ItemStack stack) {
        ServerPlayer player = Fixtures.player(Fixtures.level(), 0.0, 0.0, 0.0);
        return stack.getTooltipLines(Item.TooltipContext.EMPTY, player, TooltipFlag.NORMAL).stream().map(line -> line.getString()).toList();
    }

    /**
     * If the header is missing, indexOf gives -1 and the checks read indices 0 and 1 instead,
     * which fails on the item name. The last check requires that no English attack line survives
     * anywhere in the tooltip.
     */
    private static void assertAttackLines(List<String> lines, String damage, String speed) {
        int header = lines.indexOf("When in Main Hand:");
        assertEquals(damage + " 攻撃力", lines.get(header + 1));
        assertEquals(speed + " 攻撃速度", lines.get(header + 2));
        assertTrue(lines.stream().noneMatch(line -> line.contains("Attack Damage") || line.contains("Attack Speed")), lines.toString());
    }

    @Test
    void attackLinesUnderTheMainHandHeaderAreRewritten() {
        Fixtures.client();
        // One row per refinement 0 to 3, damage then speed as printed; refinements 2 and 3 both
        // show 67.5 and 4.
        String[][] expected = {{"15", "3"}, {"37.5", "3.5"}, {"67.5", "4"}, {"67.5", "4"}};
        for (int refinement = 0; refinement < expected.length; refinement++) {
            assertAttackLines(tooltip(MoonSpiderSwordTest.sword(refinement)), expected[refinement][0], expected[refinement][1]);
        }
        List<String> staff = tooltip(new ItemStack(ArmorTest.item("irons_spellbooks:staff_of_the_nines")));
        assertAttackLines(staff, "5", "1");
        // The Moonlight Sword keeps the vanilla English line with its leading space, so the
        // rewrite covers the spider sword and the staff but not this sword.
        List<String> plainSword = tooltip(MoonlightSwordTest.sword(0));
        assertTrue(plainSword.contains(" 7 Attack Damage"), plainSword.toString());
    }

    @Test
    void hoverTextsComeFromTheLangFileWithShiftForDetails() {
        Fixtures.client();
        Screen.setShiftDown(false);
        List<String> sword = tooltip(MoonlightSwordTest.sword(3));
        assertEquals("Moonlight Sword", sword.get(0));
        // Without Shift, indices 1 and 2 hold the refinement and the hint.
        assertEquals(List.of("Refinement: 3", "Hold Shift for the refinement details"), sword.subList(1, 3));
        Screen.setShiftDown(true);
        sword = tooltip(MoonlightSwordTest.sword(3));
        // With Shift the hint is gone: index 2 holds the first refinement detail and index 9 the
        // one for refinements 4-5.
        assertEquals("Refinement 1: 12 attack damage; hits lower moon resistance by 0.05", sword.get(2));
        assertEquals("Refinement 4-5: Starlight template with the Fantasy Spell Book", sword.get(9));
        assertFalse(sword.contains("Hold Shift for the refinement details"));

        List<String> spider = tooltip(MoonSpiderSwordTest.sword(5));
        assertEquals("Refinement: 5", spider.get(1));
        assertTrue(spider.get(6).startsWith("Refinement 5: hits ignore all armor"));
        List<String> trident = tooltip(StarTridentTest.trident(2));
        assertEquals(List.of("Refinement: 2", "Mode: Throw", "Sneak and use to switch modes"), trident.subList(1, 4));
        // Released so that the tooltips below, and later tests, see Shift up.
        Screen.setShiftDown(false);

        ItemStack bow = new ItemStack(FantasySchoolRegistry.MOONLIGHT_BOW.get());
        // The arrow count shown comes from the MoonlightArrowCount tag written here.
        Compat.edit(bow, tag -> tag.putInt("MoonlightArrowCount", 12));
        assertEquals("Moonlight arrows: 12", tooltip(bow).get(1));
        // The flute's tooltip must be exactly these three lines and nothing more.
        assertEquals(List.of("God Summoning Flute", "Summons the Seraphim", "Cooldown: 5 minutes"),
                tooltip(new ItemStack(FantasySchoolRegistry.GOD_SUMMONING_FLUTE.get())));
        assertEquals("Each piece: +20 max health, +90% spell power, +400 max mana",
                tooltip(new ItemStack(FantasySchoolRegistry.MOON_BELIEVER_BOOTS.get())).get(1));
    }
}
