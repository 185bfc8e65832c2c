// Stand-in for Forge 47 (the host, not served here): only what the mod calls and the host needs to run it.
package net.minecraftforge.network.simple;

import io.netty.buffer.Unpooled;

import java.util.HashMap;
import java.util.Map;
import java.util.function.BiConsumer;
import java.util.function.Function;
import java.util.function.Supplier;

import net.minecraft.client.Minecraft;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.PacketDistributor;

/**
 * Each message is encoded to bytes (its id, then its encoder) and decoded with the registered
 * decoder on the other side, whose handler then runs with that side's context.
 */
public class SimpleChannel {
    private record Registration<M>(int id, Class<M> type, BiConsumer<M, FriendlyByteBuf> encoder,
            Function<FriendlyByteBuf, M> decoder, BiConsumer<M, Supplier<NetworkEvent.Context>> handler) {
    }

    private final ResourceLocation name;
    private final Map<Integer, Registration<?>> byId = new HashMap<>();
    private final Map<Class<?>, Registration<?>> byType = new HashMap<>();

    public SimpleChannel(ResourceLocation name) {
        this.name = name;
    }

    public <M> void registerMessage(int id, Class<M> type, BiConsumer<M, FriendlyByteBuf> encoder,
            Function<FriendlyByteBuf, M> decoder, BiConsumer<M, Supplier<NetworkEvent.Context>> handler) {
        Registration<M> registration = new Registration<>(id, type, encoder, decoder, handler);
        if (byId.putIfAbsent(id, registration) != null || byType.putIfAbsent(type, registration) != null) {
            throw new IllegalArgumentException("Message " + type.getName() + " or id " + id + " already registered on " + name);
        }
    }

    public Map<Class<?>, Integer> getMessages() {
        Map<Class<?>, Integer> ids = new HashMap<>();
        byType.forEach((type, registration) -> ids.put(type, registration.id()));
        return ids;
    }

    /** To the client playing as the target player; nothing when no client plays as it. */
    public <M> void send(PacketDistributor.PacketTarget target, M message) {
        Minecraft client = target.player().client;
        if (client != null) {
            deliver(message, new NetworkEvent.Context(null, client::execute));
        }
    }

    /** From the client to its player on the integrated server. */
    public <M> void sendToServer(M message) {
        Minecraft client = Minecraft.m_91087_();
        ServerPlayer sender = client.getSingleplayerServer().m_6846_().getPlayer(client.f_91074_.m_20148_());
        sender.m_20194_().handle(() -> deliver(message, new NetworkEvent.Context(sender, sender.m_20194_())));
    }

    @SuppressWarnings("unchecked")
    private <M> void deliver(M message, NetworkEvent.Context context) {
        Registration<M> sent = (Registration<M>) byType.get(message.getClass());
        if (sent == null) {
            throw new IllegalArgumentException("Message " + message.getClass().getName() + " is not registered on " + name);
        }
        FriendlyByteBuf buf = new FriendlyByteBuf(Unpooled.buffer());
        buf.writeByte(sent.id());
        sent.encoder().accept(message, buf);

        Registration<Object> received = (Registration<Object>) byId.get((int) buf.readUnsignedByte());
        Object decoded = received.decoder().apply(buf);
        if (buf.readableBytes() > 0) {
            throw new IllegalStateException("Message " + received.type().getName() + " left " + buf.readableBytes() + " bytes unread");
        }
        received.handler().accept(decoded, () -> context);
    }
}
