// Stand-in for the launcher host's client thread: the host runs each task it is given; here it runs at once.
package net.runelite.client.callback;

import java.util.function.BooleanSupplier;

public class ClientThread {
    public void invokeLater(BooleanSupplier task) {
        task.getAsBoolean();
    }
}
