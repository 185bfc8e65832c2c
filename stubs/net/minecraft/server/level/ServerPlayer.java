// Stand-in for Minecraft 1.20.1 (the host, not served here): only what the mod calls and the host needs to run it.
package net.minecraft.server.level;

import net.minecraft.advancements.Advancement;
import net.minecraft.client.Minecraft;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.AdvancementEvent;

public class ServerPlayer extends Player {
    private final MinecraftServer server;
    /** The client playing as this player, or null. */
    public Minecraft client;

    public ServerPlayer(MinecraftServer server, String name) {
        super(server.overworld(), name);
        this.server = server;
    }

    /** The experience level goes to the player's client, as the server's experience packet does. */
    @Override
    public void m_6749_(int levels) {
        super.m_6749_(levels);
        if (client != null && client.f_91074_ != null) {
            client.f_91074_.f_36078_ = f_36078_;
        }
    }

    /** Each id completes an advancement: AdvancementEarnEvent, then the server's tasks. */
    public void award(String... ids) {
        for (String id : ids) {
            MinecraftForge.EVENT_BUS.post(new AdvancementEvent.AdvancementEarnEvent(this, new Advancement(new ResourceLocation(id))));
        }
        server.runTasks();
    }

    public CommandSourceStack createCommandSourceStack() {
        return new CommandSourceStack(server, this, server.isOp(m_7755_().getString()) ? 4 : 0);
    }
}
