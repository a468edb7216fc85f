/*
 * Concrete SaveDeviceUseCaseImpl that keeps an Android Context. init_, run from the constructor,
 * fills the repository via RepositoryImpl_.getInstance_ with that Context, so execute works right
 * after getInstance_.
 */
package com.valmevia.nextapp2.model.usecase.impl;

import android.content.Context;

import com.valmevia.nextapp2.model.repository.impl.RepositoryImpl_;

public final class SaveDeviceUseCaseImpl_ extends SaveDeviceUseCaseImpl {
  private Context context_;

  private SaveDeviceUseCaseImpl_(Context context) {
    context_ = context;
    init_();
  }

  public static SaveDeviceUseCaseImpl_ getInstance_(Context context) {
    return new SaveDeviceUseCaseImpl_(context);
  }

  private void init_() {
    repository = RepositoryImpl_.getInstance_(context_);
  }

  /**
   * Takes the new Context and reruns init_, replacing the repository with the one obtained for
   * that Context.
   */
  public void rebind(Context context) {
    context_ = context;
    init_();
  }
}
