// Stand-in for Forge 47 (the host, not served here): only what the mod calls and the host needs to run it.
package net.minecraftforge.common.capabilities;

import java.util.ArrayList;
import java.util.List;

import net.minecraftforge.eventbus.api.Event;

/** Posted on the mod bus, as in Forge. */
public class RegisterCapabilitiesEvent extends Event {
    public final List<Class<?>> registered = new ArrayList<>();

    public void register(Class<?> type) {
        registered.add(type);
    }
}
