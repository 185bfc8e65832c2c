// Stand-in for Minecraft 1.20.1 (the host, not served here): only what the mod calls and the host needs to run it.
package net.minecraft.world.level;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Mob;

/** A mob spawner: its mobs enter the level through addFreshEntity (m_7967_). */
public class BaseSpawner {
    public Mob spawn(ServerLevel level) {
        Mob mob = new Mob(level);
        level.m_7967_(mob);
        return mob;
    }
}
