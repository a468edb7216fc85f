/*
 * Concrete ChangeLevelUseCaseImpl that keeps an Android Context. getInstance_ returns a fresh
 * object on every call. rebind replaces the Context and reruns the empty init_.
 */
package com.valmevia.nextapp2.model.usecase.impl;

import android.content.Context;

public final class ChangeLevelUseCaseImpl_ extends ChangeLevelUseCaseImpl {
  private Context context_;

  private ChangeLevelUseCaseImpl_(Context context) {
    context_ = context;
    init_();
  }

  public static ChangeLevelUseCaseImpl_ getInstance_(Context context) {
    return new ChangeLevelUseCaseImpl_(context);
  }

  private void init_() {
  }

  public void rebind(Context context) {
    context_ = context;
    init_();
  }
}
