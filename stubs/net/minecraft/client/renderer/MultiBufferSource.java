// Stand-in for Minecraft's net.minecraft.client.renderer.MultiBufferSource (1.21.1). BufferSource is the game's
// immediate source: asking for another render type ends the batch of the last one asked for. It keeps one buffer per
// render type, in the order they were first asked for.
package net.minecraft.client.renderer;

import java.util.LinkedHashMap;
import java.util.Map;

import com.mojang.blaze3d.vertex.BufferBuilder;
import com.mojang.blaze3d.vertex.VertexConsumer;

public interface MultiBufferSource {
    VertexConsumer getBuffer(RenderType type);

    class BufferSource implements MultiBufferSource {
        private final Map<RenderType, BufferBuilder> buffers = new LinkedHashMap<>();
        private RenderType last;

        @Override
        public VertexConsumer getBuffer(RenderType type) {
            if (last != null && last != type) {
                buffers.get(last).end();
            }
            last = type;
            BufferBuilder drawn = buffers.get(type);
            if (drawn == null || !drawn.building()) {
                buffers.put(type, new BufferBuilder(drawn));
            }
            return buffers.get(type);
        }

        public Map<RenderType, BufferBuilder> buffers() {
            return buffers;
        }
    }
}
