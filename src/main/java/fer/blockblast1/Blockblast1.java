/*
 * Common mod entry point. Its initializer does nothing.
 */
package fer.blockblast1;

import net.fabricmc.api.ModInitializer;

public class Blockblast1 implements ModInitializer {

    @Override
    public void onInitialize() {
    }
}
