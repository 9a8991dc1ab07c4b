// Stand-in for Minecraft's net.minecraft.world.inventory.ItemCombinerMenu (1.21.1): two input slots (0, 1) and a
// result slot (2); the result is worked out again whenever an input changes, and taking it runs the menu's onTake.
// It stays valid while its block stands and the player is within 8 blocks.
package net.minecraft.world.inventory;

import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.state.BlockState;

public abstract class ItemCombinerMenu extends AbstractContainerMenu {
    protected final ContainerLevelAccess access;
    protected final Player player;
    protected final SimpleContainer inputSlots = new SimpleContainer(2);
    protected final ResultContainer resultSlots = new ResultContainer();

    protected ItemCombinerMenu(int containerId, Inventory inventory, ContainerLevelAccess access) {
        super(containerId);
        this.access = access;
        this.player = inventory.player;
        addSlot(new Slot(inputSlots, 0, 27, 47));
        addSlot(new Slot(inputSlots, 1, 76, 47));
        addSlot(new Slot(resultSlots, 0, 134, 47) {
            @Override
            public void onTake(Player player, ItemStack stack) {
                ItemCombinerMenu.this.onTake(player, stack);
            }
        });
        inputSlots.addListener(this::createResult);
    }

    public abstract void createResult();

    protected abstract boolean isValidBlock(BlockState state);

    protected abstract void onTake(Player player, ItemStack stack);

    /** Shift-click: moves the slot's stack into the player's inventory, then runs the slot's onTake. */
    public ItemStack quickMoveStack(Player player, int index) {
        Slot slot = getSlot(index);
        ItemStack stack = slot.getItem();
        if (stack.isEmpty() || !player.getInventory().add(stack)) {
            return ItemStack.EMPTY;
        }
        slot.set(ItemStack.EMPTY);
        slot.onTake(player, stack);
        return stack;
    }

    @Override
    public boolean stillValid(Player player) {
        return access.evaluate((level, pos) -> isValidBlock(level.getBlockState(pos))
                && player.distanceToSqr(pos.getX() + 0.5, pos.getY() + 0.5, pos.getZ() + 0.5) <= 64.0, true);
    }
}
