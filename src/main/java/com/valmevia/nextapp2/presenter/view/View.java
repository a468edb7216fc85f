package com.valmevia.nextapp2.presenter.view;

/**
 * Base for every view interface; it declares nothing yet.
 */
public interface View {
    //Callbacks comunes a todas las vistas
}
