/*
 * Runs an 8x8 block-placing puzzle inside a screen. The player drags one of three random shapes
 * from the hand onto the board. Full rows and columns are cleared with fading particles, and
 * points are added to the score. The game ends when no shape left in hand fits anywhere on the
 * board. method_25402 picks a shape into draggedShape, method_25403 moves it, and method_25406
 * snaps, places and scores it. method_25394, method_25406 and checkLines each recompute the grid
 * origin with the same formula, so all three must change together.
 */
package fer.blockblast1.client;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import static fer.blockblast1.client.Shape.CELL_SIZE;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_4185;
import net.minecraft.class_437;

@Environment(EnvType.CLIENT)
public class BlockBlastScreen extends class_437 {
    /**
     * Holds up to three shapes. Placed shapes are removed, and the hand is refilled only once it
     * is empty.
     */
    private final List<Shape> shapesInHand = new ArrayList<>();
    /**
     * Each particle loses 0.05 alpha per method_25394 call, so it disappears after about 20 calls.
     */
    private final List<float[]> particleEffects = new ArrayList<>(); // [x, y, color, alpha]

    /**
     * Must be one of the objects in shapesInHand, because it is later removed from that list by
     * identity.
     */
    private Shape draggedShape = null;
    /**
     * The offset between the cursor and the shape's top-left corner at the moment it was picked
     * up, so the grab point stays under the cursor while dragging.
     */
    private double dragOffsetX, dragOffsetY;

    private final int BOARD_SIZE = 8;
    /**
     * Indexed [row][col]. 0 means empty; any other value is the ARGB color of the placed cell.
     */
    private final int[][] board = new int[BOARD_SIZE][BOARD_SIZE];
    private final Random random = new Random();

    private boolean isGameOver = false;
    private class_4185 resetButton;

    private int currentScore = 0;
    /**
     * Static, so it is shared by every screen instance and outlives a reopened screen, but it is
     * not saved anywhere.
     */
    private static int highScore = 0;

    public BlockBlastScreen(class_2561 title) {
        super(title);
    }

    @Override
    protected void method_25426() {
        resetButton = this.method_37063(class_4185.method_46430(class_2561.method_43470("Заново"), button -> {
            resetGame();
        }).method_46434(this.field_22789 / 2 - 50, this.field_22790 / 2 - 10, 100, 20).method_46431());
        // field_22764 is kept equal to isGameOver here, in resetGame and in checkGameOver.
        resetButton.field_22764 = isGameOver;

        // Guard so that running this method again keeps the current hand instead of dealing a new
        // one.
        if (shapesInHand.isEmpty()) {
            generateNewShapes();
        }
    }

    /**
     * generateNewShapes may set isGameOver through checkGameOver, so the flag is cleared after it,
     * not before.
     */
    private void resetGame() {
        for (int r = 0; r < BOARD_SIZE; r++) {
            for (int c = 0; c < BOARD_SIZE; c++) board[r][c] = 0;
        }
        shapesInHand.clear();
        particleEffects.clear();
        currentScore = 0; // Сброс текущего счета
        generateNewShapes();
        isGameOver = false;
        resetButton.field_22764 = false;
    }

    private void addScore(int points) {
        this.currentScore += points;
        if (this.currentScore > highScore) {
            highScore = this.currentScore;
        }
    }

    /**
     * Picks template and color independently for each of three slots, so duplicate shapes are
     * possible.
     */
    private void generateNewShapes() {
        shapesInHand.clear();
        int[][][] templates = {
                {{1, 1}, {1, 1}},                         // Квадрат 2x2
                {{1, 1, 1}, {1, 1, 1}, {1, 1, 1}},        // Квадрат 3x3
                {{1, 1, 1, 1, 1}},                        // Палка 5
                {{1, 1, 1, 1}},                           // Палка 4
                {{1, 1, 1}},                              // Палка 3
                {{1, 1, 1}, {1, 0, 0}, {1, 0, 0}},        // Г-образная
                {{1, 1}, {0, 1}, {0, 1}},                 // Г-образная (зеркальная)
                {{0, 1, 1}, {1, 1, 0}},                   // Зигзаг
                {{1, 1, 0}, {0, 1, 1}},                   // Зигзаг
                {{1, 1, 1}, {0, 1, 0}},                   // Т-образная
                {{1}}                                     // Точка
        };
        int[] colors = {0xFFFF5555, 0xFF55FF55, 0xFF5555FF, 0xFFFFFF55, 0xFFFF55FF, 0xFF55FFFF, 0xFFFFAA00};

        for (int i = 0; i < 3; i++) {
            int[][] struct = templates[random.nextInt(templates.length)];
            int color = colors[random.nextInt(colors.length)];
            // The 0,0 position is a placeholder; method_25394 assigns the hand position on every
            // frame.
            shapesInHand.add(new Shape(0, 0, struct, color));
        }
        // A freshly dealt hand can already be unplayable, so it is checked at once.
        checkGameOver();
    }

    /**
     * Tries every shape at all 64 anchors and returns at the first fit. An empty hand returns
     * without ending the game.
     */
    private void checkGameOver() {
        if (shapesInHand.isEmpty()) return;
        for (Shape s : shapesInHand) {
            for (int r = 0; r < BOARD_SIZE; r++) {
                for (int c = 0; c < BOARD_SIZE; c++) {
                    if (canPlace(s, c, r)) return;
                }
            }
        }
        isGameOver = true;
        resetButton.field_22764 = true;
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        this.method_52752(context);

        int centerX = this.field_22789 / 2;
        int centerY = this.field_22790 / 2;
        // The board is 160 px wide (8 × 20). With a width of 400, centerX is 200 and gridStartX is
        // 120; the grid is also lifted 20 px above the vertical center.
        int gridStartX = centerX - (CELL_SIZE * BOARD_SIZE / 2);
        int gridStartY = centerY - (CELL_SIZE * BOARD_SIZE / 2) - 20;

        int statsX = gridStartX - 85;
        context.method_25303(this.field_22793, "РЕКОРД:", statsX, gridStartY + 10, 0xFFFFAA00);
        context.method_25303(this.field_22793, String.valueOf(highScore), statsX, gridStartY + 22, 0xFFFFFFFF);

        context.method_25303(this.field_22793, "СЧЁТ:", statsX, gridStartY + 50, 0xFF55FF55);
        context.method_25303(this.field_22793, String.valueOf(currentScore), statsX, gridStartY + 62, 0xFFFFFFFF);

        context.method_25294(gridStartX - 2, gridStartY - 2, gridStartX + CELL_SIZE * BOARD_SIZE + 2, gridStartY + CELL_SIZE * BOARD_SIZE + 2, 0xAA000000);

        for (int r = 0; r < BOARD_SIZE; r++) {
            for (int c = 0; c < BOARD_SIZE; c++) {
                int x1 = gridStartX + c * CELL_SIZE;
                int y1 = gridStartY + r * CELL_SIZE;
                // Empty cells are drawn as faint translucent white.
                int color = board[r][c] != 0 ? board[r][c] : 0x22FFFFFF;
                // The -1 leaves a 1-px gap between cells.
                context.method_25294(x1, y1, x1 + CELL_SIZE - 1, y1 + CELL_SIZE - 1, color);
            }
        }

        // Hand slots sit 60 px apart, starting 85 px left of center: i=0 at centerX-85, i=1 at
        // -25, i=2 at +35. Because positions are reassigned on every frame, the remaining shapes
        // shift left after one is removed.
        int handY = gridStartY + (CELL_SIZE * BOARD_SIZE) + 30;
        for (int i = 0; i < shapesInHand.size(); i++) {
            Shape s = shapesInHand.get(i);
            // Skipped so the cursor-driven position set in method_25403 is not overwritten.
            if (s != draggedShape) {
                s.setX(centerX - 85 + (i * 60));
                s.setY(handY);
                s.render(context, false);
            }
        }

        if (draggedShape != null) {
            // Drawn after the hand so it lies on top, at full board scale.
            draggedShape.render(context, true);
        }

        if (isGameOver) {
            context.method_25300(this.field_22793, "НЕТ ХОДОВ!", centerX, gridStartY - 25, 0xFFFF5555);
        }

        // Fades and prunes the particles before drawing, in the same pass.
        particleEffects.removeIf(particle -> {
            particle[3] -= 0.05f;
            return particle[3] <= 0.0f;
        });
        for (float[] p : particleEffects) {
            // Keeps the RGB of the cleared cell and replaces its alpha with the fade value; for
            // example, p[3]=0.5 gives 127<<24.
            int alpha = (int)(p[3] * 255) << 24;
            int color = ((int)p[2] & 0x00FFFFFF) | alpha;
            context.method_25294((int)p[0], (int)p[1], (int)p[0] + CELL_SIZE - 1, (int)p[1] + CELL_SIZE - 1, color);
        }

        super.method_25394(context, mouseX, mouseY, delta);
    }

    @Override
    public boolean method_25406(double mouseX, double mouseY, int button) {
        // Once the game is over, releases are passed straight to super and no placement happens.
        if (isGameOver) return super.method_25406(mouseX, mouseY, button);
        if (button == 0 && draggedShape != null) {
            int gridStartX = this.field_22789 / 2 - (CELL_SIZE * BOARD_SIZE / 2);
            int gridStartY = this.field_22790 / 2 - (CELL_SIZE * BOARD_SIZE / 2) - 20;

            // Snaps the dragged shape's top-left corner to the nearest cell. For example, x=147
            // with gridStartX=120 gives 27/20=1.35, which rounds to column 1.
            int gx = (int) Math.round((draggedShape.getX() - gridStartX) / CELL_SIZE);
            int gy = (int) Math.round((draggedShape.getY() - gridStartY) / CELL_SIZE);

            // If the shape does not fit, it stays in hand; clearing draggedShape below sends it
            // back to its slot on the next frame.
            if (canPlace(draggedShape, gx, gy)) {
                placeShape(draggedShape, gx, gy);

                // Awards 10 points per filled cell, so a 3x3 square earns 90.
                int blocks = 0;
                for (int[] row : draggedShape.getStructure()) {
                    for (int cell : row) if (cell == 1) blocks++;
                }
                addScore(blocks * 10);

                // Removed and lines cleared before the refill or game-over check, so that check
                // sees only the remaining shapes and the freed cells.
                shapesInHand.remove(draggedShape);
                checkLines();
                if (shapesInHand.isEmpty()) generateNewShapes();
                else checkGameOver();
            }
            draggedShape = null;
        }
        return super.method_25406(mouseX, mouseY, button);
    }

    /**
     * Finds all full rows and columns before clearing any, so a cell where a full row crosses a
     * full column counts toward both. Each line is worth 100 points: one row plus one column
     * scores 200.
     */
    private void checkLines() {
        List<Integer> rows = new ArrayList<>();
        List<Integer> cols = new ArrayList<>();
        int gridStartX = this.field_22789 / 2 - (CELL_SIZE * BOARD_SIZE / 2);
        int gridStartY = this.field_22790 / 2 - (CELL_SIZE * BOARD_SIZE / 2) - 20;

        for (int i = 0; i < BOARD_SIZE; i++) {
            boolean rowFull = true, columnFull = true;
            for (int j = 0; j < BOARD_SIZE; j++) {
                if (board[i][j] == 0) rowFull = false;
                if (board[j][i] == 0) columnFull = false;
            }
            if (rowFull) rows.add(i);
            if (columnFull) cols.add(i);
        }
        if (!rows.isEmpty() || !cols.isEmpty()) {
            addScore((rows.size() + cols.size()) * 100);
            for (int r : rows) {
                for (int c = 0; c < BOARD_SIZE; c++) {
                    // Records the cell's screen position and its color before zeroing it.
                    particleEffects.add(new float[]{gridStartX + c * CELL_SIZE, gridStartY + r * CELL_SIZE, board[r][c], 1.0f});
                    board[r][c] = 0;
                }
            }
            for (int c : cols) {
                for (int r = 0; r < BOARD_SIZE; r++) {
                    // Cells already zeroed by the row pass are skipped, so a crossing cell
                    // produces only one particle.
                    if (board[r][c] != 0) {
                        particleEffects.add(new float[]{gridStartX + c * CELL_SIZE, gridStartY + r * CELL_SIZE, board[r][c], 1.0f});
                        board[r][c] = 0;
                    }
                }
            }
        }
    }

    /**
     * gx is the column and gy the row of the structure's top-left corner. Only cells equal to 1
     * are checked against the board edges and for occupancy.
     */
    private boolean canPlace(Shape shape, int gx, int gy) {
        int[][] s = shape.getStructure();
        for (int r = 0; r < s.length; r++) {
            for (int c = 0; c < s[r].length; c++) {
                if (s[r][c] == 1) {
                    int tx = gx + c, ty = gy + r;
                    if (tx < 0 || tx >= BOARD_SIZE || ty < 0 || ty >= BOARD_SIZE || board[ty][tx] != 0) return false;
                }
            }
        }
        return true;
    }

    /**
     * Precondition: canPlace must have returned true for the same anchor, or the indexing can go
     * out of bounds.
     */
    private void placeShape(Shape shape, int gx, int gy) {
        int[][] s = shape.getStructure();
        for (int r = 0; r < s.length; r++) {
            for (int c = 0; c < s[r].length; c++) {
                if (s[r][c] == 1) board[gy + r][gx + c] = shape.getColor();
            }
        }
    }

    @Override
    public boolean method_25403(double mouseX, double mouseY, int button, double deltaX, double deltaY) {
        if (!isGameOver && draggedShape != null) {

            // Keeps the recorded grab offset and returns true without passing the event to super.
            draggedShape.setX(mouseX - dragOffsetX);
            draggedShape.setY(mouseY - dragOffsetY);
            return true;
        }
        return super.method_25403(mouseX, mouseY, button, deltaX, deltaY);
    }

    @Override
    public boolean method_25402(double mouseX, double mouseY, int button) {
        if (isGameOver) return super.method_25402(mouseX, mouseY, button);
        // Takes the first hovered shape in hand order. The hit test uses the smaller hand scale,
        // while the shape then renders at full scale from the same top-left corner.
        if (button == 0) {
            for (Shape s : shapesInHand) {
                if (s.isHovered(mouseX, mouseY)) {
                    draggedShape = s;
                    dragOffsetX = mouseX - s.getX();
                    dragOffsetY = mouseY - s.getY();
                    return true;
                }
            }
        }
        return super.method_25402(mouseX, mouseY, button);
    }
}
