/*
 * Concrete NewSequenceUseCaseImpl that keeps an Android Context. Each getInstance_ call returns a
 * new object. rebind updates the Context and reruns the empty init_.
 */
package com.valmevia.nextapp2.model.usecase.impl;

import android.content.Context;

public final class NewSequenceUseCaseImpl_ extends NewSequenceUseCaseImpl {
  private Context context_;

  private NewSequenceUseCaseImpl_(Context context) {
    context_ = context;
    init_();
  }

  public static NewSequenceUseCaseImpl_ getInstance_(Context context) {
    return new NewSequenceUseCaseImpl_(context);
  }

  private void init_() {
  }

  public void rebind(Context context) {
    context_ = context;
    init_();
  }
}
