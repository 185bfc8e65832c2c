// Stand-in for Minecraft 1.20.1 (the host, not served here): only what the mod calls and the host needs to run it.
package net.minecraft.world.entity.projectile;

import java.util.UUID;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;

public class AbstractArrow extends Entity {
    public AbstractArrow(ServerLevel level) {
        super(level, "Arrow", UUID.randomUUID());
    }
}
