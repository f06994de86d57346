/*
 * Holds five int values in public mutable fields, which the package-private constructor sets in
 * declaration order without checking them.
 */
package rallavex.screens.directory;

class char_node {

    public int junk;
    public int isolated;
    public int initial;
    public int medial;
    public int final1;

    char_node(int junk, int isolated, int initial, int medial, int final1) {
        this.junk = junk;
        this.isolated = isolated;
        this.initial = initial;
        this.medial = medial;
        this.final1 = final1;
    }
}
