// Stand-in for Minecraft's net.minecraft.network.chat.Style (1.21.1): only the colour is kept.
package net.minecraft.network.chat;

import net.minecraft.ChatFormatting;

/**
 * Keeps only a colour, as an Integer; Minecraft's Style stores a TextColor plus formatting flags
 * and events.
 */
public record Style(Integer color) {
    public static final Style EMPTY = new Style(null);

    public Style withColor(int rgb) {
        return new Style(rgb);
    }

    public Style withColor(ChatFormatting formatting) {
        return new Style(formatting.getColor());
    }

    public Integer getColor() {
        return color;
    }
}
