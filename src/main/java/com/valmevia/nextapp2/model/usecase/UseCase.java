package com.valmevia.nextapp2.model.usecase;

// Marker interface shared by the use cases.
public interface UseCase {
}
