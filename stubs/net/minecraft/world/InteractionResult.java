// Stand-in for Minecraft's net.minecraft.world.InteractionResult (1.21.1).
package net.minecraft.world;

public enum InteractionResult {
    /**
     * Lacks Minecraft's SUCCESS_NO_ITEM_USED and CONSUME_PARTIAL.
     */
    SUCCESS, CONSUME, PASS, FAIL;

    public static InteractionResult sidedSuccess(boolean clientSide) {
        return clientSide ? SUCCESS : CONSUME;
    }
}
