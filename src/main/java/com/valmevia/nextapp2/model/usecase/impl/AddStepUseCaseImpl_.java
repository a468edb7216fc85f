/*
 * Concrete AddStepUseCaseImpl that keeps an Android Context. Each getInstance_ call builds a new
 * object. rebind swaps the Context and reruns init_, which has nothing to wire here.
 */
package com.valmevia.nextapp2.model.usecase.impl;

import android.content.Context;

public final class AddStepUseCaseImpl_ extends AddStepUseCaseImpl {
  private Context context_;

  private AddStepUseCaseImpl_(Context context) {
    context_ = context;
    init_();
  }

  public static AddStepUseCaseImpl_ getInstance_(Context context) {
    return new AddStepUseCaseImpl_(context);
  }

  private void init_() {
  }

  public void rebind(Context context) {
    context_ = context;
    init_();
  }
}
