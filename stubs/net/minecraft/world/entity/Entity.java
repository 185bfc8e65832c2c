// Stand-in for Minecraft 1.20.1 (the host, not served here): only what the mod calls and the host needs to run it.
package net.minecraft.world.entity;

import java.util.Map;
import java.util.UUID;

import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.capabilities.ICapabilityProvider;
import net.minecraftforge.common.util.LazyOptional;
import net.minecraftforge.event.AttachCapabilitiesEvent;

/** Capabilities are gathered through AttachCapabilitiesEvent when the entity is made, as Forge does. */
public class Entity implements ICapabilityProvider {
    public int f_19797_;
    protected final ServerLevel level;
    private final String name;
    private final UUID uuid;
    private float yRot;
    private float xRot;
    private final CompoundTag persistentData = new CompoundTag();
    private Map<ResourceLocation, ICapabilityProvider> capabilities = Map.of();

    /** level is null for an entity of the client. */
    public Entity(ServerLevel level, String name, UUID uuid) {
        this.level = level;
        this.name = name;
        this.uuid = uuid;
        AttachCapabilitiesEvent<Entity> event = new AttachCapabilitiesEvent<>(this);
        MinecraftForge.EVENT_BUS.post(event);
        capabilities = Map.copyOf(event.getCapabilities());
    }

    @Override
    public <T> LazyOptional<T> getCapability(Capability<T> cap, Direction side) {
        for (ICapabilityProvider provider : capabilities.values()) {
            LazyOptional<T> found = provider.getCapability(cap, side);
            if (found.isPresent()) {
                return found;
            }
        }
        return LazyOptional.empty();
    }

    public CompoundTag getPersistentData() {
        return persistentData;
    }

    public ServerLevel level() {
        return level;
    }

    public MinecraftServer m_20194_() {
        return level == null ? null : level.m_7654_();
    }

    public UUID m_20148_() {
        return uuid;
    }

    public Component m_7755_() {
        return Component.m_237113_(name);
    }

    public float m_146908_() {
        return yRot;
    }

    public float m_146909_() {
        return xRot;
    }

    /**
     * Any value is stored, as in m_146926_, while Minecraft's Entity discards a non-finite
     * rotation and keeps the old one.
     */
    public void m_146922_(float yRot) {
        this.yRot = yRot;
    }

    public void m_146926_(float xRot) {
        this.xRot = xRot;
    }

    /**
     * The entity counts its own ticks here, while in Minecraft the level raises tickCount before
     * calling tick.
     */
    public void m_8119_() {
        f_19797_++;
    }
}
