/*
 * Concrete DeleteSequenceUseCaseImpl that keeps an Android Context. getInstance_ creates a new
 * object each time. rebind resets the Context and reruns init_, which wires nothing.
 */
package com.valmevia.nextapp2.model.usecase.impl;

import android.content.Context;

public final class DeleteSequenceUseCaseImpl_ extends DeleteSequenceUseCaseImpl {
  private Context context_;

  private DeleteSequenceUseCaseImpl_(Context context) {
    context_ = context;
    init_();
  }

  public static DeleteSequenceUseCaseImpl_ getInstance_(Context context) {
    return new DeleteSequenceUseCaseImpl_(context);
  }

  private void init_() {
  }

  public void rebind(Context context) {
    context_ = context;
    init_();
  }
}
