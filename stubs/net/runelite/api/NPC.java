// Stand-in for the launcher host's NPC in the scene: id, scene index and definition.
package net.runelite.api;

public class NPC {
    private final int id;
    private final int index;
    private final NPCComposition composition;

    public NPC(int id, int index, NPCComposition composition) {
        this.id = id;
        this.index = index;
        this.composition = composition;
    }

    public int getId() {
        return id;
    }

    public int getIndex() {
        return index;
    }

    public NPCComposition getTransformedComposition() {
        return composition;
    }
}
