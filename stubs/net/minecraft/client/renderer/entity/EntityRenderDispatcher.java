// Stand-in for Minecraft's net.minecraft.client.renderer.entity.EntityRenderDispatcher (1.21.1): holds the camera's
// orientation that billboards turn to.
package net.minecraft.client.renderer.entity;

import org.joml.Quaternionf;

public class EntityRenderDispatcher {
    private final Quaternionf cameraOrientation = new Quaternionf();

    public Quaternionf cameraOrientation() {
        return cameraOrientation;
    }
}
