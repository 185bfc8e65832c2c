/*
 * Defines the key mapping that opens the RPG menu and registers it when Forge fires
 * RegisterKeyMappingsEvent on the mod bus, on the client only.
 */
package gvop.sarox.done;

import com.mojang.blaze3d.platform.InputConstants;

import net.minecraft.client.KeyMapping;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RegisterKeyMappingsEvent;
import net.minecraftforge.client.settings.KeyConflictContext;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import org.lwjgl.glfw.GLFW;

@Mod.EventBusSubscriber(modid = "sarox", bus = Mod.EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
public class KeyBindings {
    /**
     * Defaults to G, is listed under the key.categories.sarox category, and uses the IN_GAME
     * conflict context for conflict checks against other bindings.
     */
    public static final KeyMapping OPEN_RPG_MENU = new KeyMapping(
            "key.sarox.open_rpg_menu",
            KeyConflictContext.IN_GAME,
            InputConstants.Type.KEYSYM,
            GLFW.GLFW_KEY_G,
            "key.categories.sarox"
    );

    @SubscribeEvent
    public static void registerKeys(RegisterKeyMappingsEvent event) {
        event.register(OPEN_RPG_MENU);
    }

    public static void register() {}
}
