package net.minecraft;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for Minecraft's Screen: its size, text renderer, button children and mouse defaults. */
public abstract class class_437 {
    public final class_2561 title;
    public int field_22789;
    public int field_22790;
    protected class_327 field_22793;
    private final List<class_4185> children = new ArrayList<>();

    protected class_437(class_2561 title) {
        this.title = title;
    }

    /** Called by the client on opening: sizes the screen, drops its children and runs method_25426. */
    public final void init(class_310 client, int width, int height) {
        field_22789 = width;
        field_22790 = height;
        field_22793 = client.textRenderer;
        children.clear();
        method_25426();
    }

    protected void method_25426() {
    }

    protected class_4185 method_37063(class_4185 child) {
        children.add(child);
        return child;
    }

    /** renderBackground: dims the whole screen. */
    public void method_52752(class_332 context) {
        context.method_25294(0, 0, field_22789, field_22790, 0xC0101010);
    }

    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        for (class_4185 child : children) child.render(context, field_22793);
    }

    /** A left click goes to the first visible child button under the cursor. */
    public boolean method_25402(double mouseX, double mouseY, int button) {
        return button == 0 && children.stream().anyMatch(child -> child.click(mouseX, mouseY));
    }

    public boolean method_25403(double mouseX, double mouseY, int button, double deltaX, double deltaY) {
        // Drags and releases never reach the children here; Minecraft's screen passes them to the
        // focused child while it is being dragged.
        return false;
    }

    public boolean method_25406(double mouseX, double mouseY, int button) {
        return false;
    }
}
