package net.minecraft;

import java.awt.Font;

/** Stand-in for Minecraft's TextRenderer: the AWT font that class_332 draws text in. */
public class class_327 {
    public final Font font = new Font(Font.SANS_SERIF, Font.PLAIN, 9);
}
