package net.minecraft;

/** Stand-in for Minecraft's ButtonWidget: a labelled box that runs its action when clicked while visible. */
public class class_4185 {
    public boolean field_22764 = true;
    private final class_2561 message;
    private final PressAction onPress;
    private int x, y, width, height;

    private class_4185(class_2561 message, PressAction onPress) {
        this.message = message;
        this.onPress = onPress;
    }

    @FunctionalInterface
    public interface PressAction {
        void onPress(class_4185 button);
    }

    public static Builder method_46430(class_2561 message, PressAction onPress) {
        return new Builder(new class_4185(message, onPress));
    }

    /**
     * A builder never given method_46434 leaves the button 0 by 0 and unclickable here;
     * Minecraft's builder defaults to 150 by 20.
     */
    public static final class Builder {
        private final class_4185 button;

        private Builder(class_4185 button) {
            this.button = button;
        }

        public Builder method_46434(int x, int y, int width, int height) {
            button.x = x;
            button.y = y;
            button.width = width;
            button.height = height;
            return this;
        }

        public class_4185 method_46431() {
            return button;
        }
    }

    public void render(class_332 context, class_327 textRenderer) {
        if (!field_22764) return;
        context.method_25294(x, y, x + width, y + height, 0xFF000000);
        context.method_25294(x + 1, y + 1, x + width - 1, y + height - 1, 0xFF6F6F6F);
        context.method_25300(textRenderer, message.getString(), x + width / 2, y + (height - 8) / 2, 0xFFFFFFFF);
    }

    /** Runs the action when visible and under the cursor. */
    public boolean click(double mouseX, double mouseY) {
        if (!field_22764 || mouseX < x || mouseX >= x + width || mouseY < y || mouseY >= y + height) return false;
        // No click sound plays here, unlike Minecraft.
        onPress.onPress(this);
        return true;
    }
}
