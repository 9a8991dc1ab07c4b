/*
 * Implements a single-stack item that spawns a Seraphim four blocks ahead of the player, along the
 * horizontal look direction. On the server it also plays summoning music and starts a five-minute
 * cooldown. Every path returns pass with the same stack.
 */
package com.example.iss_fantasy_addon;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public final class GodSummoningFluteItem extends Item {
    /**
     * 6000 ticks, from 20 per second times 60 seconds times 5.
     */
    private static final int COOLDOWN_TICKS = 20 * 60 * 5;

    public GodSummoningFluteItem() {
        super(new Item.Properties().stacksTo(1));
    }

    @Override
    public InteractionResultHolder<ItemStack> use(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.getItemInHand(hand);
        if (player.getCooldowns().isOnCooldown(this)) {
            return InteractionResultHolder.pass(stack);
        }

        if (!level.isClientSide) {
            var seraphim = FantasySchoolRegistry.SERAPHIM.get().create(level);
            // If creation fails, the item is not put on cooldown.
            if (seraphim == null) {
                return InteractionResultHolder.pass(stack);
            }

            Vec3 look = player.getLookAngle();
            // Only the horizontal part of the look vector is kept and normalised, so pitch does
            // not shorten the distance. Looking straight up or down falls back to +Z. Looking
            // along (0.6, -0.8, 0) gives dx 1 and dz 0, placing the spawn 4 blocks toward +X.
            double horizontalLength = Math.sqrt(look.x * look.x + look.z * look.z);
            double dx = horizontalLength < 0.0001 ? 0 : look.x / horizontalLength;
            double dz = horizontalLength < 0.0001 ? 1 : look.z / horizontalLength;
            seraphim.setPos(player.getX() + dx * 4.0, player.getY(), player.getZ() + dz * 4.0);
            // Stops the summoned entity from despawning when players move away.
            seraphim.setPersistenceRequired();
            level.addFreshEntity(seraphim);
            // A null player sends the sound to every nearby player, including the user, and a
            // volume of 4 widens how far it carries.
            level.playSound(null, player.getX(), player.getY(), player.getZ(),
                    FantasySchoolRegistry.GOD_SUMMONING_MUSIC, SoundSource.RECORDS, 4.0F, 1.0F);
            player.getCooldowns().addCooldown(this, COOLDOWN_TICKS);
        }

        return InteractionResultHolder.pass(stack);
    }

    @Override
    public void appendHoverText(ItemStack stack, TooltipContext context, List<Component> tooltipComponents, TooltipFlag tooltipFlag) {
        tooltipComponents.add(Component.translatable("tooltip.iss_fantasy_addon.god_summoning_flute").withStyle(ChatFormatting.GRAY));
        tooltipComponents.add(Component.translatable("tooltip.iss_fantasy_addon.god_summoning_flute_cooldown").withStyle(ChatFormatting.DARK_PURPLE));
    }
}
