package net.fabricmc.fabric.api.client.keybinding.v1;

import net.minecraft.class_304;

/** Stand-in for Fabric API's key binding registry. */
public final class KeyBindingHelper {
    /** Keeps the binding where the stand-in client hands key presses, and returns it. */
    public static class_304 registerKeyBinding(class_304 binding) {
        // A duplicate binding or translation key is simply added again here, where Fabric API
        // throws.
        class_304.REGISTERED.add(binding);
        return binding;
    }
}
