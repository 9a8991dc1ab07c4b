// Stand-in for Minecraft's net.minecraft.world.level.block.Blocks (1.21.1): only air, what empty space holds.
package net.minecraft.world.level.block;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.state.BlockBehaviour;

public final class Blocks {
    /**
     * AIR is a plain Block with default properties here, unlike Minecraft's AirBlock, which has no
     * collision and no loot.
     */
    public static final Block AIR = Registry.register(BuiltInRegistries.BLOCK, ResourceLocation.withDefaultNamespace("air"), new Block(BlockBehaviour.Properties.of()));

    private Blocks() {
    }
}
