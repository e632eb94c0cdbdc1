/*
 * Declares callbacks for a back action and for submitting a chosen Language.
 */
package com.evradex.client.menu;

import com.evradex.client.api.Language;

public interface LanguageCallbacks {

    public void onBackClicked();

    public void onSubmitClicked(final Language language);
}
