// Stand-in for Mojang's com.mojang.blaze3d.vertex.BufferBuilder (1.21.1): keeps every vertex it is given (position,
// colour, uv, overlay, light, normal), and the pose of each model drawn into it, so a renderer's output can be read.
// Once its batch is ended it takes no more vertices, as in the game; a new batch of the same render type carries on
// the vertices already drawn.
package com.mojang.blaze3d.vertex;

import java.util.ArrayList;
import java.util.List;

import org.joml.Matrix4f;
import org.joml.Vector3f;

public class BufferBuilder implements VertexConsumer {
    private final List<Vertex> vertices;
    private final List<Matrix4f> models;
    private boolean building = true;

    public BufferBuilder(BufferBuilder drawn) {
        this.vertices = drawn == null ? new ArrayList<>() : drawn.vertices;
        this.models = drawn == null ? new ArrayList<>() : drawn.models;
    }

    @Override
    public VertexConsumer addVertex(float x, float y, float z) {
        if (!building) {
            throw new IllegalStateException("Not building!");
        }
        vertices.add(new Vertex(new Vector3f(x, y, z)));
        return this;
    }

    public void end() {
        building = false;
    }

    public boolean building() {
        return building;
    }

    private Vertex last() {
        return vertices.get(vertices.size() - 1);
    }

    @Override
    public VertexConsumer setColor(int red, int green, int blue, int alpha) {
        last().color = new int[] {red, green, blue, alpha};
        return this;
    }

    @Override
    public VertexConsumer setUv(float u, float v) {
        last().u = u;
        last().v = v;
        return this;
    }

    @Override
    public VertexConsumer setOverlay(int overlay) {
        last().overlay = overlay;
        return this;
    }

    @Override
    public VertexConsumer setLight(int light) {
        last().light = light;
        return this;
    }

    @Override
    public VertexConsumer setNormal(float x, float y, float z) {
        last().normal = new Vector3f(x, y, z);
        return this;
    }

    /** A model (which the stand-in has no geometry for) drawn with the given pose. */
    public void drawModel(Matrix4f pose) {
        models.add(new Matrix4f(pose));
    }

    public List<Vertex> vertices() {
        return vertices;
    }

    public List<Matrix4f> models() {
        return models;
    }

    public static final class Vertex {
        public final Vector3f position;
        public int[] color;
        public float u;
        public float v;
        public int overlay;
        public int light;
        public Vector3f normal;

        Vertex(Vector3f position) {
            this.position = position;
        }
    }
}
