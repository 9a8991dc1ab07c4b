// Stand-in for Minecraft's net.minecraft.client.model.geom.ModelLayerLocation (1.21.1).
package net.minecraft.client.model.geom;

import net.minecraft.resources.ResourceLocation;

public record ModelLayerLocation(ResourceLocation model, String layer) {
}
