/*
 * Adapters hand each item to bind to fill a row view.
 */
package com.valmevia.nextapp2.view.adapter.item;

public interface ItemView<T> {

    void bind(T item);
}
