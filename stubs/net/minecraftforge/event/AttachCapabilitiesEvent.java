// Stand-in for Forge 47 (the host, not served here): only what the mod calls and the host needs to run it.
package net.minecraftforge.event;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.common.capabilities.ICapabilityProvider;
import net.minecraftforge.eventbus.api.Event;

public class AttachCapabilitiesEvent<T> extends Event {
    private final T object;
    private final Map<ResourceLocation, ICapabilityProvider> caps = new LinkedHashMap<>();

    public AttachCapabilitiesEvent(T object) {
        this.object = object;
    }

    public T getObject() {
        return object;
    }

    /** Forge refuses a key that is already attached. */
    public void addCapability(ResourceLocation key, ICapabilityProvider provider) {
        if (caps.putIfAbsent(key, provider) != null) {
            throw new IllegalStateException("Duplicate Capability Key: " + key + " " + provider);
        }
    }

    public Map<ResourceLocation, ICapabilityProvider> getCapabilities() {
        return caps;
    }
}
