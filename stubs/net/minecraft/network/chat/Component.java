// Stand-in for Minecraft's net.minecraft.network.chat.Component (1.21.1): literal or translated text.
package net.minecraft.network.chat;

import java.util.List;

public interface Component {
    static MutableComponent literal(String text) {
        return new MutableComponent(text, null, new Object[0]);
    }

    static MutableComponent translatable(String key) {
        return new MutableComponent(null, key, new Object[0]);
    }

    static MutableComponent translatable(String key, Object... args) {
        return new MutableComponent(null, key, args);
    }

    static MutableComponent empty() {
        return literal("");
    }

    /** The text as shown, with translations and arguments filled in. */
    String getString();

    Style getStyle();

    List<Component> getSiblings();

    MutableComponent copy();
}
