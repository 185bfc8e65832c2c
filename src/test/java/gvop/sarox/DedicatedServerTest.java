package gvop.sarox;

import static org.junit.jupiter.api.Assertions.assertEquals;

import gvop.sarox.changeable.PlayerStats;

import java.nio.file.Path;

import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Mob;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.ModLoader;

import org.junit.jupiter.api.Test;

/** The mod loaded as on a dedicated server; the build runs each test class in a JVM of its own. */
class DedicatedServerTest {
    @Test
    void modStartsOnADedicatedServer() throws Exception {
        ModLoader.load(Dist.DEDICATED_SERVER, "curios", "irons_spellbooks", "enigmaticdice");
        MinecraftServer server = new MinecraftServer(Path.of("target", "test-worlds", "dedicated-" + System.nanoTime()));
        ServerPlayer steve = server.login("Steve");
        new Mob(server.overworld()).m_6469_(new DamageSource(steve, steve), 1000);
        assertEquals(1, PlayerStats.getStats(steve).getMobKills());
    }
}
