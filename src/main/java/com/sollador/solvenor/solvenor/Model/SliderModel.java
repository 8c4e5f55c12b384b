package com.sollador.solvenor.solvenor.Model;

/**
 * One banner of a slider: a drawable resource id.
 */
public class SliderModel {

    public int image;

    public SliderModel(int image) {
        this.image = image;
    }
}
