/*
 * Test fixture in which one Game is one server plus a client built on it, on a world folder no
 * other Game uses. The mods load once per JVM when the class initialises, so every Game in a test
 * class shares that loading. restart swaps in a new server and client on the same folder, and
 * close stops whichever server is current.
 */
package gvop.sarox;

import gvop.sarox.changeable.PlayerStats;

import java.io.IOException;
import java.nio.file.Path;
import java.util.concurrent.atomic.AtomicInteger;

import net.minecraft.client.Minecraft;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.ModLoader;
import net.minecraftforge.registries.ForgeRegistries;

/** The mod loaded once as Forge would, with Curios, Iron's Spellbooks and Enigmatic Dice; a new world per game. */
class Game implements AutoCloseable {
    private static final AtomicInteger WORLDS = new AtomicInteger();

    static {
        // A static initializer cannot throw a checked exception, so a loading failure is wrapped;
        // the class then fails to initialise and every test that uses it fails.
        try {
            ModLoader.load(Dist.CLIENT, "curios", "irons_spellbooks", "enigmaticdice");
        } catch (Exception e) {
            throw new ExceptionInInitializerError(e);
        }
    }

    /**
     * nanoTime plus a per-JVM counter keeps two Games created in the same nanosecond on different
     * folders.
     */
    final Path world = Path.of("target", "test-worlds", System.nanoTime() + "-" + WORLDS.incrementAndGet());
    MinecraftServer server = new MinecraftServer(world);
    Minecraft mc = new Minecraft(server);

    /** A new server (and client) on the same world folder. */
    void restart() throws IOException {
        // The old server is stopped first so its state is written to the folder before the new
        // server opens it.
        server.stop();
        server = new MinecraftServer(world);
        mc = new Minecraft(server);
    }

    static PlayerStats stats(Player player) {
        return PlayerStats.getStats(player);
    }

    void kill(ServerPlayer player, Mob mob) {
        // 1000 damage from the player; the queued server tasks then run so that work the kill
        // schedules is done before the caller checks.
        mob.m_6469_(new DamageSource(player, player), 1000);
        server.runTasks();
    }

    static int dice(Player player) {
        Item die = ForgeRegistries.ITEMS.getValue(new ResourceLocation("enigmaticdice", "enigmatic_die"));
        return player.m_150109_().count(die);
    }

    @Override
    public void close() throws IOException {
        server.stop();
    }
}
