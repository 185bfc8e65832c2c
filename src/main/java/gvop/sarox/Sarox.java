/*
 * Mod entry point. Its constructor wires the mod's network messages, the server event handler and
 * its own command listener onto Forge's event bus, and hooks capability registration onto the mod
 * bus. Commands are registered each time Forge posts RegisterCommandsEvent, and on the client a
 * tick listener opens the RPG menu when its key mapping fires.
 */
package gvop.sarox;

import gvop.sarox.changeable.PlayerStatsEventHandler;
import gvop.sarox.changeable.RpgMenuScreen;
import gvop.sarox.done.KeyBindings;
import gvop.sarox.done.NetworkHandler;

import net.minecraft.client.Minecraft;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.common.capabilities.RegisterCapabilitiesEvent;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

@Mod("sarox")
public class Sarox {
    public Sarox() {
        NetworkHandler.register();
        MinecraftForge.EVENT_BUS.register(new ServerEventHandler());
        MinecraftForge.EVENT_BUS.register(this);
        // RegisterCapabilitiesEvent is posted on the mod bus, not on the bus PlayerStatsEventHandler subscribes to.
        FMLJavaModLoadingContext.get().getModEventBus().addListener(EventPriority.NORMAL, false,
                RegisterCapabilitiesEvent.class, PlayerStatsEventHandler::onRegisterCapabilities);
    }

    @SubscribeEvent
    public void onRegisterCommands(RegisterCommandsEvent event) {
        SaroxCommand.register(event.getDispatcher());
    }

    /**
     * Subscribed only on the client dist, so a dedicated server, as DedicatedServerTest loads it,
     * never runs code that touches the Minecraft client class.
     */
    @Mod.EventBusSubscriber(modid = "sarox", value = Dist.CLIENT)
    public static class ClientEvents {
        @SubscribeEvent
        public static void onClientTick(TickEvent.ClientTickEvent event) {
            // Loops while the key mapping's check returns true, setting a new RpgMenuScreen each
            // round.
            while (KeyBindings.OPEN_RPG_MENU.m_90859_()) {
                Minecraft.m_91087_().m_91152_(new RpgMenuScreen());
            }
        }
    }
}
