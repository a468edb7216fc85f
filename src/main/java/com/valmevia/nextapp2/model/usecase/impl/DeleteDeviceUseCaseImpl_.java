/*
 * Concrete DeleteDeviceUseCaseImpl that keeps an Android Context. init_ runs from the constructor
 * and assigns the repository from RepositoryImpl_.getInstance_ with that Context, so execute can
 * be called right after getInstance_.
 */
package com.valmevia.nextapp2.model.usecase.impl;

import android.content.Context;

import com.valmevia.nextapp2.model.repository.impl.RepositoryImpl_;

public final class DeleteDeviceUseCaseImpl_ extends DeleteDeviceUseCaseImpl {
  private Context context_;

  private DeleteDeviceUseCaseImpl_(Context context) {
    context_ = context;
    init_();
  }

  public static DeleteDeviceUseCaseImpl_ getInstance_(Context context) {
    return new DeleteDeviceUseCaseImpl_(context);
  }

  private void init_() {
    repository = RepositoryImpl_.getInstance_(context_);
  }

  /**
   * Swapping the Context reruns init_, so later execute calls use the repository obtained for the
   * new Context.
   */
  public void rebind(Context context) {
    context_ = context;
    init_();
  }
}
