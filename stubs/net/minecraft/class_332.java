package net.minecraft;

import java.awt.Color;
import java.awt.Graphics2D;

/** Stand-in for Minecraft's DrawContext, drawing in GUI pixels on a java.awt Graphics2D. */
public class class_332 {
    private final Graphics2D graphics;

    public class_332(Graphics2D graphics) {
        this.graphics = graphics;
    }

    /** fill: the ARGB colour over x1..x2 and y1..y2, the far edges left out. */
    public void method_25294(int x1, int y1, int x2, int y2, int color) {
        graphics.setColor(new Color(color, true));
        graphics.fillRect(Math.min(x1, x2), Math.min(y1, y2), Math.abs(x2 - x1), Math.abs(y2 - y1));
    }

    /** drawTextWithShadow: the text's top at y, its shadow a quarter as bright, one pixel down and right. */
    public void method_25303(class_327 textRenderer, String text, int x, int y, int color) {
        graphics.setFont(textRenderer.font);
        int baseline = y + graphics.getFontMetrics().getAscent();
        graphics.setColor(new Color((color & 0xFCFCFC) >> 2 | color & 0xFF000000, true));
        graphics.drawString(text, x + 1, baseline + 1);
        // A text colour with alpha below 4 is drawn as given here; Minecraft's text renderer makes
        // such a colour opaque.
        graphics.setColor(new Color(color, true));
        graphics.drawString(text, x, baseline);
    }

    /** drawCenteredTextWithShadow: as method_25303, centred on centerX. */
    public void method_25300(class_327 textRenderer, String text, int centerX, int y, int color) {
        int width = graphics.getFontMetrics(textRenderer.font).stringWidth(text);
        method_25303(textRenderer, text, centerX - width / 2, y, color);
    }
}
