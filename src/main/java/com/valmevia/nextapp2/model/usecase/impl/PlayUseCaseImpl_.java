/*
 * Concrete PlayUseCaseImpl that keeps an Android Context. getInstance_ always constructs a new
 * object. rebind swaps the Context and reruns the empty init_.
 */
package com.valmevia.nextapp2.model.usecase.impl;

import android.content.Context;

public final class PlayUseCaseImpl_ extends PlayUseCaseImpl {
  private Context context_;

  private PlayUseCaseImpl_(Context context) {
    context_ = context;
    init_();
  }

  public static PlayUseCaseImpl_ getInstance_(Context context) {
    return new PlayUseCaseImpl_(context);
  }

  private void init_() {
  }

  public void rebind(Context context) {
    context_ = context;
    init_();
  }
}
