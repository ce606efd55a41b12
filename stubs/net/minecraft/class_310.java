package net.minecraft;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;

import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.Timer;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;

/**
 * Stand-in for the Minecraft client with Fabric Loader: main loads the mod from fabric.mod.json and
 * runs a Swing window of 480 x 320 GUI pixels, drawn at twice that size, that ticks 20 times a
 * second, hands key presses to the bindings while no screen is open (Esc closes an open one) and
 * the left mouse button and painting to the open screen.
 */
public class class_310 {
    public static final int WIDTH = 480, HEIGHT = 320, SCALE = 2;
    public final class_327 textRenderer = new class_327();
    public class_437 currentScreen;

    /** setScreen: the given screen, or none, becomes the open one, sized to the window and initialised. */
    public void method_1507(class_437 screen) {
        // Null only closes the screen here, and the old screen gets no removed call; Minecraft
        // shows the title screen for null with no world loaded and calls removed first.
        currentScreen = screen;
        if (screen != null) screen.init(this, WIDTH, HEIGHT);
    }

    /** The end of a tick, when END_CLIENT_TICK fires. */
    public void tick() {
        ClientTickEvents.END_CLIENT_TICK.invoker().onEndTick(this);
    }

    /** A key press with an AWT key code, which for a letter is its GLFW code. */
    public void keyPressed(int code) {
        // An open screen never sees key presses here; in Minecraft keys go to the screen's
        // keyPressed, which closes it on Esc.
        if (currentScreen == null) class_304.onKeyPressed(code);
        else if (code == KeyEvent.VK_ESCAPE) method_1507(null);
    }

    /** Creates and calls each "main", then each "client" entrypoint named in fabric.mod.json. */
    public static void loadMods() throws Exception {
        JsonObject entrypoints;
        try (Reader reader = new InputStreamReader(class_310.class.getResourceAsStream("/fabric.mod.json"), StandardCharsets.UTF_8)) {
            entrypoints = JsonParser.parseReader(reader).getAsJsonObject().getAsJsonObject("entrypoints");
        }
        // Entrypoints must be class-name strings and both lists present here; Fabric Loader also
        // takes objects with an adapter and skips missing lists.
        for (JsonElement name : entrypoints.getAsJsonArray("main")) {
            ((ModInitializer) Class.forName(name.getAsString()).getDeclaredConstructor().newInstance()).onInitialize();
        }
        for (JsonElement name : entrypoints.getAsJsonArray("client")) {
            ((ClientModInitializer) Class.forName(name.getAsString()).getDeclaredConstructor().newInstance()).onInitializeClient();
        }
    }

    public static void main(String[] args) throws Exception {
        loadMods();
        class_310 client = new class_310();
        JPanel panel = new JPanel() {
            @Override
            protected void paintComponent(Graphics g) {
                super.paintComponent(g);
                if (client.currentScreen == null) return;
                ((Graphics2D) g).scale(SCALE, SCALE);
                client.currentScreen.method_25394(new class_332((Graphics2D) g), 0, 0, 0);
            }
        };
        MouseAdapter mouse = new MouseAdapter() {
            private double lastX, lastY;

            @Override
            public void mousePressed(MouseEvent e) {
                lastX = e.getX() / (double) SCALE;
                lastY = e.getY() / (double) SCALE;
                if (client.currentScreen != null && e.getButton() == MouseEvent.BUTTON1) client.currentScreen.method_25402(lastX, lastY, 0);
            }

            @Override
            public void mouseDragged(MouseEvent e) {
                double x = e.getX() / (double) SCALE, y = e.getY() / (double) SCALE;
                if (client.currentScreen != null && SwingUtilities.isLeftMouseButton(e)) client.currentScreen.method_25403(x, y, 0, x - lastX, y - lastY);
                lastX = x;
                lastY = y;
            }

            @Override
            public void mouseReleased(MouseEvent e) {
                if (client.currentScreen != null && e.getButton() == MouseEvent.BUTTON1) client.currentScreen.method_25406(e.getX() / (double) SCALE, e.getY() / (double) SCALE, 0);
            }
        };
        panel.addMouseListener(mouse);
        panel.addMouseMotionListener(mouse);
        panel.addKeyListener(new KeyAdapter() {
            @Override
            public void keyPressed(KeyEvent e) {
                client.keyPressed(e.getKeyCode());
            }
        });
        panel.setBackground(new Color(0x3A5F2A));
        panel.setPreferredSize(new Dimension(WIDTH * SCALE, HEIGHT * SCALE));
        panel.setFocusable(true);
        JFrame frame = new JFrame("Minecraft (stand-in)");
        frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        frame.add(panel);
        frame.pack();
        frame.setVisible(true);
        panel.requestFocusInWindow();
        new Timer(50, e -> {
            client.tick();
            panel.repaint();
        }).start();
    }
}
