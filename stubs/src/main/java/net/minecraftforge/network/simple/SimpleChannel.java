// Stand-in of Forge 47's channel: each message is encoded to bytes and decoded before its handler runs. A message to the
// local client's player runs on the client side; one to any other player is printed as [network] to NAME: <message>.
package net.minecraftforge.network.simple;

import io.netty.buffer.Unpooled;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.BiConsumer;
import java.util.function.Function;
import java.util.function.Supplier;

import net.minecraft.client.Minecraft;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.network.NetworkDirection;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.PacketDistributor;
import net.minecraftforge.server.ServerLifecycleHooks;

/**
 * Registration stores each codec by message class and by index; every delivered or printed message
 * is encoded, decoded by its index and checked for leftover bytes, and the decoded object's class
 * then picks the handler, all within one process.
 */
public class SimpleChannel {
    private final ResourceLocation name;
    private final Map<Class<?>, Codec<?>> byClass = new ConcurrentHashMap<>();
    private final Map<Integer, Codec<?>> byIndex = new ConcurrentHashMap<>();

    public SimpleChannel(ResourceLocation name) {
        this.name = name;
    }

    public <M> void registerMessage(int index, Class<M> messageType, BiConsumer<M, FriendlyByteBuf> encoder,
                                    Function<FriendlyByteBuf, M> decoder, BiConsumer<M, Supplier<NetworkEvent.Context>> handler) {
        Codec<M> codec = new Codec<>(index, encoder, decoder, handler);
        byClass.put(messageType, codec);
        byIndex.put(index, codec);
    }

    public <M> void send(PacketDistributor.PacketTarget target, M message) {
        ServerPlayer player = target.player();
        Player local = Minecraft.m_91087_().f_91074_;
        if (local != null && local.m_20148_().equals(player.m_20148_())) {
            deliver(message, new NetworkEvent.Context(NetworkDirection.PLAY_TO_CLIENT, null));
        } else {
            player.f_8924_.print("[network] to " + player.m_36316_().getName() + ": " + transmit(message));
        }
    }

    public <M> void sendToServer(M message) {
        Player local = Minecraft.m_91087_().f_91074_;
        // Without a running integrated server the message is silently dropped, unlike Forge, which
        // sends it over the connection.
        if (local != null && ServerLifecycleHooks.getCurrentServer() != null) {
            ServerPlayer sender = ServerLifecycleHooks.getCurrentServer().m_6846_().m_11259_(local.m_20148_());
            deliver(message, new NetworkEvent.Context(NetworkDirection.PLAY_TO_SERVER, sender));
        }
    }

    private <M> void deliver(M message, NetworkEvent.Context context) {
        Object received = transmit(message);
        handle(byClass.get(received.getClass()), received, context);
    }

    @SuppressWarnings("unchecked")
    private static <M> void handle(Codec<M> codec, Object message, NetworkEvent.Context context) {
        codec.handler.accept((M) message, () -> context);
    }

    /** Writes the message with its index into a buffer and reads it back as the receiving side would. */
    @SuppressWarnings("unchecked")
    private <M> Object transmit(M message) {
        Codec<M> codec = (Codec<M>) byClass.get(message.getClass());
        if (codec == null) {
            throw new IllegalArgumentException("Unregistered message on " + name + ": " + message.getClass().getName());
        }
        FriendlyByteBuf buf = new FriendlyByteBuf(Unpooled.buffer());
        buf.m_130130_(codec.index);
        codec.encoder.accept(message, buf);
        Object received = byIndex.get(buf.m_130242_()).decoder.apply(buf);
        if (buf.readableBytes() > 0) {
            throw new IllegalStateException(buf.readableBytes() + " bytes left after decoding " + received);
        }
        return received;
    }

    private record Codec<M>(int index, BiConsumer<M, FriendlyByteBuf> encoder, Function<FriendlyByteBuf, M> decoder,
                            BiConsumer<M, Supplier<NetworkEvent.Context>> handler) {
    }
}
