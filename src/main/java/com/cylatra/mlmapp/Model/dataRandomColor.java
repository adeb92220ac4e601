package com.cylatra.mlmapp.Model;

/**
 * The two colours of a tile's gradient, kept so the popup and detail screens can repaint it.
 */
public class dataRandomColor {

    /**
     * These are packed Android colour ints, ready to give to a drawable.
     */
    int color1, color2;

    /**
     * The order is kept as given. Swapping the arguments reverses the gradient.
     */
    public dataRandomColor(int color1, int color2) {
        this.color1 = color1;
        this.color2 = color2;
    }

    public int getColor1() {
        return color1;
    }

    public int getColor2() {
        return color2;
    }
}
