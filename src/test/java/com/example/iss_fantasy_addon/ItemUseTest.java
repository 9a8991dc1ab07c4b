/*
 * Uses blocks and items through the calls a player's click reaches: block use opens the synthesis
 * anvil's menu, SpellBook.equip fills the book slot, use fires the flute and useOn fires the spawn
 * eggs. Each test builds its own level and spell-casting player. The anvil test also checks how
 * the output slot refills and when the menu closes. The flute test relies on its cooldown running
 * out after 6000 ticks.
 */
package com.example.iss_fantasy_addon;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import io.redspace.ironsspellbooks.IronsSpellbooks;
import io.redspace.ironsspellbooks.api.registry.AttributeRegistry;
import io.redspace.ironsspellbooks.api.spells.ISpellContainer;
import io.redspace.ironsspellbooks.item.SpellBook;

import java.util.List;
import java.util.function.Supplier;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.component.DataComponents;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.SpawnEggItem;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import org.junit.jupiter.api.Test;

/** The synthesis anvil, the spell book and the flute used as a player uses them. */
class ItemUseTest {
    @Test
    void synthesisAnvilTurnsATridentWithAnEndStarIntoTheStarTrident() {
        ServerLevel level = Fixtures.level();
        ServerPlayer player = SpellCastTest.caster(level);
        BlockPos pos = new BlockPos(1, 0, 1);
        level.setBlock(pos, FantasySchoolRegistry.MOONLIGHT_SYNTHESIS_ANVIL.get().defaultBlockState(), 3);
        // Using the block with an empty hand opens its menu and sets it as the player's
        // containerMenu.
        level.getBlockState(pos).useWithoutItem(level, player, new BlockHitResult(pos.getCenter(), Direction.UP, pos, false));
        AbstractContainerMenu menu = player.containerMenu;
        assertTrue(menu instanceof MoonlightSynthesisAnvilMenu);
        menu.getSlot(0).set(new ItemStack(Items.TRIDENT));
        menu.getSlot(1).set(new ItemStack(FantasySchoolRegistry.END_STAR.get(), 3));
        // Quick-moving result slot 2 puts the star trident into inventory slot 0 and takes one
        // trident and one of the three stars.
        ItemStack result = ((MoonlightSynthesisAnvilMenu) menu).quickMoveStack(player, 2);
        assertTrue(result.is(FantasySchoolRegistry.STAR_TRIDENT.get()));
        assertEquals(result, player.getInventory().getItem(0));
        assertEquals(FantasySchoolRegistry.STAR_VORTEX.get(), ISpellContainer.get(result).getSpellAtIndex(0).getSpell());
        assertTrue(result.has(DataComponents.UNBREAKABLE));
        assertTrue(menu.getSlot(0).getItem().isEmpty());
        assertEquals(2, menu.getSlot(1).getItem().getCount());
        assertTrue(menu.getSlot(2).getItem().isEmpty());
        menu.getSlot(0).set(new ItemStack(Items.TRIDENT));
        // With stars left, putting in another trident refills the output slot at once.
        assertTrue(menu.getSlot(2).getItem().is(FantasySchoolRegistry.STAR_TRIDENT.get()));

        assertTrue(menu.stillValid(player));
        // The menu stays valid only while this anvil is at that spot; Iron's arcane anvil or air
        // there ends it.
        level.setBlock(pos, IronsSpellbooks.ARCANE_ANVIL.get().defaultBlockState(), 3);
        assertFalse(menu.stillValid(player));
        level.setBlock(pos, Blocks.AIR.defaultBlockState(), 3);
        assertFalse(menu.stillValid(player));
    }

    @Test
    void fantasySpellBookHasFifteenSlotsAndItsBonusesWhenEquipped() {
        ServerLevel level = Fixtures.level();
        ServerPlayer player = SpellCastTest.caster(level);
        ItemStack book = new ItemStack(FantasySchoolRegistry.FANTASY_SPELL_BOOK.get());
        assertEquals(15, ISpellContainer.get(book).getMaxSpellCount());
        SpellBook.equip(player, book);
        // 400 mana is 100 base plus 300 from the book; equipping an empty stack drops it back to
        // 100.
        assertEquals(400.0, player.getAttributeValue(AttributeRegistry.MAX_MANA), 1.0E-9);
        assertEquals(1.15, player.getAttributeValue(AttributeRegistry.COOLDOWN_REDUCTION), 1.0E-9);
        assertEquals(1.10, player.getAttributeValue(AttributeRegistry.MANA_REGEN), 1.0E-9);
        assertEquals(1.15, player.getAttributeValue(AttributeRegistry.SPELL_POWER), 1.0E-9);
        assertEquals(1.30, player.getAttributeValue(FantasySchoolRegistry.FANTASY_SPELL_POWER), 1.0E-9);
        assertEquals(1.10, player.getAttributeValue(AttributeRegistry.CAST_TIME_REDUCTION), 1.0E-9);
        SpellBook.equip(player, ItemStack.EMPTY);
        assertEquals(100.0, player.getAttributeValue(AttributeRegistry.MAX_MANA), 1.0E-9);
    }

    @Test
    void fluteSummonsTheSeraphimAheadAndThenCoolsDown() {
        ServerLevel level = Fixtures.level();
        ServerPlayer player = SpellCastTest.caster(level);
        player.setPos(1.0, 2.0, 1.0);
        ItemStack flute = new ItemStack(FantasySchoolRegistry.GOD_SUMMONING_FLUTE.get());
        player.setItemSlot(EquipmentSlot.MAINHAND, flute);
        // The look has an upward part, yet the seraphim lands 4 blocks along +x at the player's
        // own height, (5, 2, 1).
        player.lookAlong(new Vec3(1.0, 0.5, 0.0));
        flute.use(level, player, InteractionHand.MAIN_HAND);
        List<SeraphimEntity> summoned = level.getEntitiesOfClass(SeraphimEntity.class, player.getBoundingBox().inflate(10.0));
        assertEquals(1, summoned.size());
        assertEquals(new Vec3(5.0, 2.0, 1.0).distanceTo(summoned.get(0).position()), 0.0, 1.0E-6);
        assertTrue(summoned.get(0).isPersistenceRequired());
        Level.PlayedSound music = level.getPlayedSounds().get(level.getPlayedSounds().size() - 1);
        assertEquals(FantasySchoolRegistry.GOD_SUMMONING_MUSIC.get(), music.sound());
        // The music has no excluded listener, so the player who used the flute hears it too.
        assertNull(music.except());
        assertTrue(player.getCooldowns().isOnCooldown(flute.getItem()));

        player.lookAlong(new Vec3(0.0, -1.0, 0.0));
        // During the cooldown a second use summons nothing.
        flute.use(level, player, InteractionHand.MAIN_HAND);
        assertEquals(1, level.getEntitiesOfClass(SeraphimEntity.class, player.getBoundingBox().inflate(10.0)).size());
        summoned.get(0).discard();
        // 6000 ticks clear the cooldown; looking straight down, the new seraphim lands 4 blocks
        // toward +z at the same x.
        Fixtures.tick(level, 6000);
        flute.use(level, player, InteractionHand.MAIN_HAND);
        SeraphimEntity below = level.getEntitiesOfClass(SeraphimEntity.class, player.getBoundingBox().inflate(10.0)).get(0);
        assertEquals(player.getZ() + 4.0, below.getZ(), 1.0E-6);
        assertEquals(player.getX(), below.getX(), 1.0E-6);
    }

    @Test
    void spawnEggsSpawnTheirMobOnTheClickedBlock() {
        ServerLevel level = Fixtures.level();
        ServerPlayer player = SpellCastTest.caster(level);
        // Each row holds the egg supplier, the mob type supplier and the two expected egg colors
        // for layers 0 and 1.
        List<Object[]> eggs = List.of(
                new Object[] {FantasySchoolRegistry.MOONLIGHT_MESSENGER_SPAWN_EGG, FantasySchoolRegistry.MOONLIGHT_MESSENGER, 0x191638, 0x7DEEFF},
                new Object[] {FantasySchoolRegistry.MOON_POISONED_SPIDER_SPAWN_EGG, FantasySchoolRegistry.MOON_POISONED_SPIDER, 0x261447, 0x78E9FF},
                new Object[] {FantasySchoolRegistry.PIGLIN_KING_SPAWN_EGG, FantasySchoolRegistry.PIGLIN_KING, 0x5A1010, 0xF0B52D},
                new Object[] {FantasySchoolRegistry.ENDER_MESSENGER_SPAWN_EGG, FantasySchoolRegistry.ENDER_MESSENGER, 0x100824, 0x7D5CFF},
                new Object[] {FantasySchoolRegistry.SERAPHIM_SPAWN_EGG, FantasySchoolRegistry.SERAPHIM, 0xF4F0DF, 0x43C9E8},
                new Object[] {FantasySchoolRegistry.MOON_SWORDSMAN_SPAWN_EGG, FantasySchoolRegistry.MOON_SWORDSMAN, 0x0B1028, 0x70E3FF});
        // x moves 4 blocks per egg so each mob lands in its own column.
        int x = -10;
        for (Object[] egg : eggs) {
            SpawnEggItem item = (SpawnEggItem) ((Supplier<?>) egg[0]).get();
            EntityType<?> type = (EntityType<?>) ((Supplier<?>) egg[1]).get();
            assertEquals(egg[2], item.getColor(0));
            assertEquals(egg[3], item.getColor(1));
            ItemStack stack = new ItemStack(item);
            player.setItemSlot(EquipmentSlot.MAINHAND, stack);
            BlockPos clicked = new BlockPos(x, -1, 8);
            // The single egg is used up on the first click, so the second click does nothing and
            // only one mob appears.
            for (int use = 0; use < 2; use++) {
                player.getMainHandItem().useOn(new UseOnContext(player, InteractionHand.MAIN_HAND, new BlockHitResult(clicked.getCenter(), Direction.UP, clicked, false)));
            }
            List<LivingEntity> spawned = level.getEntitiesOfClass(LivingEntity.class, new AABB(clicked.getX(), 0, clicked.getZ(), clicked.getX() + 1, 1, clicked.getZ() + 1), entity -> entity.getType() == type);
            assertEquals(1, spawned.size(), type.toString());
            // Clicking the top face of the block at y −1 puts the mob at the block's centre, (x +
            // 0.5, 0, 8.5).
            assertEquals(new Vec3(x + 0.5, 0.0, 8.5), spawned.get(0).position());
            assertTrue(player.getMainHandItem().isEmpty());
            spawned.get(0).discard();
            x += 4;
        }
    }
}
