/*
 * Lets a left-click into empty air with a star trident of refinement 3 or higher trigger
 * StarTridentCombat.launchVortices on the server. The client handler sends an empty payload. The
 * server handler repeats the held-item, refinement and cooldown checks itself before acting and
 * then sets an 8-tick cooldown. register must be given the mod event bus so the payload type is
 * registered.
 */
package com.example.iss_fantasy_addon;

import io.netty.buffer.ByteBuf;

import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.player.PlayerInteractEvent;
import net.neoforged.neoforge.network.PacketDistributor;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.network.handling.IPayloadContext;

public final class StarTridentNetwork {
    private StarTridentNetwork() {}

    public static void register(IEventBus modEventBus) {
        modEventBus.addListener(StarTridentNetwork::onRegisterPayloads);
    }

    private static void onRegisterPayloads(RegisterPayloadHandlersEvent event) {
        // Uses protocol version "1", and the payload travels only from client to server.
        event.registrar("1").playToServer(EmptySwing.TYPE, EmptySwing.STREAM_CODEC,
                StarTridentNetwork::handleEmptySwing);
    }

    public static void sendAttackSwing() {
        PacketDistributor.sendToServer(EmptySwing.INSTANCE);
    }

    private static void handleEmptySwing(EmptySwing payload, IPayloadContext context) {
        // enqueueWork runs the body on the main server thread, where the inventory and cooldown
        // state are read.
        context.enqueueWork(() -> {
            if (!(context.player() instanceof ServerPlayer player)) {
                return;
            }
            ItemStack stack = player.getMainHandItem();
            // The server repeats the client's checks against its own main-hand stack, so an item
            // swapped out before the packet arrives stops here.
            if (!(stack.getItem() instanceof StarTridentItem)) {
                return;
            }
            int refinement = StarTridentItem.getRefinement(stack);
            if (refinement < 3 || player.getCooldowns().isOnCooldown(stack.getItem())) {
                return;
            }
            StarTridentCombat.launchVortices(player, refinement);
            // The cooldown is keyed by the item, so it also blocks dash use for 8 ticks, and a
            // recent dash likewise blocks this swing.
            player.getCooldowns().addCooldown(stack.getItem(), 8);
        });
    }

    private record EmptySwing() implements CustomPacketPayload {
        static final EmptySwing INSTANCE = new EmptySwing();
        static final Type<EmptySwing> TYPE = new Type<>(ResourceLocation.fromNamespaceAndPath(
                "iss_fantasy_addon", "star_trident_swing"));
        /**
         * Carries no data: the codec writes nothing and always decodes to INSTANCE.
         */
        static final StreamCodec<ByteBuf, EmptySwing> STREAM_CODEC = StreamCodec.unit(INSTANCE);

        @Override
        public Type<? extends CustomPacketPayload> type() {
            return TYPE;
        }
    }

    @EventBusSubscriber(modid = "iss_fantasy_addon", value = Dist.CLIENT)
    public static final class ClientEvents {
        private ClientEvents() {}

        @SubscribeEvent
        public static void leftClickEmpty(PlayerInteractEvent.LeftClickEmpty event) {
            ItemStack stack = event.getEntity().getMainHandItem();
            // Only the refinement gate is checked here, and the server decides the rest.
            if (stack.getItem() instanceof StarTridentItem && StarTridentItem.getRefinement(stack) >= 3) {
                StarTridentNetwork.sendAttackSwing();
            }
        }
    }
}
