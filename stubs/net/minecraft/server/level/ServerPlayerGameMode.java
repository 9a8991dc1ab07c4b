// Stand-in for Minecraft's net.minecraft.server.level.ServerPlayerGameMode (1.21.1): the server's item-use path, which
// refuses a spectator, and an item on the player's cooldown, before the item's own use runs.
package net.minecraft.server.level;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class ServerPlayerGameMode {
    public InteractionResult useItem(ServerPlayer player, Level level, ItemStack stack, InteractionHand hand) {
        if (player.isSpectator() || player.getCooldowns().isOnCooldown(stack.getItem())) {
            return InteractionResult.PASS;
        }
        return stack.use(level, player, hand).getResult();
    }
}
