/*
 * A shape stored as a grid of 0/1 cells with a fixed color and a mutable top-left screen position.
 * It draws at 0.6 scale in the hand and at full scale while dragged, and hit-tests against its
 * hand-scale bounding box. The screen rewrites its position on every frame and during dragging.
 */
package fer.blockblast1.client;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_332;

@Environment(EnvType.CLIENT)
public class Shape {
    private double x;
    private double y;
    private final int[][] structure;
    private final int color;
    /**
     * Shared with the screen, which uses it for board cells, layout and snapping.
     */
    public static final int CELL_SIZE = 20;

    public Shape(double x, double y, int[][] structure, int color) {
        this.x = x;
        this.y = y;
        this.structure = structure;
        this.color = color;
    }

    public void render(class_332 context, boolean isDragged) {
        // At 0.6 scale each cell is (int)(20 × 0.6) = 12 px, and column c starts c × 12 px from x.
        float scale = isDragged ? 1.0f : 0.6f;
        for (int row = 0; row < structure.length; row++) {
            for (int col = 0; col < structure[row].length; col++) {
                if (structure[row][col] == 1) {
                    int x1 = (int) (x + col * CELL_SIZE * scale);
                    int y1 = (int) (y + row * CELL_SIZE * scale);
                    int size = (int) (CELL_SIZE * scale);
                    context.method_25294(x1, y1, x1 + size - 1, y1 + size - 1, color);
                }
            }
        }
    }

    public boolean isHovered(double mouseX, double mouseY) {
        float scale = 0.6f;
        // The box width comes from the first row and includes empty template cells, with edges
        // inclusive; a 1x5 stick gives w=60 and h=12.
        int w = (int) (structure[0].length * CELL_SIZE * scale);
        int h = (int) (structure.length * CELL_SIZE * scale);
        return mouseX >= x && mouseX <= x + w && mouseY >= y && mouseY <= y + h;
    }

    public double getX() { return x; }
    public void setX(double x) {
        this.x = x;
    }
    public double getY() { return y; }
    public void setY(double y) {
        this.y = y;
    }
    public int[][] getStructure() {
        return structure;
    }
    public int getColor() {
        return color;
    }
}
