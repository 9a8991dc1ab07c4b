// Stand-in for Minecraft's net.minecraft.client.gui.GuiGraphics (1.21.1): keeps what was drawn where.
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;

public class GuiGraphics {
    private final List<Drawn> drawn = new ArrayList<>();

    /** Records that something (a sprite, an item, ...) was drawn at x, y. */
    public void draw(Object what, int x, int y) {
        drawn.add(new Drawn(what, x, y));
    }

    public List<Drawn> drawn() {
        return drawn;
    }

    public record Drawn(Object what, int x, int y) {
    }
}
