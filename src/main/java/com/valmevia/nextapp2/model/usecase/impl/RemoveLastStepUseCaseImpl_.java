/*
 * Concrete RemoveLastStepUseCaseImpl that keeps an Android Context. getInstance_ makes a new
 * object per call. rebind resets the Context and reruns init_, which assigns nothing.
 */
package com.valmevia.nextapp2.model.usecase.impl;

import android.content.Context;

public final class RemoveLastStepUseCaseImpl_ extends RemoveLastStepUseCaseImpl {
  private Context context_;

  private RemoveLastStepUseCaseImpl_(Context context) {
    context_ = context;
    init_();
  }

  public static RemoveLastStepUseCaseImpl_ getInstance_(Context context) {
    return new RemoveLastStepUseCaseImpl_(context);
  }

  private void init_() {
  }

  public void rebind(Context context) {
    context_ = context;
    init_();
  }
}
