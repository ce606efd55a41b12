package net.minecraft;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for Minecraft's KeyBinding: counts the presses of its key until they are read. */
public class class_304 {
    /** The bindings KeyBindingHelper registered; the client hands key presses to them. */
    public static final List<class_304> REGISTERED = new ArrayList<>();

    public final String translationKey;
    public final int code;
    public final String category;
    private int timesPressed;

    public class_304(String translationKey, class_3675.class_307 type, int code, String category) {
        // The type argument is ignored and only the code kept, where Minecraft builds the bound
        // key from both.
        this.translationKey = translationKey;
        this.code = code;
        this.category = category;
    }

    /** Queues a press on every registered binding of this key code. */
    public static void onKeyPressed(int code) {
        for (class_304 binding : REGISTERED) {
            if (binding.code == code) binding.timesPressed++;
        }
    }

    /** wasPressed: true once for each press queued since the last call. */
    public boolean method_1436() {
        if (timesPressed == 0) return false;
        timesPressed--;
        return true;
    }
}
