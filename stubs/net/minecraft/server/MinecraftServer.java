// Stand-in for Minecraft 1.20.1 (the host, not served here): only what the mod calls and the host needs to run it.
package net.minecraft.server;

import java.io.IOException;
import java.nio.file.Path;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Queue;
import java.util.Set;
import java.util.concurrent.Executor;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.players.PlayerList;
import net.minecraft.world.level.storage.LevelResource;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.event.server.ServerStoppedEvent;
import net.minecraftforge.event.server.ServerStoppingEvent;

/**
 * A server on one world folder with one level, whose actions run on its own thread. As there,
 * execute runs a task at once, unless a task (a client's packet, see handle) is running: then,
 * like tell, it is queued and runs after the action in progress (runTasks), together with the
 * tasks of the connected client.
 */
public class MinecraftServer implements Executor {
    private final Path worldFolder;
    private final ServerLevel overworld;
    private final PlayerList playerList = new PlayerList();
    private final Commands commands = new Commands();
    private final Queue<Runnable> tasks = new ArrayDeque<>();
    private final Set<String> ops = new HashSet<>();
    private int runningTasks;
    private int tickCount;
    /** The client of this (integrated) server, or null. */
    public Minecraft client;

    public MinecraftServer(Path worldFolder) {
        this.worldFolder = worldFolder;
        this.overworld = new ServerLevel(this, worldFolder.resolve("data").toFile());
        MinecraftForge.EVENT_BUS.post(new RegisterCommandsEvent(commands.getDispatcher()));
    }

    public Path m_129843_(LevelResource resource) {
        return worldFolder.resolve(resource.id());
    }

    public PlayerList m_6846_() {
        return playerList;
    }

    public ServerLevel overworld() {
        return overworld;
    }

    public Commands getCommands() {
        return commands;
    }

    @Override
    public void execute(Runnable task) {
        if (runningTasks > 0) {
            tasks.add(task);
        } else {
            task.run();
        }
    }

    public void m_6937_(TickTask task) {
        tasks.add(task);
    }

    public int m_129921_() {
        return tickCount;
    }

    /** A packet from a client: handled as a task, then the tasks it queued run. */
    public void handle(Runnable packet) {
        tasks.add(packet);
        runTasks();
    }

    /** Runs queued tasks of the server and of its client until both queues are empty. */
    public void runTasks() {
        while (true) {
            Runnable task = tasks.poll();
            if (task != null) {
                runningTasks++;
                try {
                    task.run();
                } finally {
                    runningTasks--;
                }
            } else if (client == null || !client.runTasks()) {
                return;
            }
        }
    }

    public void op(String name) {
        ops.add(name);
    }

    public boolean isOp(String name) {
        return ops.contains(name);
    }

    /** The console: permission level 4. */
    public CommandSourceStack createCommandSourceStack() {
        return new CommandSourceStack(this, null, 4);
    }

    public int runCommand(CommandSourceStack source, String command) {
        int result = commands.performPrefixedCommand(source, command);
        runTasks();
        return result;
    }

    /** The player joins; the client, when it has no player yet, plays as this one. */
    public ServerPlayer login(String name) {
        ServerPlayer player = new ServerPlayer(this, name);
        playerList.m_11314_().add(player);
        if (client != null && client.f_91074_ == null) {
            player.client = client;
            client.f_91074_ = new LocalPlayer(name);
        }
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedInEvent(player));
        runTasks();
        return player;
    }

    public void logout(ServerPlayer player) {
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedOutEvent(player));
        playerList.m_11314_().remove(player);
        if (player.client != null) {
            player.client.m_91152_(null);
            player.client.f_91074_ = null;
        }
        runTasks();
    }

    public ServerPlayer respawn(ServerPlayer dead) {
        return respawn(dead, false);
    }

    /** A new player object for the dead one, or for one back from the End: Clone, then PlayerRespawnEvent. */
    public ServerPlayer respawn(ServerPlayer dead, boolean endConquered) {
        ServerPlayer player = new ServerPlayer(this, dead.m_7755_().getString());
        player.client = dead.client;
        if (player.client != null) {
            player.client.f_91074_ = new LocalPlayer(dead.m_7755_().getString());
        }
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.Clone(player, dead, !endConquered));
        playerList.m_11314_().set(playerList.m_11314_().indexOf(dead), player);
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerRespawnEvent(player, endConquered));
        runTasks();
        return player;
    }

    public void tick() {
        tickCount++;
        playerList.m_11314_().forEach(ServerPlayer::m_8119_);
        runTasks();
    }

    /** ServerStoppingEvent, then every player leaves, then the level's data is saved, then ServerStoppedEvent. */
    public void stop() throws IOException {
        MinecraftForge.EVENT_BUS.post(new ServerStoppingEvent(this));
        new ArrayList<>(playerList.m_11314_()).forEach(this::logout);
        overworld.m_8895_().save();
        MinecraftForge.EVENT_BUS.post(new ServerStoppedEvent(this));
    }
}
