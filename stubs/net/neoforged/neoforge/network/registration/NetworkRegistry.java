// Stand-in for NeoForge's net.neoforged.neoforge.network.registration.NetworkRegistry: the registered server-bound
// payloads, and the connection from this client to the server (the server player it plays as). Sending encodes the
// payload with its codec, decodes it on the "server" and hands it to the handler; enqueued work runs right after.
package net.neoforged.neoforge.network.registration;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CompletableFuture;

import io.netty.buffer.Unpooled;

import net.minecraft.core.RegistryAccess;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.neoforged.neoforge.network.handling.IPayloadContext;
import net.neoforged.neoforge.network.handling.IPayloadHandler;

public final class NetworkRegistry {
    private static final Map<ResourceLocation, Registration<?>> TO_SERVER = new HashMap<>();
    private static ServerPlayer connectedAs;

    private NetworkRegistry() {
    }

    static <T extends CustomPacketPayload> void register(CustomPacketPayload.Type<T> type, StreamCodec<? super RegistryFriendlyByteBuf, T> codec,
            IPayloadHandler<T> handler, String version) {
        if (TO_SERVER.putIfAbsent(type.id(), new Registration<>(codec, handler, version)) != null) {
            throw new IllegalStateException("Payload " + type.id() + " registered twice");
        }
    }

    /** Connects this client to the server as the given player. */
    public static void connect(ServerPlayer player) {
        connectedAs = player;
    }

    public static String version(ResourceLocation id) {
        return TO_SERVER.get(id).version;
    }

    @SuppressWarnings("unchecked")
    public static <T extends CustomPacketPayload> void sendToServer(T payload) {
        if (connectedAs == null) {
            throw new IllegalStateException("Not connected to a server");
        }
        Registration<T> registration = (Registration<T>) TO_SERVER.get(payload.type().id());
        if (registration == null) {
            throw new IllegalStateException("Unknown payload " + payload.type().id());
        }
        RegistryFriendlyByteBuf buffer = new RegistryFriendlyByteBuf(Unpooled.buffer(), RegistryAccess.INSTANCE);
        registration.codec.encode(buffer, payload);
        T received = registration.codec.decode(buffer);
        List<Runnable> work = new ArrayList<>();
        ServerPlayer sender = connectedAs;
        // The handler runs on the calling thread before sendToServer returns, while NeoForge
        // handles the payload later on the server's network thread.
        registration.handler.handle(received, new IPayloadContext() {
            @Override
            public Player player() {
                return sender;
            }

            @Override
            public CompletableFuture<Void> enqueueWork(Runnable task) {
                work.add(task);
                // The future is already complete when returned, before the task runs; NeoForge's
                // completes once the queued task has finished.
                return CompletableFuture.completedFuture(null);
            }
        });
        work.forEach(Runnable::run);
    }

    private record Registration<T extends CustomPacketPayload>(StreamCodec<? super RegistryFriendlyByteBuf, T> codec, IPayloadHandler<T> handler, String version) {
    }
}
