// Stand-in for Minecraft's net.minecraft.core.component.DataComponentType (1.21.1): a typed key for stack data.
package net.minecraft.core.component;

public final class DataComponentType<T> {
    private final String name;

    public DataComponentType(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
