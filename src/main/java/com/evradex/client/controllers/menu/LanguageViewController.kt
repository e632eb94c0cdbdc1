package com.evradex.client.controllers.menu

import com.evradex.client.Strings
import com.evradex.client.ViewController
import com.evradex.client.api.LanguageOption
import com.evradex.client.manifest
import com.evradex.client.singleton.App
import com.evradex.client.singleton.Key
import com.evradex.client.singleton.UserPrefs
import com.evradex.client.views.menu.LanguageView

class LanguageViewController() : ViewController() {
    fun getLanguageOptions(): List<LanguageOption> = manifest.languageOptions

    private var selectedIndex = getLanguageOptions().indexOfFirst { it.language == Strings.instance.currentLanguage() }

    override val view = LanguageView(this)

    fun getSelectedIndex() = selectedIndex

    /**
     * Only changes the highlighted row; nothing is saved until submit.
     */
    fun selectLanguage(index: Int) {
        selectedIndex = index
        view.refreshTable()
    }

    override fun onBackPressed() {
        close()
    }

    /**
     * The chosen language's name is stored before the pop, so it is already saved when the pop
     * completes and the spinner is hidden.
     */
    fun onSubmitClicked() {
        UserPrefs.setString(Key.Language, getLanguageOptions()[selectedIndex].language.name)
        view.showSpinner()
        App.popViewController {
            view.hideSpinner()
        }
    }
}
