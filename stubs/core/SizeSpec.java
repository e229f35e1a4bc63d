// Stands in for the ads SDK's size snapshot: width, height and whether it is flexible.
package core;

public final class SizeSpec {
    public final int width;
    public final int height;
    public final boolean flexible;

    public SizeSpec(int width, int height, boolean flexible) {
        this.width = width;
        this.height = height;
        this.flexible = flexible;
    }
}
