/*
 * Declares one key mapping for opening the RPG menu, bound to G by default with in-game conflict
 * checking, and adds it to Forge when the key-mapping registration event fires.
 */
package gvop.sarox;

import com.mojang.blaze3d.platform.InputConstants;

import net.minecraft.client.KeyMapping;
import net.minecraftforge.client.event.RegisterKeyMappingsEvent;
import net.minecraftforge.client.settings.KeyConflictContext;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import org.lwjgl.glfw.GLFW;

public class KeyBindings {
    /**
     * The first and last strings are translation keys for the control's name and for its category.
     */
    public static final KeyMapping OPEN_RPG_MENU = new KeyMapping(
            "key.sarox.open_rpg_menu",
            KeyConflictContext.IN_GAME,
            InputConstants.Type.KEYSYM,
            GLFW.GLFW_KEY_G,
            "key.categories.sarox"
    );

    public static void register() {
    }

    @SubscribeEvent
    public static void registerKeys(RegisterKeyMappingsEvent event) {
        event.register(OPEN_RPG_MENU);
    }
}
