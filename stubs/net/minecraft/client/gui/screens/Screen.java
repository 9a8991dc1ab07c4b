// Stand-in for Minecraft's net.minecraft.client.gui.screens.Screen (1.21.1): the Shift key state is held here; the
// client sets it with setShiftDown.
package net.minecraft.client.gui.screens;

public abstract class Screen {
    private static boolean shiftDown;

    public static boolean hasShiftDown() {
        return shiftDown;
    }

    public static void setShiftDown(boolean down) {
        shiftDown = down;
    }
}
