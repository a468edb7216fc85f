/*
 * Concrete GetSequencesUseCaseImpl that keeps an Android Context. init_, called from the
 * constructor, sets the repository via RepositoryImpl_.getInstance_ using that Context.
 */
package com.valmevia.nextapp2.model.usecase.impl;

import android.content.Context;

import com.valmevia.nextapp2.model.repository.impl.RepositoryImpl_;

public final class GetSequencesUseCaseImpl_ extends GetSequencesUseCaseImpl {
  private Context context_;

  private GetSequencesUseCaseImpl_(Context context) {
    context_ = context;
    init_();
  }

  public static GetSequencesUseCaseImpl_ getInstance_(Context context) {
    return new GetSequencesUseCaseImpl_(context);
  }

  private void init_() {
    repository = RepositoryImpl_.getInstance_(context_);
  }

  /**
   * Stores the new Context and reruns init_, which reassigns the repository for that Context.
   */
  public void rebind(Context context) {
    context_ = context;
    init_();
  }
}
