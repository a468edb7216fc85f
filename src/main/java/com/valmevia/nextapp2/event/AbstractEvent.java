/*
 * Event base whose private constructor blocks subclassing outside its own body.
 */
package com.valmevia.nextapp2.event;

public abstract class AbstractEvent implements Event {
    private AbstractEvent(){

    }
}
