// Stand-in for Minecraft's net.minecraft.network.FriendlyByteBuf (1.21.1): a byte buffer over another one (netty's
// derived buffer does the delegation).
package net.minecraft.network;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.DuplicatedByteBuf;

@SuppressWarnings("deprecation")
public class FriendlyByteBuf extends DuplicatedByteBuf {
    public FriendlyByteBuf(ByteBuf source) {
        super(source);
    }
}
