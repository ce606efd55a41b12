/*
 * Registers a key binding, G by default, and checks it at the end of every client tick. For as
 * long as openGameKey.method_1436() returns true, it passes a new BlockBlastScreen to
 * client.method_1507.
 */
package fer.blockblast1.client;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.keybinding.v1.KeyBindingHelper;
import net.minecraft.class_2561;
import net.minecraft.class_304;
import net.minecraft.class_3675;
import org.lwjgl.glfw.GLFW;

@Environment(EnvType.CLIENT)
public class Blockblast1Client implements ClientModInitializer {

    /**
     * Assigned once in onInitializeClient and read by the tick callback.
     */
    private static class_304 openGameKey;

    @Override
    public void onInitializeClient() {
        openGameKey = KeyBindingHelper.registerKeyBinding(new class_304(
            "key.blockblast.open",
            class_3675.class_307.field_1668,
            GLFW.GLFW_KEY_G,
            "category.blockblast"
        ));

        ClientTickEvents.END_CLIENT_TICK.register(client -> {
            while (openGameKey.method_1436()) {
                // Each iteration builds a fresh screen, so board and score start over while the
                // static high score carries across.
                client.method_1507(new BlockBlastScreen(class_2561.method_43470("Block Blast")));
            }
        });
    }
}
