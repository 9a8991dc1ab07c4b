// Stand-in for Minecraft's net.minecraft.world.item.SpawnEggItem (1.21.1): used on a block it spawns its mob on the
// clicked face, and is used up unless the player has infinite materials.
package net.minecraft.world.item;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.item.context.UseOnContext;

public class SpawnEggItem extends Item {
    private final EntityType<? extends Mob> defaultType;
    private final int backgroundColor;
    private final int highlightColor;

    public SpawnEggItem(EntityType<? extends Mob> defaultType, int backgroundColor, int highlightColor, Properties properties) {
        super(properties);
        this.defaultType = defaultType;
        this.backgroundColor = backgroundColor;
        this.highlightColor = highlightColor;
    }

    public int getColor(int tintIndex) {
        return tintIndex == 0 ? backgroundColor : highlightColor;
    }

    /**
     * Ignores the stack; Minecraft first reads an entity id from its entity data.
     */
    public EntityType<?> getType(ItemStack stack) {
        return defaultType;
    }

    @Override
    public InteractionResult useOn(UseOnContext context) {
        if (!(context.getLevel() instanceof ServerLevel level)) {
            return InteractionResult.SUCCESS;
        }
        ItemStack stack = context.getItemInHand();
        // Always the neighbour block; Minecraft uses the clicked block when it has no collision
        // shape.
        BlockPos spawnPos = context.getClickedPos().relative(context.getClickedFace());
        if (getType(stack).spawn(level, stack, context.getPlayer(), spawnPos, MobSpawnType.SPAWN_EGG, true, false) != null
                && (context.getPlayer() == null || !context.getPlayer().hasInfiniteMaterials())) {
            stack.shrink(1);
        }
        return InteractionResult.CONSUME;
    }
}
