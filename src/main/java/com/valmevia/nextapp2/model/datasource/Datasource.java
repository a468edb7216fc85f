package com.valmevia.nextapp2.model.datasource;

/**
 * Interfaz base para los datasource. Cada datasource abstraerá las operaciones contra el origen de datos de uno o
 * más elementos.
 */
public interface Datasource {
}
