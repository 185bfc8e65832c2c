/*
 * Before a server level adds a fresh entity, captures the current call stack and looks for a frame
 * whose class name contains BaseSpawner. When one is found, a Mob gets a FromSpawner flag in its
 * persistent data and other entities get nothing. The stack is captured on every call, whatever
 * the entity.
 */
package gvop.sarox.mixin;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(ServerLevel.class)
public class EntityAddMixin {

    // Marks mobs whose spawn call comes from a spawner
    @Inject(method = "addFreshEntity", at = @At("HEAD"))
    private void markFromSpawner(Entity entity, CallbackInfoReturnable<Boolean> cir) {
        StackTraceElement[] stackTrace = Thread.currentThread().getStackTrace();

        for (StackTraceElement element : stackTrace) {
            if (element.getClassName().contains("BaseSpawner")) {
                if (entity instanceof Mob) {
                    entity.getPersistentData().m_128379_("FromSpawner", true);
                }
                break;
            }
        }
    }
}
