/*
 * Holds an immutable pair of an id and a display name, both set once in the constructor and only
 * read afterwards.
 */
package fr.optimum.selectablelisttutorial.list;

/**
 * One row of the horn list: the id picks the sound, the name is shown.
 */
public class Item {
    private final long id;
    private final String name;

    public Item(long id, String name) {
        this.id = id;
        this.name = name;
    }

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
