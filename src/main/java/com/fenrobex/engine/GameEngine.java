package com.fenrobex.engine;

import com.fenrobex.draw.Rasterizer2D;
import com.fenrobex.engine.impl.MouseHandler;
import com.fenrobex.engine.impl.MouseWheelHandler;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Panel;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.image.BufferedImage;
import java.awt.image.DataBufferInt;
import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * The component the launcher shows: it holds the game canvas, takes the canvas's mouse, key and
 * wheel input, and runs the game loop on its own thread once it is displayed: start-up first,
 * then about 50 cycles a second of game logic followed by drawing a frame. Frames are drawn into
 * a canvasWidth x canvasHeight pixel buffer (765x503 in fixed mode, the component's size when
 * resized) and shown on the canvas, scaled to it when stretched.
 */
public abstract class GameEngine extends Panel implements KeyListener {
    public static final int FIXED_WIDTH = 765;
    public static final int FIXED_HEIGHT = 503;
    private static final long CYCLE_NANOS = 20_000_000L;

    public static int canvasWidth = FIXED_WIDTH;
    public static int canvasHeight = FIXED_HEIGHT;

    protected final Canvas canvas;
    protected final MouseWheelHandler mouseWheel = new MouseWheelHandler();
    /** Typed characters, for the game loop. */
    protected final ConcurrentLinkedQueue<Integer> keyQueue = new ConcurrentLinkedQueue<>();
    private BufferedImage frame;
    private Thread loop;

    protected GameEngine() {
        setLayout(null);
        setPreferredSize(new Dimension(FIXED_WIDTH, FIXED_HEIGHT));
        canvas = new Canvas(this);
        MouseHandler mouse = new MouseHandler(this);
        canvas.addMouseListener(mouse);
        canvas.addMouseMotionListener(mouse);
        canvas.addKeyListener(this);
        mouseWheel.addTo(canvas);
        canvas.setFocusTraversalKeysEnabled(false);
        add(canvas);
    }

    /** Loads what the game needs, drawing its progress with drawLoadingText. */
    protected abstract void startUp();

    /** One cycle of game logic. */
    protected abstract void processGameLoop();

    /** Draws the current frame into Rasterizer2D. */
    protected abstract void processDrawing();

    /** Whether the canvas follows the component's size rather than the fixed 765x503. */
    public abstract boolean isResized();

    public abstract boolean isStretchedEnabled();

    /** The size of the canvas when stretched: the fixed frame scaled to fit the component. */
    public Dimension getStretchedDimensions() {
        double scale = Math.min(getWidth() / (double) FIXED_WIDTH, getHeight() / (double) FIXED_HEIGHT);
        return new Dimension(Math.max(1, (int) (FIXED_WIDTH * scale)), Math.max(1, (int) (FIXED_HEIGHT * scale)));
    }

    @Override
    public void doLayout() {
        canvas.setSize(getWidth(), getHeight());
        canvas.setLocation(0, 0);
    }

    @Override
    public void addNotify() {
        super.addNotify();
        if (loop == null) {
            loop = new Thread(this::run, "game-loop");
            loop.setDaemon(true);
            loop.start();
        }
    }

    private void run() {
        prepareFrame();
        startUp();
        long next = System.nanoTime();
        while (true) {
            prepareFrame();
            processGameLoop();
            processDrawing();
            present();
            next += CYCLE_NANOS;
            long wait = next - System.nanoTime();
            if (wait > 0) {
                try {
                    Thread.sleep(wait / 1_000_000L, (int) (wait % 1_000_000L));
                } catch (InterruptedException e) {
                    return;
                }
            } else {
                next = System.nanoTime();
            }
        }
    }

    /** Makes the frame buffer match the canvas size the mode asks for. */
    protected void prepareFrame() {
        int width = isResized() ? Math.max(FIXED_WIDTH, getWidth()) : FIXED_WIDTH;
        int height = isResized() ? Math.max(FIXED_HEIGHT, getHeight()) : FIXED_HEIGHT;
        if (frame == null || frame.getWidth() != width || frame.getHeight() != height) {
            frame = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
            canvasWidth = width;
            canvasHeight = height;
            Rasterizer2D.initDrawingArea(width, height, ((DataBufferInt) frame.getRaster().getDataBuffer()).getData(), new float[width * height]);
            doLayout();
        }
    }

    /** Shows the frame buffer on the canvas, scaled to it when stretched. */
    protected void present() {
        Graphics graphics = canvas.getGraphics();
        if (graphics != null && frame != null) {
            if (isStretchedEnabled()) {
                graphics.drawImage(frame, 0, 0, canvas.getWidth(), canvas.getHeight(), null);
            } else {
                graphics.drawImage(frame, 0, 0, null);
            }
            graphics.dispose();
        }
    }

    /**
     * Clears what AWT asks to repaint, around the canvas or on it (the canvas paints through
     * this); the game loop shows the next frame within a cycle.
     */
    @Override
    public void paint(Graphics graphics) {
        graphics.setColor(Color.BLACK);
        graphics.fillRect(0, 0, getWidth(), getHeight());
    }

    @Override
    public void update(Graphics graphics) {
        paint(graphics);
    }

    public void requestCanvasFocus() {
        canvas.requestFocus();
    }

    @Override
    public void keyTyped(KeyEvent e) {
        if (e.getKeyChar() != KeyEvent.CHAR_UNDEFINED) {
            keyQueue.add((int) e.getKeyChar());
        }
    }

    @Override
    public void keyPressed(KeyEvent e) {
        shiftDown = e.isShiftDown();
    }

    @Override
    public void keyReleased(KeyEvent e) {
        shiftDown = e.isShiftDown();
    }

    /** Whether shift is held, as the last key event said. */
    protected volatile boolean shiftDown;
}
