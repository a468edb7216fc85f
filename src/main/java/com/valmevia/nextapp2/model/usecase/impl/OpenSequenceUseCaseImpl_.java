/*
 * Concrete OpenSequenceUseCaseImpl that keeps an Android Context. Its constructor runs init_,
 * which obtains the repository from RepositoryImpl_.getInstance_ with that Context.
 */
package com.valmevia.nextapp2.model.usecase.impl;

import android.content.Context;

import com.valmevia.nextapp2.model.repository.impl.RepositoryImpl_;

public final class OpenSequenceUseCaseImpl_ extends OpenSequenceUseCaseImpl {
  private Context context_;

  private OpenSequenceUseCaseImpl_(Context context) {
    context_ = context;
    init_();
  }

  public static OpenSequenceUseCaseImpl_ getInstance_(Context context) {
    return new OpenSequenceUseCaseImpl_(context);
  }

  private void init_() {
    repository = RepositoryImpl_.getInstance_(context_);
  }

  /**
   * Points the object at a new Context and reruns init_, so later execute calls query the
   * repository obtained for that Context.
   */
  public void rebind(Context context) {
    context_ = context;
    init_();
  }
}
