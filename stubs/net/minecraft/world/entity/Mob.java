// Stand-in for Minecraft 1.20.1 (the host, not served here): only what the mod calls and the host needs to run it.
package net.minecraft.world.entity;

import java.util.UUID;

import net.minecraft.server.level.ServerLevel;

public class Mob extends LivingEntity {
    public Mob(ServerLevel level) {
        super(level, "Zombie", UUID.randomUUID());
    }
}
