/*
 * Concrete GetDevicesUseCaseImpl that keeps an Android Context. The constructor calls init_, which
 * takes the repository from RepositoryImpl_.getInstance_ for that Context before any execute.
 */
package com.valmevia.nextapp2.model.usecase.impl;

import android.content.Context;

import com.valmevia.nextapp2.model.repository.impl.RepositoryImpl_;

public final class GetDevicesUseCaseImpl_ extends GetDevicesUseCaseImpl {
  private Context context_;

  private GetDevicesUseCaseImpl_(Context context) {
    context_ = context;
    init_();
  }

  public static GetDevicesUseCaseImpl_ getInstance_(Context context) {
    return new GetDevicesUseCaseImpl_(context);
  }

  private void init_() {
    repository = RepositoryImpl_.getInstance_(context_);
  }

  /**
   * Replaces the Context and reruns init_, so the repository field is fetched again for the new
   * Context.
   */
  public void rebind(Context context) {
    context_ = context;
    init_();
  }
}
