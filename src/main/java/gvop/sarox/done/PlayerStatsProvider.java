/*
 * Holds one PlayerStats per provider and hands it out through Forge's capability lookup. A request
 * for PLAYER_STATS gets a LazyOptional of that same instance, any other capability gets an empty
 * one, and the side asked for is ignored.
 */
package gvop.sarox.done;

import gvop.sarox.changeable.PlayerStats;

import net.minecraft.core.Direction;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.capabilities.CapabilityManager;
import net.minecraftforge.common.capabilities.CapabilityToken;
import net.minecraftforge.common.capabilities.ICapabilityProvider;
import net.minecraftforge.common.util.LazyOptional;

/**
 * Attached to every player under sarox:stats; holds that player's one PlayerStats.
 */
public class PlayerStatsProvider implements ICapabilityProvider {
    public static final Capability<PlayerStats> PLAYER_STATS = CapabilityManager.get(new CapabilityToken<>() {});

    private final PlayerStats stats = new PlayerStats();
    private final LazyOptional<PlayerStats> optional = LazyOptional.of(() -> stats);

    @Override
    public <T> LazyOptional<T> getCapability(Capability<T> cap, Direction side) {
        return PLAYER_STATS.orEmpty(cap, optional);
    }
}
