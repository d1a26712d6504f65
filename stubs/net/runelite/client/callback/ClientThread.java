// Stand-in for the launcher host's client thread: the host runs each task it is given, and runs a task that returns
// false again on a later frame until it returns true; here a task runs at once, and then every 20 ms (a frame at
// 50 a second) on a timer thread while it returns false.
package net.runelite.client.callback;

import java.util.Timer;
import java.util.TimerTask;
import java.util.function.BooleanSupplier;

public class ClientThread {
    private final Timer frames = new Timer("client thread", true);

    public void invokeLater(BooleanSupplier task) {
        if (!task.getAsBoolean()) {
            frames.schedule(new TimerTask() {
                @Override
                public void run() {
                    invokeLater(task);
                }
            }, 20);
        }
    }
}
