/*
 * Value holder for one reader entry: the constructor stores text, image id and bottom text in
 * final fields, and the getters return them unchanged. The public boolean field is separate,
 * mutable and not read by any getter.
 */
package com.telnoren.applicationy12;

/**
 * Page entry with body text, a drawable id (0 for none) and bottom text, all fixed at
 * construction.
 */
public class Page {
    public boolean setSystemUiVisiblity;

    private final String text,bottom_text;
    private final int  image;

    /**
     * Argument order is text, image, bottom_text, which differs from the field declaration order.
     */
    public Page(String text, int image, String bottom_text) {
        this.text=text;
        this.image=image;
        this.bottom_text=bottom_text;

    }

    public String getText() {
        return text;
    }


    public int getImage() {
        return image;
    }

    public String getBottom_text() {
        return bottom_text;
    }
}
