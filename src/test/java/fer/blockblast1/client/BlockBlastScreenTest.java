/*
 * Drives BlockBlastScreen through the class_310 client: load runs the mod's entrypoints once, and
 * open yields a freshly opened screen. Tests reach the screen's private fields by reflection,
 * usually replacing the hand with fixed RED shapes or painting board cells before acting, then
 * check board, score, hand and flags. render paints into one shared ARGB image and count tallies
 * exact colours, so drawing is checked by pixel counts. Moves are a press, drag and release at
 * computed points, and a render must come first because hand pieces get their slot positions only
 * when drawn.
 */
package fer.blockblast1.client;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.event.KeyEvent;
import java.awt.image.BufferedImage;
import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.List;

import net.minecraft.class_304;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_4185;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.lwjgl.glfw.GLFW;

/** The jobs of the mod as the stand-in host runs them: a 480 x 320 screen, board at (160, 60), hand slots at x 155 + 60 i, y 250. */
class BlockBlastScreenTest {
    /**
     * Hand pieces are always RED and pre-filled board cells GREEN, so counting one colour tells
     * pieces from board.
     */
    static final int RED = 0xFFFF5555, GREEN = 0xFF55FF55;
    /**
     * Shapes are rows of cells, 1 meaning filled: DOT is one cell, BAR2 two side by side, SQUARE3
     * a 3 x 3 block.
     */
    static final int[][] DOT = {{1}}, BAR2 = {{1, 1}}, SQUARE3 = {{1, 1, 1}, {1, 1, 1}, {1, 1, 1}};
    final BufferedImage image = new BufferedImage(480, 320, BufferedImage.TYPE_INT_ARGB);

    @BeforeAll
    static void load() throws Exception {
        // Runs once for the class because each run would register the key binding again, and
        // loadingCallsTheClientEntrypoint expects exactly one.
        class_310.loadMods();
    }

    static Object get(Object target, String name) throws Exception {
        // A declared field is found whether private or not; a null target reaches a static field
        // such as highScore.
        Field field = BlockBlastScreen.class.getDeclaredField(name);
        field.setAccessible(true);
        return field.get(target);
    }

    static void set(Object target, String name, Object value) throws Exception {
        Field field = BlockBlastScreen.class.getDeclaredField(name);
        field.setAccessible(true);
        field.set(target, value);
    }

    static BlockBlastScreen open() {
        // G only queues a press on the registered binding; the tick then fires END_CLIENT_TICK,
        // after which the screen is open and set to 480 x 320.
        class_310 client = new class_310();
        client.keyPressed(GLFW.GLFW_KEY_G);
        client.tick();
        return (BlockBlastScreen) client.currentScreen;
    }

    @SuppressWarnings("unchecked")
    static List<Shape> hand(BlockBlastScreen screen, int[][]... structures) throws Exception {
        // The screen's own list is emptied and refilled, so later checks on the returned list see
        // what the screen does to it.
        List<Shape> hand = (List<Shape>) get(screen, "shapesInHand");
        hand.clear();
        for (int[][] structure : structures) hand.add(new Shape(0, 0, structure, RED));
        return hand;
    }

    void render(BlockBlastScreen screen) {
        screen.method_25394(new class_332(image.createGraphics()), 0, 0, 0);
    }

    /** Renders (so hand pieces take their slots), grabs slot's piece at its top-left + 1 and drops it with its top-left at column, row. */
    void drop(BlockBlastScreen screen, int slot, int column, int row) {
        render(screen);
        // Slot 1 is pressed at (216, 251), one pixel inside its top-left (215, 250); column 2, row
        // 3 is reached at (201, 121), one pixel inside that cell's corner (200, 120), since cells
        // are 20 pixels apart.
        screen.method_25402(156 + 60 * slot, 251, 0);
        screen.method_25403(161 + 20 * column, 61 + 20 * row, 0, 0, 0);
        screen.method_25406(161 + 20 * column, 61 + 20 * row, 0);
    }

    int count(int color, int x0, int y0, int x1, int y1) {
        int n = 0;
        // Only exact ARGB matches count, over x0 to x1 and y0 to y1 with the far edges left out.
        for (int x = x0; x < x1; x++) for (int y = y0; y < y1; y++) if (image.getRGB(x, y) == color) n++;
        return n;
    }

    @Test
    void loadingCallsTheClientEntrypoint() {
        assertEquals(1, class_304.REGISTERED.size());
    }

    @Test
    void keyBindingIsGInItsCategoryWithLangNames() throws Exception {
        class_304 binding = class_304.REGISTERED.get(0);
        assertEquals("key.blockblast.open", binding.translationKey);
        assertEquals(GLFW.GLFW_KEY_G, binding.code);
        assertEquals("category.blockblast", binding.category);
        // Both keys must be in the lang file so the binding and its category show names.
        String lang = new String(getClass().getResourceAsStream("/assets/blockblast1/lang/en_us.json").readAllBytes());
        assertTrue(lang.contains("\"key.blockblast.open\"") && lang.contains("\"category.blockblast\""));
    }

    @Test
    void gOpensANewEmptyScreenOnlyWhileNoneIsOpen() throws Exception {
        class_310 client = new class_310();
        client.keyPressed(GLFW.GLFW_KEY_G);
        client.tick();
        BlockBlastScreen screen = (BlockBlastScreen) client.currentScreen;
        assertEquals("Block Blast", screen.title.getString());
        assertEquals(0, get(screen, "currentScore"));
        for (int[] row : (int[][]) get(screen, "board")) assertArrayEquals(new int[8], row);
        // While a screen is open the client hands keys to no binding, so this G is never queued
        // and the same screen stays.
        client.keyPressed(GLFW.GLFW_KEY_G);
        client.tick();
        assertSame(screen, client.currentScreen);
        client.keyPressed(KeyEvent.VK_ESCAPE);
        assertNull(client.currentScreen);
    }

    @Test
    void initDealsThreeAndARepeatedInitKeepsThem() throws Exception {
        BlockBlastScreen screen = open();
        assertEquals(3, ((List<?>) get(screen, "shapesInHand")).size());
        assertFalse(((class_4185) get(screen, "resetButton")).field_22764);
        List<Shape> kept = List.copyOf(hand(screen, DOT, BAR2, DOT));
        // A second init on the same screen must keep the rigged hand rather than deal again.
        screen.init(new class_310(), 480, 320);
        assertEquals(kept, get(screen, "shapesInHand"));
    }

    @Test
    void drawsStatsBoardHandDraggedPieceGameOverAndFadingParticles() throws Exception {
        BlockBlastScreen screen = open();
        ((int[][]) get(screen, "board"))[0][0] = GREEN;
        hand(screen, BAR2, DOT, DOT);
        render(screen);
        // The assertion message names the label looked for; orange is 0xFFFFAA00.
        assertTrue(count(0xFFFFAA00, 75, 70, 160, 80) > 0, "РЕКОРД:");
        assertTrue(count(GREEN, 75, 110, 160, 120) > 0, "СЧЁТ:");
        // Cell (0, 0) is drawn 19 x 19: a 20-pixel pitch less a 1-pixel gap gives 361 GREEN
        // pixels.
        assertEquals(19 * 19, count(GREEN, 160, 60, 180, 80));
        assertNotEquals(image.getRGB(180, 60), image.getRGB(179, 60), "an empty cell is fainter than its gap");
        // BAR2, DOT, DOT make 4 cells; at 0.6 scale a cell is 12 pixels apart, less the gap 11, so
        // 4 x 121 = 484.
        assertEquals(4 * 11 * 11, count(RED, 150, 245, 290, 300), "hand at 0.6 scale");
        assertEquals(RED, image.getRGB(215, 250));
        assertEquals(0, count(RED, 180, 30, 300, 45));
        // Grabbing slot 0 at (156, 251) keeps a 1-pixel offset, so dragging to (301, 101) puts the
        // bar's top-left at (300, 100) at full size.
        screen.method_25402(156, 251, 0);
        screen.method_25403(301, 101, 0, 0, 0);
        set(screen, "isGameOver", true);
        render(screen);
        assertEquals(2 * 19 * 19, count(RED, 290, 90, 350, 130), "dragged piece at full size");
        assertTrue(count(RED, 180, 30, 300, 45) > 0, "НЕТ ХОДОВ!");
        List<float[]> particles = (List<float[]>) get(screen, "particleEffects");
        // RED as an int is -43691, which a float holds exactly, so the colour survives the float
        // array.
        particles.add(new float[]{160, 60, RED, 1.0f});
        for (int frame = 0; frame < 19; frame++) render(screen);
        assertEquals(1, particles.size());
        render(screen);
        assertEquals(0, particles.size());
    }

    @Test
    void aHandPieceFollowsTheMouseWithItsGrabOffset() throws Exception {
        BlockBlastScreen screen = open();
        Shape piece = hand(screen, DOT, DOT, DOT).get(1);
        render(screen);
        // Slot 1's top-left is (215, 250), so this grab keeps an offset of 5, 5, and a drag to
        // (300, 100) puts the piece at (295, 95).
        assertTrue(screen.method_25402(220, 255, 0));
        screen.method_25403(300, 100, 0, 0, 0);
        assertEquals(295, piece.getX());
        assertEquals(95, piece.getY());
    }

    @Test
    void aDropSnapsToTheNearestCellScoresTenACellAndLeavesTheHand() throws Exception {
        BlockBlastScreen screen = open();
        List<Shape> hand = hand(screen, DOT, BAR2, DOT);
        Shape bar = hand.get(1);
        render(screen);
        screen.method_25402(216, 251, 0);
        // The bar's top-left becomes (229, 91), which is (69, 31) from the board's corner; 69 / 20
        // = 3.45 rounds to column 3 and 31 / 20 = 1.55 to row 2, so the release point itself plays
        // no part.
        screen.method_25403(230, 92, 0, 0, 0);
        screen.method_25406(0, 0, 0);
        int[][] board = (int[][]) get(screen, "board");
        assertArrayEquals(new int[]{0, 0, 0, RED, RED, 0, 0, 0}, board[2]);
        assertEquals(20, get(screen, "currentScore"));
        assertFalse(hand.contains(bar));
        // The hand is now DOT, DOT: the first drop fills (7, 7) for 30 in all, the second meets a
        // filled cell and is refused, leaving one piece.
        drop(screen, 0, 7, 7);
        drop(screen, 0, 7, 7);
        assertEquals(RED, board[7][7]);
        assertEquals(30, get(screen, "currentScore"));
        assertEquals(1, hand.size());
    }

    @Test
    void fullLinesClearAtOnceForAHundredEachWithOneParticleACell() throws Exception {
        BlockBlastScreen screen = open();
        int[][] board = (int[][]) get(screen, "board");
        // Row 0 and column 0 are full except their shared corner (0, 0).
        for (int i = 1; i < 8; i++) board[0][i] = board[i][0] = GREEN;
        hand(screen, DOT, DOT);
        drop(screen, 0, 0, 0);
        for (int[] row : board) assertArrayEquals(new int[8], row);
        assertEquals(10 + 200, get(screen, "currentScore"));
        // Row 0 and column 0 cover 8 + 8 - 1 = 15 distinct cells, so the shared corner gives one
        // particle, not two.
        assertEquals(15, ((List<?>) get(screen, "particleEffects")).size());
    }

    @Test
    void anEmptiedHandIsDealtAgain() throws Exception {
        BlockBlastScreen screen = open();
        List<Shape> hand = hand(screen, DOT);
        drop(screen, 0, 3, 3);
        assertEquals(3, hand.size());
    }

    /** Fills every other cell, then drops a dot so that only a bar, which fits nowhere, is left. */
    BlockBlastScreen endedGame(int topThird) throws Exception {
        BlockBlastScreen screen = open();
        int[][] board = (int[][]) get(screen, "board");
        // Cells whose row plus column is even are filled, so no two neighbouring cells are both
        // empty.
        for (int r = 0; r < 8; r++) for (int c = 0; c < 8; c++) board[r][c] = (r + c) % 2 == 0 ? GREEN : 0;
        // Cell (0, 2) is even and so filled by default; with 0, cells 2 and 3 of row 0 are both
        // empty and the bar fits, while with GREEN neither the bar nor SQUARE3 fits anywhere once
        // the dot takes (0, 1).
        board[0][2] = topThird;
        hand(screen, BAR2, DOT, SQUARE3);
        drop(screen, 1, 1, 0);
        return screen;
    }

    @Test
    void whenNothingFitsTheGameIsOverAndPiecesCannotBeTaken() throws Exception {
        BlockBlastScreen screen = endedGame(0);
        assertEquals(false, get(screen, "isGameOver"), "the bar still fits at the top");
        screen = endedGame(GREEN);
        assertEquals(true, get(screen, "isGameOver"));
        assertTrue(((class_4185) get(screen, "resetButton")).field_22764);
        render(screen);
        // After the game is over a press on a hand piece is refused and nothing is picked up.
        assertFalse(screen.method_25402(156, 251, 0));
        assertNull(get(screen, "draggedShape"));
    }

    @Test
    void resetEmptiesBoardScoreAndParticlesDealsAndHidesTheButton() throws Exception {
        BlockBlastScreen screen = endedGame(GREEN);
        ((List<float[]>) get(screen, "particleEffects")).add(new float[4]);
        // The press at (240, 160) falls on the reset button, now shown; the message names its
        // label.
        assertTrue(screen.method_25402(240, 160, 0), "Заново");
        for (int[] row : (int[][]) get(screen, "board")) assertArrayEquals(new int[8], row);
        assertEquals(0, get(screen, "currentScore"));
        assertEquals(0, ((List<?>) get(screen, "particleEffects")).size());
        assertEquals(3, ((List<?>) get(screen, "shapesInHand")).size());
        assertEquals(false, get(screen, "isGameOver"));
        assertFalse(((class_4185) get(screen, "resetButton")).field_22764);
    }

    @Test
    void theRecordIsTheHighestScoreOfTheSession() throws Exception {
        set(null, "highScore", 0);
        BlockBlastScreen first = open();
        hand(first, BAR2, DOT);
        drop(first, 0, 0, 0);
        assertEquals(20, get(null, "highScore"));
        // endedGame scores only 10 with its dot, below the record of 20.
        BlockBlastScreen screen = endedGame(GREEN);
        assertEquals(20, get(null, "highScore"), "after a lower score on a reopened screen");
        screen.method_25402(240, 160, 0);
        assertEquals(20, get(null, "highScore"), "after a reset");
    }

    @Test
    void aDropOnAFilledCellOrOffTheBoardChangesNothing() throws Exception {
        BlockBlastScreen screen = open();
        int[][] board = (int[][]) get(screen, "board");
        board[3][3] = GREEN;
        List<Shape> hand = hand(screen, BAR2, DOT, DOT);
        // At column 2, row 3 the bar covers (3, 3), already filled; at column 7 its second cell
        // falls off the right edge; at column -1 the press lands left of the board.
        drop(screen, 0, 2, 3);
        drop(screen, 0, 7, 0);
        drop(screen, 0, -1, 0);
        // The sum equals GREEN only while (3, 3) is the sole filled cell.
        assertEquals(GREEN, Arrays.stream(board).flatMapToInt(Arrays::stream).sum(), "only the cell filled before");
        assertEquals(0, get(screen, "currentScore"));
        assertEquals(3, hand.size());
        render(screen);
        // A refused piece goes back to its slot, x 155 for slot 0.
        assertEquals(155, hand.get(0).getX());
    }

    @Test
    void theHandHitBoxIsAtHandScale() throws Exception {
        BlockBlastScreen screen = open();
        hand(screen, DOT, DOT, DOT);
        render(screen);
        // A DOT in slot 0 spans 12 pixels at 0.6 scale, so x 155 to 167 and y 250 to 262 hit, both
        // ends counted, and x 168 is already outside.
        assertFalse(screen.method_25402(168, 250, 0));
        assertTrue(screen.method_25402(167, 262, 0));
    }
}
